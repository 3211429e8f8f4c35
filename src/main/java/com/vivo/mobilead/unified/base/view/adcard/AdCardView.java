/*
 * Builds a vertical, horizontally centred ad card with an icon, a one-line title and an action
 * button, and fills it from an ad model. Each constructor ends in initViews, which creates the
 * three children, sizes them by a pad/phone flag and wires click handling; bindData later sets the
 * icon image, title and button text. Clicks on the whole card, the icon and the button all reach
 * the one listener set through setOnADWidgetItemClickListener, each tagged with the ad style. Card
 * clicks carry the touch point that onTouchEvent saved on the last finger lift.
 */
package com.vivo.mobilead.unified.base.view.adcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.ColorUtils;
import com.vivo.ad.ui.drawable.DrawableUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.adwidget.AdScaledClickViewA;
import com.vivo.mobilead.unified.base.view.adwidget.NativeClickableAdLayout;
import com.vivo.mobilead.util.NamedItem;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AssetsUtils;
import com.vivo.mobilead.util.image.loader.ImageCallbacks;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * 透出卡片广告布局，竖版，icon + 标题 + 点击按钮
 *
 */
public class AdCardView extends LinearLayout implements S8View {
    private NativeClickableAdLayout icon;
    private TextView title;
    private AdScaledClickViewA actionButton;

    private AdWidgetClickListener clickListener;

    private boolean isPad = false;//是否是pad尺寸

    private int adType;

    private String extraText = StringDecoder.decode(new byte[]{}, 235);
    private String extraHint = StringDecryptor.decode(new byte[]{}, 242);

    private String extraTag = StringDecryptor.decode(new byte[]{}, 184);

    /**
     * Delegating with null attrs runs initViews before adType is assigned, which works because the
     * click listeners read adType only when a click happens.
     */
    public AdCardView(Context context, int styleID) {
        this(context, (AttributeSet) null);
        adType = styleID;
    }

    public AdCardView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every other constructor ends here, so orientation, gravity and the child views are always
     * set up.
     */
    public AdCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }

    /**
     * Written only on ACTION_UP; the card click handler reads them as the coordinates of the tap.
     */
    private float rawTouchX;
    private float rawTouchY;
    private float touchX;
    private float touchY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The fields are stored before calling super, because the base View handles the click on
        // this same lift, so the OnClickListener sees this tap's coordinates and not the previous
        // one.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            touchX = event.getX();
            touchY = event.getY();
            rawTouchX = event.getRawX();
            rawTouchY = event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setOnADWidgetItemClickListener(AdWidgetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void initViews(Context context) {
        isPad = DensityUtils.getDeviceType(context) == 1;

        // A card click does nothing until a listener is set. Raw screen and view-local positions
        // are cast to int, so 120.7 becomes 120. If building the ClickInfo throws, the plain
        // ClickInfo made before the try is sent instead, without the style, jump result or area.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (clickListener != null) {
                    ClickInfo clickInfo = new ClickInfo();
                    try {

                        clickInfo = ClickInfo.create((int) rawTouchX, (int) rawTouchY, (int) touchX, (int) touchY, false, com.vivo.mobilead.model.AdConstants.AdClickType.LAYOUT_CLICK)
                                .setAdStyle(adType)
                                .setJumpResult(NativeManager.getInstance().handlerJump(view))
                                .setArea(NativeManager.getInstance().getArea(view));
                    } catch (Throwable e) {

                    }
                    clickListener.onClick(view, clickInfo);
                }
            }
        });

        icon = new NativeClickableAdLayout(context, DensityUtils.dp2px(context, 13));
        icon.setScaleType(ImageView.ScaleType.FIT_XY);

        // The icon is a square of 58.3 dp on pads and 48.6 dp otherwise, with the same value used
        // for width and height.
        int iconSize = 0;
        if (isPad) {
            iconSize = DensityUtils.dp2px(context, 58.3f);
        } else {
            iconSize = DensityUtils.dp2px(context, 48.6f);
        }

        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        // The icon supplies its own ClickInfo; this handler only stamps the current adType on it
        // before passing it on, and it does not check that ClickInfo for null.
        icon.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, ClickInfo clickInfo) {
                if (clickListener != null) {
                    clickInfo.setAdStyle(adType);
                    clickListener.onClick(view, clickInfo);
                }
            }
        });


        title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        // Titles are limited to one line at most 5 ems wide, and longer text is cut with an
        // ellipsis at the end.
        title.setMaxEms(5);
        title.setMaxLines(1);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(ColorUtils.parseColor(StringDecryptor.decode(new byte[]{}, 214)));

        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dp2px(context, 6);

        actionButton = new AdScaledClickViewA(context);
        actionButton.setBackground(DrawableUtils.createRoundedDrawable(context, 12, StringDecoder.decode(new byte[]{}, 70)));
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        actionButton.setTextColor(ColorUtils.parseColor(StringDecryptor.decode(new byte[]{}, 223)));
        actionButton.setGravity(Gravity.CENTER);
        actionButton.setIncludeFontPadding(false);
        // The button has a fixed 67 by 24 dp size. Its top margin ends up as 8 dp on pads and 6 dp
        // on phones.
        LayoutParams actionParams = new LayoutParams(DensityUtils.dp2px(context, 67), DensityUtils.dp2px(context, 24));
        actionParams.topMargin = DensityUtils.dp2px(context, 6);
        if (isPad) {
            actionParams.topMargin = DensityUtils.dp2px(context, 8);
        } else {
            actionParams.topMargin = DensityUtils.dp2px(context, 6);
        }
        // Unlike the icon handler, this one forwards the click only when both the listener and the
        // ClickInfo are non-null.
        actionButton.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, ClickInfo clickInfo) {
                if (clickListener != null && clickInfo != null) {
                    clickInfo.setAdStyle(adType);
                    clickListener.onClick(view, clickInfo);
                }
            }
        });
        // The order of the addView calls sets the vertical stacking order: icon, then title, then
        // button.
        addView(icon, iconParams);
        addView(title, titleParams);
        addView(actionButton, actionParams);
    }


    /**
     * A null model returns at once and leaves whatever was bound before. The model can be bound
     * before or after the click listener is set, since the two do not depend on each other.
     */
    public void bindData(AdModel adModel) {
        if (adModel == null) {
            return;
        }
        String icUrl = NamedItem.getIconUrl(adModel);
        String titleStr = NamedItem.getTitle(adModel);
        String actionStr = NamedItem.getActionText(getContext(), adModel);

        // icons with this suffix are fetched through the image loader, others come from the cache
        boolean useImageLoader = !TextUtils.isEmpty(icUrl) && icUrl.endsWith(StringDecryptor.decode(new byte[]{}, 33));

        if (!useImageLoader) {
            // On a cache miss, a bitmap from the app assets is shown instead, so the icon is never
            // left without an image on this path.
            final Bitmap iconBitmap = ResourceCache.getInstance().getBitmap(icUrl);
            if (iconBitmap == null) {
                icon.setImageBitmap(AssetsUtils.getBitmapFromAssets(getContext(), StringDecryptor.decode(new byte[]{}, 33)));
            } else {
                icon.setImageBitmap(iconBitmap);
            }
        } else {
            // The callbacks post their view updates onto this view's message queue, so the icon is
            // changed on the UI thread whichever thread the loader calls back on.
            ImageLoader.getInstance().loadImage(icUrl, new ImageCallbacks.ImageLoadCallback() {
                @Override
                public void onSuccess(final String url, final byte[] bytes, final File file) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            icon.setImageData(bytes, file);
                        }
                    });
                }

                @Override
                public void onFail(VivoAdError vivoAdError) {
                    // A failed load falls back to a different assets image than the cache-miss
                    // case uses.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            icon.setImageBitmap(AssetsUtils.getBitmapFromAssets(AdCardView.this.getContext(), StringDecryptor.decode(new byte[]{}, 114)));
                        }
                    });
                }
            });
        }
        // Title and button text are set straight away, so they appear before an icon that is still
        // loading.
        title.setText(titleStr);
        actionButton.setText(actionStr);
    }
}
