/*
 * Builds a bottom-aligned ad card: it inflates a layout, fills title, description and button text
 * from the slot config, sizes a 16:9 media area, registers the views that take clicks and hands
 * their ids to a binder builder. The media picture comes from the config's big bitmap, from
 * showImage, or from a URL loaded asynchronously, and each picture gets a drawable overlay layered
 * above it. The view fields stay null until initViews runs, so addAdView, showImage and
 * attachAdView depend on it having run first. backgroundBitmap is shared by the loader callback,
 * showImage and onAdShown, which recycles it. Download callbacks rewrite the action button's text.
 */
package ad.nativeview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvivik.AspectRatioFrameLayout;
import com.xd.xxdwyy.vivo.R;

import ad.bridge.AdHost;
import ad.model.NativeAdModel;
import ads.config.AppLog2;
import ads.overlay.view.AdContainerView;
import app.bitmap.cache.ImageLoader;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.messaging.util.DensityUtil2;
import ad.model.AdSlotConfig;
import ad.model.AdViewBinder;

public class AdCardView extends AdContainerView {

    /**
     * Height in dp used for the card height in resizeToScreen and to derive the media width; being
     * static, a change applies to every instance.
     */
    public static int defaultHeight = 100;

    public Bitmap backgroundBitmap;

    public ViewGroup rootView;
    public RelativeLayout bottomBar;
    public TextView actionButton;
    public AspectRatioFrameLayout mediaView;
    public LinearLayout actionRow;

    static {
        // the decoded value is not used
        StringDecoder.decode(new byte[] {}, 91);
    }

    public AdCardView(@NonNull Context context, AdSlotConfig configt) {
        super(context, configt);
    }

    @Override
    public void attachAdView(AdHost adHost, String tag) {
        super.attachAdView(adHost, tag);
        // The keyframes 0, 15, 0, -15 repeat three times and end on 0, giving 13 values and 12
        // intervals, so one 1000 ms cycle spends about 83 ms per interval.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rotation = ObjectAnimator.ofFloat(actionButton, StringDecryptor.decryptString(new byte[] {},138), 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f, 15f, 0f, -15f, 0f);
        rotation.setRepeatCount(-1);//ValueAnimator.INFINITE
        animatorSet.setDuration(1000);
        animatorSet.play(rotation);
        // Kept in the inherited field so the animator, which repeats without end, stays reachable
        // after this method returns.
        this.animatorSet = animatorSet;

        animatorSet.start();}

    @Override
    public void addAdView(View adView) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // The media container is filled before adView is added, so the FrameLayout draws adView
        // above the picture and overlay.
        fillMediaContainer(mediaView, slotConfig.getBigBitmap());
        mediaView.addView(adView, lp);

        // Appends source and logo to the row that initViews placed at the bottom-right of the
        // bottom bar.
        addAdSourceAndLogo(actionRow);
    }

    @Override
    public void initViews() {

        // Inflated with a null parent, so the XML root's layout params are dropped and the params
        // below are applied in addView instead.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.kgn, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        lp.gravity = Gravity.BOTTOM;


        addView(rootView, lp);

        bottomBar = (RelativeLayout) findViewById(R.id.j6l);
        actionButton = (TextView) findViewById(R.id.and);
        TextView titleTextView = (TextView) findViewById(R.id.title_text);
        TextView descTextView = (TextView) findViewById(R.id.ksn);
        mediaView = (AspectRatioFrameLayout) findViewById(R.id.ocd);
        ImageView closeIV = (ImageView) findViewById(R.id.close_view);
        // The row is built in code and given this id so the binder can find it through
        // setActionRowId.
        actionRow = new LinearLayout(getContext());
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        actionRow.setId(R.id.nxp);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the row to the bottom-right corner of the bottom bar.
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomBar.addView(actionRow, rllp);




        // The builder records ids of views inside rootView, and the inherited field keeps it for
        // later binding.
        AdViewBinder.AdViewBinderBuilder binderholder = new AdViewBinder.AdViewBinderBuilder(rootView);
        binderholder.setActionButtonId(R.id.and);
        binderholder.setMediaId(R.id.ocd);
        binderholder.setActionRowId(R.id.nxp);
        binderholder.setTitleId(R.id.title_text);
        binderholder.setDescId(R.id.ksn);
        this.binderBuilder = binderholder;

        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // Multiplying before dividing keeps precision: if 100 dp gives 300 px, width is 4800 / 9 =
        // 533 px, whereas 16 * (300 / 9) would give 528.
        params.width = 16 * DensityUtil2.dipToPx(getContext(),defaultHeight) / 9;
        mediaView.setLayoutParams(params);

        // These four views are added to the inherited list of click targets; the description and
        // close icon are not included.
        clickViews.add(bottomBar);
        clickViews.add(mediaView);
        clickViews.add(actionButton);
        clickViews.add(titleTextView);


        // Null is mapped to the empty string so one isEmpty check covers both; INVISIBLE keeps the
        // view's space in the layout.
        String desc = slotConfig.getDesc() == null ? "" : slotConfig.getDesc();
        if (!TextUtils.isEmpty(desc)) {
            descTextView.setText(desc);
        } else {
            descTextView.setVisibility(INVISIBLE);
        }

        String actionstr = slotConfig.getButtonText();
        if (!TextUtils.isEmpty(actionstr)) {
            actionButton.setText(actionstr);
        } else {
            // With no button text in the config, a built-in label is shown.
            actionButton.setText(StringDecryptor.decryptString(new byte[] {},187));
        }


        titleTextView.setText(TextUtils.isEmpty(slotConfig.getTitle()) ? StringDecryptor.decryptString(new byte[] {},48) : slotConfig.getTitle());

        // The listener does nothing, but setting one makes the card clickable, so touches on its
        // empty areas stop here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        closeIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs this class's onAdShown, which also recycles backgroundBitmap after the
                // parent's handling.
                AdCardView.this.onAdShown();
            }
        });

        // Hands the action button to the download listener so its label follows download state.
        bindDownloadStatus(actionButton);

    }



    @Override
    public boolean resizeToScreen() {
        // Fills the parent's width at a fixed height of defaultHeight dp, converted to pixels.
        LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil2.dipToPx(getContext(),defaultHeight));

        setLayoutParams(params);
        return true;
    }

    /**
     * Handles three cases: a bitmap is given, no bitmap but an image URL, or neither, which leaves
     * only a background color.
     */
    public final void fillMediaContainer(FrameLayout mediaView, Bitmap bigBitmap) {

        if (bigBitmap != null) {
            ImageView imageView = createBitmapView(getContext(), bigBitmap);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            mediaView.addView(imageView, lp);

            // The overlay is added after the picture so it is drawn on top, stretched with FIT_XY
            // to cover the container.
            ImageView light = new ImageView(getContext());
            light.setScaleType(ImageView.ScaleType.FIT_XY);
            light.setImageResource(R.drawable.t8s);
            mediaView.addView(light, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        } else {
            String imageurl = getImageUrl();
            if (!TextUtils.isEmpty(imageurl)) {
                // Added with no bitmap yet; the load callback sets the picture later on this same
                // view.
                final ImageView imageView = createBitmapView(getContext(), null);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                mediaView.addView(imageView, lp);

                ImageView light = new ImageView(getContext());
                light.setScaleType(ImageView.ScaleType.FIT_XY);
                light.setImageResource(R.drawable.t8s);
                mediaView.addView(light, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));

                loadImage(imageurl, new ImageLoader.OnImageLoadListener() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // With imageItem null, both callbacks only log at debug level and leave
                        // the media view unchanged.
                        if (imageItem != null) {

                            if (bitmap == null) {
                                AppLog2.logInfo(StringDecoder.decode(new byte[] {},66), StringDecryptor.decryptString(new byte[] {},127));
                                mediaView.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {},20)));
                            } else {

                                AppLog2.logInfo(StringDecoder.decode(new byte[] {},172), StringDecryptor.decryptString(new byte[] {},78));
                                // Stored so onAdShown can recycle it.
                                backgroundBitmap = bitmap;
                                imageView.setImageBitmap(backgroundBitmap);
                            }
                        } else {
                            AppLog2.logDebug(StringDecoder.decode(new byte[] {},201), StringDecryptor.decryptString(new byte[] {},17));
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (imageItem != null) {
                            AppLog2.logInfo(StringDecryptor.decryptString(new byte[] {},178), StringDecoder.decode(new byte[] {},87) + error);
                            mediaView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[] {},14)));
                        } else {
                            AppLog2.logDebug(StringDecryptor.decryptString(new byte[] {},31), StringDecryptor.decryptString(new byte[] {}, 23));
                        }

                    }
                });
            } else {
                // No bitmap and no URL: the container shows a solid color only.
                mediaView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[] {}, 186)));
            }

        }

        // Reached in all three cases; for a URL it runs before the image has loaded.
        AppLog2.logInfo(StringDecoder.decode(new byte[] {},164), StringDecoder.decode(new byte[] {},144));

    }

    @Override
    public void showImage(Bitmap image) {



        ImageView fullPicView = new ImageView(getContext());
        fullPicView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The full picture is added last, so it sits above the background copy and its overlay.
        fullPicView.setImageBitmap(image);
        fullPicView.setId(R.id.lv4);

        //居中显示
        int bitmapWidth = image.getWidth();
        int bitmapHeight = image.getHeight();
        final FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        flp.gravity = Gravity.CENTER;
        // Only small square images keep their own size: 120x120 is shown centered at 120x120 px,
        // while 120x200 or 200x200 fill the container and scale with FIT_CENTER.
        if (bitmapWidth == bitmapHeight && (bitmapWidth < 150 || bitmapHeight < 150)) {
            flp.width = bitmapWidth;
            flp.height = bitmapHeight;
        }

        // The mutable RGB_565 copy is the one later recycled, so the caller's bitmap is not
        // touched; the copy drops alpha.
        backgroundBitmap = image.copy(Bitmap.Config.RGB_565, true);
        fillMediaContainer(mediaView, backgroundBitmap);

        mediaView.addView(fullPicView, flp);

        addAdSourceAndLogo(actionRow);

    }

    @Override
    public void onAdShown() {
        super.onAdShown();
        // The isRecycled check and reset to null keep a second call from recycling the same bitmap
        // again.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public String getTypeName() {
        return StringDecryptor.decryptString(new byte[] {},144);
    }

    @Override
    public void bindDownloadStatus(final TextView buttonView) {
        // Replaces any earlier download listener on the config; download progress is ignored.
        slotConfig.setDownloadListener(new NativeAdModel.DownloadListener2() {
            @Override
            public void downloadActive(int progress) {

            }

            @Override
            public void downloadFinished() {

                // The label changes only when the config supplied its own button text, so the
                // built-in default label stays as it is.
                if (!TextUtils.isEmpty(slotConfig.getButtonText())) {
                    TextView actionButton = buttonView;
                    if (actionButton != null) {
                        actionButton.setText(StringDecryptor.decryptString(new byte[] {},103));
                    }
                }
            }

            @Override
            public void appInstalled() {
                if (!TextUtils.isEmpty(slotConfig.getButtonText())) {
                    TextView actionButton = buttonView;
                    if (actionButton != null) {
                        actionButton.setText(StringDecryptor.decryptString(new byte[] {},45));
                    }
                }
            }

            @Override
            public void downloadFailed(int errorCode, String msg) {
                if (!TextUtils.isEmpty(slotConfig.getButtonText())) {
                    TextView actionButton = buttonView;
                    if (actionButton != null) {
                        // On failure the button goes back to the config's own text.
                        actionButton.setText(slotConfig.getButtonText());
                    }
                }
            }
        });
    }}
