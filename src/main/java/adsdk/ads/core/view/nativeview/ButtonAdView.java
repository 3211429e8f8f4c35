/*
 * Builds and positions a native ad container whose layout is driven by the ad item's config
 * values. setupViews must run first: it sets adType, rootView, mediaView, contentLayout and the
 * close icons, all of which applyLayoutAndShow reads. applyLayoutAndShow then reads a configured
 * width, height and margins and picks one of three layout branches by adType. Its default branch
 * also installs a global-layout listener that re-centres the view on a screen point each time its
 * measured size changes. pickWeightedSize supplies that point's width and height percentages by a
 * weighted random choice from a JSON config value. The static accessors at the end expose adInfo
 * to that anonymous listener.
 */
package adsdk.ads.core.view.nativeview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.config.AdConfig;
import app.download.api.AdPrefetcher;
import app.sdk.manager.SdkManager;

import ad.bridge.AdItem;
import ad.bridge.AdManager;

import ads.config.AppLog2;
import ads.config.IntPair;

import ads.overlay.view.AdContainerView;

import com.velvivik.AspectRatioFrameLayout;
import com.rentatec.agh.xxy.wqe.DeviceUtil;
import com.xd.xxdwyy.vivo.R;

import java.util.Random;

import ad.model.AdSlotConfig;
import ad.model.AdViewBinder;
import app.ads.module.config.AdViewHelper;
import app.ads.core.common.view.AdViewUtil;
import app.messaging.util.DensityUtil2;
import app.download.AdComponents;

import org.json.JSONArray;
import org.json.JSONObject;

public class ButtonAdView extends AdContainerView {

    /**
     * These are filled by setupViews. In the branch that builds the root programmatically,
     * contentLayout and every close icon stay null, so only mediaView and rootView exist there.
     */
    public ViewGroup rootView;
    public ImageView closeIcon;
    public ImageView closeIcon2;
    public ImageView closeIcon3;
    public ImageView closeIcon5;
    public RelativeLayout contentLayout;

    /**
     * Copied from adInfo.getAdType() in setupViews, but applyLayoutAndShow's default branch
     * overwrites it with another decoded value. onClick compares against whatever value is
     * current.
     */
    public String adType;
    public AspectRatioFrameLayout mediaView;
    public ImageView closeIcon4;

    public ButtonAdView(@NonNull Context context, AdSlotConfig slotConfig) {
        super(context, slotConfig);
    }


    /**
     * Returns true after the chosen layout params are set, and false after reporting and logging
     * any exception thrown inside the try block. The four Integer.parseInt calls on config values
     * run before the try, so a missing or non-numeric value throws out of this method instead of
     * returning false.
     */
    @Override
    public boolean applyLayoutAndShow() {
        // bindCloseListeners registers a click listener on this container, which also makes it
        // clickable. The container's final clickable state depends on whether that or this line
        // runs last.
        setEnabled(false);
        setClickable(false);
        // Throughout this method getLeft() is used as the horizontal screen extent and getRight()
        // as the vertical one: left feeds widths and leftOffset, right feeds heights and
        // topOffset.
        IntPair screen = DeviceUtil.getScreenSize(AdManager.getInstance().getContext());

        String str = StringDecoder.decode(new byte[]{}, 218);
        // round and anInt are the configured width and height in pixels, and 0 means unset.
        int round = Integer.parseInt(adInfo.getConfig(str));
        String str2 = StringDecoder.decode(new byte[]{}, 250);
        int anInt = Integer.parseInt(adInfo.getConfig(str2));
        int left = screen.getLeft();
        int right = screen.getRight();
        // If either dimension is unset, both are replaced by a screen-based fallback. For example,
        // in portrait on a 1080-wide screen the width becomes 1080 and the height WRAP_CONTENT
        // (-2); in landscape the width wraps and the height takes the full vertical extent.
        if (round == 0 || anInt == 0) {
            if (AdViewUtil.isPortrait(SdkManager.sharedInstance().getContext())) {
                round = left;
                anInt = FrameLayout.LayoutParams.WRAP_CONTENT;
            } else {
                round = FrameLayout.LayoutParams.WRAP_CONTENT;
                anInt = right;
            }
        }

        // Holds the width and height percentages of the point the view is later centred on, or
        // (-1, -1) when the JSON config gives none or cannot be parsed.
        Pair<Integer, Integer> sizePair = pickWeightedSize(adInfo.getConfig(StringDecryptor.decryptString(new byte[]{}, 148)));
        int size1 = sizePair.first;
        int size2 = sizePair.second;

        // These are one percent of each screen extent, so a percentage times f or f2 gives pixels.
        // For a width of 1080, f is 10.8 and 50% maps to 540.
        float f = left/100f;
        float f2 = right/100f;

        String str3 = StringDecoder.decode(new byte[]{}, 47);
        // parseInt and parseInt2 are the configured left and top margins. They are used directly,
        // stored back into the config, and used as the listener's fallback offsets.
        int parseInt = Integer.parseInt(adInfo.getConfig(str3));

        String str4 = StringDecryptor.decryptString(new byte[]{}, 251);
        int parseInt2 = Integer.parseInt(adInfo.getConfig(str4));

        // Two placements get a view that wraps in both directions; every other placement starts
        // full width with a wrapping height. Case 1 below replaces this object entirely.
        FrameLayout.LayoutParams layoutParams = ((adInfo.getPlacement().equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 135)) || adInfo.getPlacement().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 42))) ? new FrameLayout.LayoutParams(-2, -2) : new FrameLayout.LayoutParams(-1, -2));
        AppLog2.i(StringDecoder.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 175) + adInfo.getName());

        AppLog2.i(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 50) + left);
        AppLog2.i(StringDecryptor.decryptString(new byte[]{}, 231), StringDecryptor.decryptString(new byte[]{}, 48) + right);

        AppLog2.i(StringDecoder.decode(new byte[]{}, 196), StringDecryptor.decryptString(new byte[]{}, 24) + round);
        AppLog2.i(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 10) + anInt);
        AppLog2.i(StringDecryptor.decryptString(new byte[]{}, 56), StringDecryptor.decryptString(new byte[]{}, 193) + size1);
        AppLog2.i(StringDecryptor.decryptString(new byte[]{}, 157), StringDecryptor.decryptString(new byte[]{}, 1) + size2);

        // The style is compared in lower case and is empty when unset. adType then maps to uiType
        // 0 or 1, and any other value goes to the default branch.
        try {
            String style = "";
            if (!TextUtils.isEmpty(adInfo.getStyle())) {
                style = adInfo.getStyle().toLowerCase();
            }
            int uiType;
            if (adType.equals(StringDecoder.decode(new byte[]{}, 11))) {
                uiType = 0;
            } else if (adType.equals(StringDecoder.decode(new byte[]{}, 160))) {
                uiType = 1;
            } else {
                uiType = -1;
            }
            switch (uiType) {
                case 0:
                    int padding = DensityUtil2.dp2px(getContext(), 10.0f);
                    AppLog2.i(StringDecoder.decode(new byte[]{}, 109), StringDecryptor.decryptString(new byte[]{}, 162) + adInfo.getPlacement());
                    // Placements other than the two listed get a solid background colour and full
                    // parent height. The listed two wrap their height and are centred.
                    if (!adInfo.getPlacement().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 50))
                            && !adInfo.getPlacement().equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 4))) {
                        int parseColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 26));
                        setBackgroundColor(parseColor);
                        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    } else {
                        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams.gravity = Gravity.CENTER;
                    }
                    // For this style the content area becomes a square as wide as the screen.
                    if (TextUtils.equals(style, StringDecryptor.decryptString(new byte[]{}, 249))) {
                        ViewGroup.LayoutParams layoutParams2 = contentLayout.getLayoutParams();
                        layoutParams2.height = layoutParams2.width = screen.getLeft();
                        contentLayout.setLayoutParams(layoutParams2);
                    }

                    String extraInfo = adInfo.getExtraInfo();
                    int orientation = SdkManager.sharedInstance().getActivity().getResources().getConfiguration().orientation;
                    // Applies only in landscape when both the style and extraInfo match. Width
                    // becomes three quarters of the horizontal extent and height three quarters of
                    // that: 2340 gives 1755 by 1316. A null extraInfo throws here, inside the try,
                    // so the method returns false.
                    if ((TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 235)) && extraInfo.contains(StringDecoder.decode(new byte[]{}, 56))) && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ViewGroup.LayoutParams layoutParams2 = contentLayout.getLayoutParams();
                        layoutParams2.width = screen.getLeft() * 3 / 4;
                        layoutParams2.height = layoutParams2.width * 3 / 4;
                        contentLayout.setLayoutParams(layoutParams2);
                    }
                    // These framed styles get 10dp padding and a background drawable. Click mode 0
                    // shows only closeIcon2; any other mode shows the mqs view plus closeIcon.
                    if ((TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 57)) || TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 25))) || TextUtils.equals(style, StringDecryptor.decryptString(new byte[]{}, 62))) {
                        contentLayout.setPadding(padding, padding, padding, padding);
                        contentLayout.setBackgroundResource(R.drawable.g7b);
                        if (AdConfig.getInstance().getClickMode() == 0) {
                            closeIcon2.setVisibility(View.VISIBLE);
                        } else {
                            rootView.findViewById(R.id.mqs).setVisibility(View.VISIBLE);
                            closeIcon.setVisibility(View.VISIBLE);
                        }
                    }
                    // A positive configured close size shows three close icons and sizes
                    // closeIcon5, clamped to 10–20dp. For example, 25 becomes 20, 5 becomes 10 and
                    // 15 stays 15; zero or a negative value leaves the icons hidden.
                    if (TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 83))) {
                        int closeSize = adInfo.getConfigInt(StringDecryptor.decryptString(new byte[]{}, 133));
                        AppLog2.d(StringDecoder.decode(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 81) + closeSize);
                        if (closeSize > 0) {
                            closeIcon3.setVisibility(View.VISIBLE);
                            closeIcon4.setVisibility(View.VISIBLE);
                            closeIcon5.setVisibility(View.VISIBLE);
                            resizeCloseIcon(closeSize >= 20 ? 20 : closeSize < 10 ? 10 : closeSize);
                        }
                    }
                    break;
                case 1:
                    // Case 1 uses a fixed 200px height across the full width, centred. It ignores
                    // the configured size and margins and installs no listener.
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200);
                    layoutParams.gravity = Gravity.CENTER;
                    break;
                default:
                    // From here on adType holds this decoded value, not the ad item's type. This
                    // affects later comparisons in onClick.
                    adType = StringDecoder.decode(new byte[]{}, 253);
                    // For this style on placements lacking the substring, the view is raised to a
                    // 240dp square whenever its width is smaller than that.
                    if (!adInfo.getPlacement().contains(StringDecryptor.decryptString(new byte[]{}, 128)) && TextUtils.equals(style, StringDecryptor.decryptString(new byte[]{}, 117)) && round < DensityUtil2.dp2px(SdkManager.sharedInstance().getContext(), 240.0f)) {
                        round = DensityUtil2.dp2px(SdkManager.sharedInstance().getContext(), 240.0f);
                        anInt = round;
                    }
                    // On matching placements, when the prefetcher reports the ad as not
                    // prefetched, the view shrinks to a square one third of the screen width: 1080
                    // gives 360 by 360. If no prefetcher is registered, the size is left as it is.
                    if (adInfo.getPlacement().contains(StringDecryptor.decryptString(new byte[]{}, 42))) {
                        AdPrefetcher tracker = AdComponents.AdClickTracker;
                        if (tracker != null) {
                            boolean available = tracker.isPrefetched(adInfo.getPlacement(), adInfo.getAdType(), true, true, false);
                            if (!available) {
                                AppLog2.d(StringDecryptor.decryptString(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 60));
                                round = screen.getLeft()/3;
                                anInt = round;
                            }
                        }
                    }

                    // Copies the size pair into finals so the anonymous listener can capture them.
                    final int cfgWidth = size1;
                    final int cfgHeight = size2;

                    // A zero dimension means WRAP_CONTENT here. Otherwise a 0 passed to layout
                    // params would give the view no size.
                    if (anInt == 0) {
                        anInt = FrameLayout.LayoutParams.WRAP_CONTENT;
                    }
                    if (round == 0) {
                        round = FrameLayout.LayoutParams.WRAP_CONTENT;
                    }
                    layoutParams.width = round;
                    layoutParams.height = anInt;
                    // Margins are applied only when configured as non-zero. The listener below
                    // later overwrites both margins on this same params object once the view is
                    // measured.
                    if (parseInt != 0) {
                        layoutParams.leftMargin = parseInt;
                    }
                    if (parseInt2 != 0) {
                        layoutParams.topMargin = parseInt2;
                    }
                    // For this style the height becomes 90% of the width, for both rootView and
                    // this view: a width of 600 gives 540. The cast holds because setupViews adds
                    // rootView with FrameLayout.LayoutParams.
                    if (TextUtils.equals(style, StringDecryptor.decryptString(new byte[]{}, 190)) && round > 0) {
                        FrameLayout.LayoutParams adContainerParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                        int newHeight = (int) (round * 0.9);
                        adContainerParams.height = newHeight;
                        layoutParams.height = newHeight;
                        rootView.setLayoutParams(adContainerParams);
                    }
                    // Writes the resolved width, height and margins back into the ad item's
                    // config, so later readers see the final values rather than the raw ones.
                    adInfo.putConfig(StringDecoder.decode(new byte[]{}, 180),  round+"");
                    adInfo.putConfig(StringDecoder.decode(new byte[]{}, 122), anInt+"");
                    adInfo.putConfig(StringDecoder.decode(new byte[]{}, 219), parseInt+"");
                    adInfo.putConfig(StringDecryptor.decryptString(new byte[]{}, 176),parseInt2+"");

                    if (TextUtils.equals(style, StringDecryptor.decryptString(new byte[]{}, 40)) || TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 71))) {
                        // 加边框样式
                        padding = DensityUtil2.dp2px(getContext(), 5.0f);
                        contentLayout.setPadding(padding, padding, padding, padding);
                        contentLayout.setBackgroundResource(R.drawable.g7b);
                        closeIcon2.setVisibility(View.VISIBLE);
                    }
                    // The media view always fills the width. In landscape it additionally gets
                    // ratio 1 and mode 0 on the aspect-ratio layout.
                    ViewGroup.LayoutParams layoutParams2 = mediaView.getLayoutParams();
                    if (!AdViewUtil.isPortrait(SdkManager.sharedInstance().getActivity())) {
                        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        mediaView.setRatio(1f);
                        mediaView.setMode(0);
                    } else {
                        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                    mediaView.setLayoutParams(layoutParams2);
                    // Reposition this view whenever its size changes
                    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        // The last measured size lets the listener act only on size changes. The
                        // offsets are kept between calls.
                        public int lastWidth=0 ,lastHeight=0;
                        public int topOffset, leftOffset;

                        @Override
                        public void onGlobalLayout() {
                            // setLayoutParams at the end triggers another layout pass. Changing
                            // margins does not change the size, so this early return ends that
                            // cycle instead of repositioning on every pass.
                            if (lastHeight == getHeight() && lastWidth == getWidth())  return;
                            int heightPercent = cfgHeight;
                            int widthPercent = cfgWidth;

                            lastHeight = getHeight();
                            lastWidth = getWidth();
                            AppLog2.d(StringDecryptor.decryptString(new byte[]{}, 87),
                                    StringDecryptor.decryptString(new byte[]{}, 11) + getSettingsFirst(ButtonAdView.this).getPlacement() + this);
                            AppLog2.d(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 186) + left);
                            AppLog2.d(StringDecryptor.decryptString(new byte[]{}, 94), StringDecryptor.decryptString(new byte[]{}, 173) + right);
                            AppLog2.d(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 118) + widthPercent);
                            AppLog2.d(StringDecryptor.decryptString(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 198) + heightPercent);
                            AppLog2.d(StringDecryptor.decryptString(new byte[]{}, 141), StringDecryptor.decryptString(new byte[]{}, 176) + lastWidth);
                            AppLog2.d(StringDecoder.decode(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 137) + lastHeight);
                            // Each preset picks a point and centres the view on it. For the first
                            // preset on a 1080×2340 portrait screen (right > left), the point is
                            // 50% across and 20% down. That gives leftOffset 540 − w/2 and
                            // topOffset 468 − h/2.
                            if (heightPercent == -1 && widthPercent == -1) {
                                // No percentages configured: use a preset position for the placement
                                if (StringDecryptor.decryptString(new byte[]{}, 193).equals(getSettingsSecond(ButtonAdView.this).getPlacement())) {
                                    // right greater than left means the screen is taller than
                                    // wide. The preset then sits near the top in portrait and near
                                    // the left in landscape.
                                    if (right > left) {
                                        heightPercent = 20;
                                        widthPercent = 50;
                                    } else {
                                        heightPercent = 50;
                                        widthPercent = 20;
                                    }
                                    topOffset = (int) (heightPercent*f2) - lastHeight/2;
                                    leftOffset = (int) (widthPercent*f) - lastWidth/2;
                                } else if (StringDecoder.decode(new byte[]{}, 203).equals(getSettingsThird(ButtonAdView.this).getPlacement())) {
                                    // This is the mirror of the first preset, at 80% instead of
                                    // 20%. It places the view near the bottom in portrait or near
                                    // the right in landscape.
                                    if (right > left) {
                                        heightPercent = 80;
                                        widthPercent = 50;
                                    } else {
                                        heightPercent = 50;
                                        widthPercent = 80;
                                    }
                                    topOffset = (int) (heightPercent*f2) - lastHeight/2;
                                    leftOffset = (int) (widthPercent*f) - lastWidth/2;
                                } else if (getSettingsAlt(ButtonAdView.this).getPlacement().equals(StringDecoder.decode(new byte[]{}, 252))) {
                                    // This preset centres the view on the screen. A 600×400 view
                                    // on 1080×2340 gives leftOffset 540 − 300 = 240 and topOffset
                                    // 1170 − 200 = 970.
                                    float center = 50;
                                    topOffset = (int) (f2 * center) - lastHeight/2;
                                    leftOffset = (int) (center * f) - lastWidth/2;
                                    heightPercent = 50;
                                    widthPercent = 50;
                                } else {
                                    // For any other placement, the configured margins from the
                                    // config are used unchanged.
                                    topOffset = parseInt2;
                                    leftOffset = parseInt;
                                }
                            } else {
                                // With configured percentages, a missing axis defaults to 50. The
                                // height percentage is measured from the bottom, so 30 becomes 70.
                                // On a 2340-tall screen that gives topOffset 1638 − h/2.
                                if (heightPercent == -1) {
                                    heightPercent = 50;
                                }
                                heightPercent = 100 - heightPercent;
                                topOffset = (int) (heightPercent*f2) - lastHeight/2;
                                if (widthPercent == -1) {
                                    widthPercent = 50;
                                }
                                leftOffset = (int) (widthPercent*f) - lastWidth/2;
                            }

                            // Offsets are written only when the parent uses FrameLayout params.
                            // Otherwise the params are reassigned unchanged.
                            ViewGroup.LayoutParams params =  getLayoutParams();
                            if (params instanceof FrameLayout.LayoutParams) {
                                ((FrameLayout.LayoutParams) params).topMargin = topOffset;
                                ((FrameLayout.LayoutParams) params).leftMargin = leftOffset;
                            }

                            AppLog2.d(StringDecoder.decode(new byte[]{}, 9),
                                    StringDecryptor.decryptString(new byte[]{}, 7) + widthPercent);
                            AppLog2.d(StringDecoder.decode(new byte[]{}, 200),
                                    StringDecryptor.decryptString(new byte[]{}, 190) + heightPercent);

                            AppLog2.d(StringDecryptor.decryptString(new byte[]{}, 56),
                                    StringDecoder.decode(new byte[]{}, 190) + leftOffset);
                            AppLog2.d(StringDecryptor.decryptString(new byte[]{}, 229),
                                    StringDecryptor.decryptString(new byte[]{}, 32) + topOffset);
                            AppLog2.d(StringDecryptor.decryptString(new byte[]{}, 148),
                                    StringDecoder.decode(new byte[]{}, 228) + params.width);
                            AppLog2.d(StringDecryptor.decryptString(new byte[]{}, 15),
                                    StringDecoder.decode(new byte[]{}, 200) + params.height);

                            AppLog2.d(StringDecoder.decode(new byte[]{}, 197),
                                    StringDecryptor.decryptString(new byte[]{}, 36) + lastWidth);
                            AppLog2.d( StringDecryptor.decryptString(new byte[]{}, 18),
                                    StringDecoder.decode(new byte[]{}, 160) + lastHeight);
                            ButtonAdView.this.setLayoutParams(params);
                        }
                    });
                    break;
            }

            // This applies the params built by the chosen branch. In the default branch the
            // listener later adjusts the margins of this same object.
            setLayoutParams(layoutParams);

            return true;
        } catch (Exception e) {
            // On any failure inside the try, an event is reported on the ad item and the error is
            // logged with the ad's name. The method then returns false.
            adInfo.reportEvent(StringDecryptor.decryptString(new byte[]{}, 241),
                    StringDecryptor.decryptString(new byte[]{}, 247), "", "");
            AppLog2.e(StringDecoder.decode(new byte[]{}, 128),
                    StringDecryptor.decryptString(new byte[]{}, 50) + adInfo.getName() +
                            StringDecoder.decode(new byte[]{}, 182), e);
            return false;
        }
    }

    /**
     * Each icon is null-checked because the programmatic layout in setupViews creates none of
     * them. closeIcon, closeIcon2 and closeIcon5 all call onAdShown. closeIcon3 consumes every
     * touch and only logs it. closeIcon4 gets no listener.
     */
    public final void bindCloseListeners() {
        if (closeIcon != null) {
            closeIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ButtonAdView.this.onAdShown();
                }
            });
        }

        if (closeIcon2 != null) {
            closeIcon2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ButtonAdView.this.onAdShown();
                }
            });
        }
        if (closeIcon3 != null) {
            // Returning true marks each touch as consumed, so closeIcon3 never delivers a click
            // and touches do not reach views beneath it.
            closeIcon3.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    AppLog2.d(
                            StringDecryptor.decryptString(new byte[]{}, 178),
                            StringDecryptor.decryptString(new byte[]{}, 153));
                    return true;
                }
            });
        }
        if (closeIcon5 != null) {
            closeIcon5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLog2.d(
                            StringDecoder.decode(new byte[]{}, 131),
                            StringDecoder.decode(new byte[]{}, 57));
                    ButtonAdView.this.onAdShown();
                }
            });
        }
        // Registering a listener also makes the container clickable. Touches on its empty area are
        // then consumed rather than passed to views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swallow clicks on the container itself
            }
        });
    }

    /**
     * adType picks between two roots. One is a programmatic white FrameLayout holding only an
     * aspect-ratio media view; the other is an inflated layout that also provides the content area
     * and five close icons. Both are added centred and wrapping.
     */
    @Override
    public void setupViews() {
        FrameLayout.LayoutParams rootParams;
        adType = adInfo.getAdType();
        if (TextUtils.equals(adType, StringDecryptor.decryptString(new byte[]{}, 70))) {
            rootView =  new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            mediaView = new AspectRatioFrameLayout(getContext());
            // Giving the programmatic media view the same ID as the inflated one lets the binder
            // below locate it by R.id.ocd in both branches.
            mediaView.setId(R.id.ocd);
            rootView.addView(mediaView);
            rootParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflating with a null parent ignores the XML root's layout params. The view's params
            // come from rootParams when it is added below.
            rootView =  (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.z0r, null);
            contentLayout = rootView.findViewById(R.id.j6l);
            mediaView = rootView.findViewById(R.id.ocd);
            closeIcon = rootView.findViewById(R.id.close_view);
            closeIcon2 = rootView.findViewById(R.id.close_view2);
            closeIcon3 = rootView.findViewById(R.id.close_view3);
            closeIcon4 = rootView.findViewById(R.id.close_view4);
            closeIcon5 = rootView.findViewById(R.id.close_view5);
            rootParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        // viewBinder is given the builder itself rather than a built binder. Its media view ID
        // matches mediaView in both branches.
        AdViewBinder.AdViewBinderBuilder binderBuilder = new AdViewBinder.AdViewBinderBuilder(rootView);
        binderBuilder.setMediaViewId(R.id.ocd);
        viewBinder = binderBuilder;
        bindCloseListeners();

        // In the programmatic branch contentLayout is still null when added here.
        childViews.add(contentLayout);
        childViews.add(mediaView);
        rootParams.gravity= Gravity.CENTER;
        addView(rootView, rootParams);
    }

    /**
     * The supplied view is centred inside mediaView at its natural size. AdViewHelper.observeWidth
     * is then called on it.
     */
    @Override
    public void addCenteredView(View view) {
        FrameLayout.LayoutParams contentParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER;
        mediaView.addView(view, contentParams);
        AdViewHelper.observeWidth(view);
    }

    /**
     * The bitmap spans mediaView's width with a wrapping height. FIT_CENTER scales it to fit while
     * keeping its aspect ratio.
     */
    @Override
    public void addBitmapView(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams contentParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.gravity = Gravity.CENTER;
        mediaView.addView(imageView, contentParams);
    }

    /**
     * cf is in dp and is converted to pixels for both sides. At 10dp or less the params are first
     * replaced with a copy carrying fixed 22px left and top margins. Callers pass 10–20 from
     * applyLayoutAndShow and 20 from onClick.
     */
    public final void resizeCloseIcon(float cf) {
        if (cf <= 10) {
            // The copy is made through the ViewGroup.LayoutParams overload, since that is the
            // static type of getLayoutParams(). It takes over width and height only.
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(closeIcon5.getLayoutParams());
            p.setMargins(22,22, 0, 0);
            closeIcon5.setLayoutParams(p);
        }
        closeIcon5.getLayoutParams().width = DensityUtil2.dp2px(SdkManager.sharedInstance().getApplication(), cf);
        closeIcon5.getLayoutParams().height = DensityUtil2.dp2px(SdkManager.sharedInstance().getApplication(), cf);
        closeIcon5.requestLayout();
    }

    /**
     * After the base click handling, closeIcon5 grows to 20dp only when both the style and adType
     * match. adType may already have been replaced in applyLayoutAndShow's default branch.
     */
    @Override
    public void onClick(){
        super.onClick();
        String style = "";
        if (!TextUtils.isEmpty(adInfo.getStyle())) {
            style = adInfo.getStyle().toLowerCase();
        }
        if (TextUtils.equals(style, StringDecoder.decode(new byte[]{}, 42)) && StringDecoder.decode(new byte[]{}, 195).equals(adType)) {
            AppLog2.d(StringDecryptor.decryptString(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 125));
            resizeCloseIcon(20);
        }
    }

    @Override
    public void onAdShown() {
        super.onAdShown();
    }

    /**
     * Returns the ad item's type, the same value setupViews copies into adType.
     */
    @Override
    public String getAdId() {
        return adInfo.getAdType();
    }

    /**
     * Expects a JSON object holding a sizes array and a parallel weights array. It returns (-1,
     * -1) when the arrays are empty, differ in length, are missing (the null from optJSONArray
     * throws here) or fail to parse. A size entry missing a key yields -1 for that value.
     */
    public Pair<Integer, Integer> pickWeightedSize(String jsonString) {
        try {
            AppLog2.d(StringDecoder.decode(new byte[]{}, 86), StringDecryptor.decryptString(new byte[]{}, 204) + jsonString);
            JSONObject root = new JSONObject(jsonString);
            AppLog2.d(StringDecryptor.decryptString(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 154) + root);
            JSONArray sizesArray = root.optJSONArray(StringDecryptor.decryptString(new byte[]{}, 185));
            JSONArray weightsArray = root.optJSONArray(StringDecryptor.decryptString(new byte[]{}, 135));

            if (weightsArray.length() != sizesArray.length()) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 235));
            }
            if (sizesArray.length() == 0) return new Pair<>(-1, -1);
            // A single entry is returned without reading its weight.
            if (sizesArray.length() == 1) {
                JSONObject sizeObject = sizesArray.getJSONObject(0);
                int w = sizeObject.optInt(StringDecoder.decode(new byte[]{}, 136), -1);
                int h = sizeObject.optInt(StringDecoder.decode(new byte[]{}, 127), -1);
                return new Pair<>(w, h);
            }

            // Draws a number below the weight total and returns the first entry whose running
            // total exceeds it. With weights [1, 3] the total is 4: a draw of 0 picks entry 0 and
            // 1–3 pick entry 1, so 25% versus 75%. A total of 0 or less makes nextInt throw, which
            // the catch turns into (-1, -1).
            int totalWeight = 0;
            for (int i = 0; i < weightsArray.length(); i++) {
                totalWeight += weightsArray.getInt(i);
            }
            Random random = new Random();
            int randomWeight = random.nextInt(totalWeight);
            AppLog2.d(StringDecoder.decode(new byte[]{}, 52), StringDecryptor.decryptString(new byte[]{}, 60) + totalWeight);
            AppLog2.d(StringDecoder.decode(new byte[]{78, 47, 91, 50, 68, 33, 120, 13, 108, 2, 113, 39, 78, 43, 92}, 0), StringDecryptor.decryptString(new byte[]{}, 169) + randomWeight);

            int currentWeight = 0;
            for (int i = 0; i < weightsArray.length(); i++) {
                currentWeight += weightsArray.getInt(i);
                if (randomWeight < currentWeight) {
                    JSONObject sizeObject = sizesArray.getJSONObject(i);
                    int w = sizeObject.optInt(StringDecryptor.decryptString(new byte[]{}, 189), -1);
                    int h = sizeObject.optInt(StringDecoder.decode(new byte[]{}, 67), -1);
                    AppLog2.d(StringDecryptor.decryptString(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 18) + w);
                    AppLog2.d(StringDecryptor.decryptString(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 39) + h);
                    AppLog2.d(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 160) + i);
                    AppLog2.d(StringDecryptor.decryptString(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 228) + weightsArray.getInt(i));
                    return new Pair<>(w, h);
                }
            }
        } catch (Exception e) {
            AppLog2.e(StringDecoder.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 169) + e.getMessage(), e);
        }
        return new Pair<>(-1, -1);
    }

    /**
     * These four accessors all return the same adInfo. The global-layout listener uses them to
     * read the placement.
     */
    public static AdItem getSettingsThird(ButtonAdView adView) {
        return adView.adInfo;
    }
    public static AdItem getSettingsAlt(ButtonAdView adView) {
        return adView.adInfo;
    }
    public static AdItem getSettingsSecond(ButtonAdView adView) {
        return adView.adInfo;
    }
    public static AdItem getSettingsFirst(ButtonAdView adView) {
        return adView.adInfo;
    }

}
