/*
 * Builds a full-screen, transparent, undimmed dialog from a layout resource looked up by name at
 * runtime, with a content panel, a logo image above it, a close button and two optional action
 * buttons. The constructor inflates and sizes everything at once, choosing one geometry for
 * landscape and another for portrait, and reads a stored preference to decide which of two inner
 * sections sits below the other. The setters only change the fields that the click handlers read
 * when clicked, so listeners can be set before or after showing. The close handler calls its
 * listener and then dismisses; the other two buttons never dismiss.
 */
package app.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ads.config.AppLog2;
import ads.config.PreferenceStore;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.messaging.util.DensityUtil2;

public class SdkConfig extends Dialog {
    /**
     * Resource ids of the two inner sections, kept because the relative-layout rules below refer
     * to them as anchors.
     */
    public int firstLayoutId;
    public int secondLayoutId;
    public View.OnClickListener secondListener;
    public View.OnClickListener thirdListener;
    /**
     * Stored ordering choice: 0 puts footerLayout below bannerLayout, 1 puts bannerLayout below
     * footerLayout, and any other value keeps the order from the layout file.
     */
    public int layoutMode;
    public ImageView logoImage;
    public LinearLayout theLayout;
    public LinearLayout bannerLayout;
    public LinearLayout footerLayout;
    public ImageView closeButton;
    public View secondButton;
    public View thirdButton;
    public View.OnClickListener firstListener = null;

    /**
     * Inflation runs inside the constructor, so every view field is set by the time the
     * constructor returns.
     */
    public SdkConfig(Context context) {
        super(context);
        this.secondListener = null;
        this.thirdListener = null;
        inflateLayout(context);
    }

    /**
     * Every resource is found by name with getIdentifier, which returns 0 when the name is
     * missing. If the root layout is missing, the whole block is skipped and all view fields stay
     * null. The setters for the second and third buttons then dereference null, so they need the
     * layout to have been found.
     */
    public void inflateLayout(Context context) {
        int resId = context.getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 29), StringDecryptor.decryptString(new byte[]{}, 98), context.getPackageName());
        // Defaults to 0 when nothing is stored.
        this.layoutMode = PreferenceStore.getInt(StringDecryptor.decryptString(new byte[]{}, 217), StringDecryptor.decryptString(new byte[]{}, 223), 0);
        if (resId != 0) {
            RelativeLayout v7 = (RelativeLayout) LayoutInflater.from(context).inflate(resId, null);
            int theLayoutId = context.getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 187), StringDecoder.decodeString(new byte[]{}, 42), context.getPackageName());
            int logoImageId = context.getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 144), StringDecoder.decodeString(new byte[]{}, 48), context.getPackageName());
            this.theLayout = (LinearLayout) v7.findViewById(theLayoutId);
            this.logoImage = (ImageView) v7.findViewById(logoImageId);
            this.secondButton = v7.findViewById(context.getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 64), StringDecoder.decodeString(new byte[]{}, 234), context.getPackageName()));
            this.thirdButton = v7.findViewById(context.getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 206), StringDecoder.decodeString(new byte[]{}, 145), context.getPackageName()));
            this.closeButton = (ImageView) v7.findViewById(context.getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 75), StringDecoder.decodeString(new byte[]{}, 93), context.getPackageName()));
            this.firstLayoutId = getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 62), StringDecryptor.decryptString(new byte[]{}, 180), getContext().getPackageName());
            this.secondLayoutId = getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 192), StringDecoder.decodeString(new byte[]{}, 68), getContext().getPackageName());
            this.bannerLayout = (LinearLayout) v7.findViewById(this.firstLayoutId);
            this.footerLayout = (LinearLayout) v7.findViewById(this.secondLayoutId);
            // Rule 3 is RelativeLayout.BELOW. The section named as the anchor keeps its place, and
            // the other is moved under it with a 20dp gap.
            if (this.layoutMode == 0) {
                RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
                bannerLayoutParams.addRule(3, this.firstLayoutId);
                bannerLayoutParams.topMargin = DensityUtil2.dpToPx(context, 20.0f);
                this.footerLayout.setLayoutParams(bannerLayoutParams);
            } else if (this.layoutMode == 1) {
                RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
                footerLayoutParams.addRule(3, this.secondLayoutId);
                footerLayoutParams.topMargin = DensityUtil2.dpToPx(context, 20.0f);
                this.bannerLayout.setLayoutParams(footerLayoutParams);
            }
            // The fade from alpha 0 to 1 starts on the clicked view, but dismiss() follows at once
            // in the same call. The caller's listener always runs before the dialog closes.
            this.closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300).start();
                    if (SdkConfig.this.firstListener != null) {
                        SdkConfig.this.firstListener.onClick(v);
                    }
                    SdkConfig.this.dismiss();
                }
            });
            // Unlike close, these two buttons leave the dialog open, and a click with no listener
            // does nothing.
            this.secondButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (SdkConfig.this.secondListener != null) {
                        SdkConfig.this.secondListener.onClick(v);
                    }
                }
            });
            this.thirdButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (SdkConfig.this.thirdListener != null) {
                        SdkConfig.this.thirdListener.onClick(v);
                    }
                }
            });
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Everything is sized in pixels converted from dp: a 60dp logo bar and a 340dp square
            // panel, checked against the screen's real pixel size.
            int barHeight = DensityUtil2.dpToPx(context, 60.0f);
            int displayWidth = dm.widthPixels;
            int displayHeight = dm.heightPixels;
            int layoutWidth = DensityUtil2.dpToPx(context, 340.0f);
            int layoutHeight = layoutWidth;
            AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 131), StringDecryptor.decryptString(new byte[]{}, 21) + layoutWidth + StringDecryptor.decryptString(new byte[]{}, 181) + dm.widthPixels + StringDecryptor.decryptString(new byte[]{}, 159) + dm.heightPixels);
            // Example in landscape at density 2 on a 1920x1080 screen: 340dp is 680px, which is
            // below 1080 and stays; the bar is 120px; the panel is 560 wide and 540 tall; the logo
            // is 680 minus 280, so 400 wide.
            if (displayWidth > displayHeight) {
                // Landscape: size the content by the smaller of the screen height and 340dp
                if (layoutHeight > displayHeight) {
                    layoutHeight = displayHeight;
                }
                int contentWidth = layoutHeight - barHeight;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(contentWidth, contentWidth - DensityUtil2.dpToPx(context, 10.0f));
                // A negative bottom margin equal to the bar height lifts the centred panel upward,
                // leaving room for the logo that is placed above it.
                layoutParams.bottomMargin = -barHeight;
                // Rule 13 is CENTER_IN_PARENT.
                layoutParams.addRule(13);
                this.theLayout.setLayoutParams(layoutParams);
                AppLog2.logDebug(StringDecoder.decodeString(new byte[]{}, 65), StringDecoder.decodeString(new byte[]{}, 149) + layoutHeight);
                AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 81), StringDecryptor.decryptString(new byte[]{}, 225) + barHeight);
                // The logo is the clamped height less 70dp on each side. It is placed above the
                // panel (rule 2) and centred horizontally (rule 14). The -34dp bottom margin makes
                // it overlap the panel's top edge.
                RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(layoutHeight - (DensityUtil2.dpToPx(context, 70.0f) * 2), barHeight);
                imageParams.bottomMargin = DensityUtil2.dpToPx(context, -34.0f);
                imageParams.topMargin = DensityUtil2.dpToPx(context, 10.0f);
                imageParams.addRule(2, theLayoutId);
                imageParams.addRule(14);
                this.logoImage.setLayoutParams(imageParams);
                int closeSize = DensityUtil2.dpToPx(context, 40.0f);
                RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
                // Rule 1 is RIGHT_OF, so the 40dp close button sits just to the right of the logo,
                // not in the panel's corner.
                closeButtonParams.addRule(1, logoImageId);
                closeButtonParams.leftMargin = DensityUtil2.dpToPx(context, 10.0f);
                closeButtonParams.topMargin = DensityUtil2.dpToPx(context, 18.0f);
                this.closeButton.setLayoutParams(closeButtonParams);
            } else {
                // Portrait: the panel fills the width less 30dp on each side, is a fixed 340dp
                // tall and is centred. It is not clamped to the screen height.
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, layoutHeight);
                layoutParams2.rightMargin = DensityUtil2.dpToPx(context, 30.0f);
                layoutParams2.leftMargin = DensityUtil2.dpToPx(context, 30.0f);
                layoutParams2.addRule(13);
                this.theLayout.setLayoutParams(layoutParams2);
                // The logo fills the width less 70dp on each side and overlaps the panel's top by
                // 22dp.
                RelativeLayout.LayoutParams imageParams2 = new RelativeLayout.LayoutParams(-1, barHeight);
                imageParams2.rightMargin = DensityUtil2.dpToPx(context, 70.0f);
                imageParams2.leftMargin = DensityUtil2.dpToPx(context, 70.0f);
                imageParams2.bottomMargin = DensityUtil2.dpToPx(context, -22.0f);
                imageParams2.addRule(2, theLayoutId);
                imageParams2.addRule(14);
                this.logoImage.setLayoutParams(imageParams2);
            }
            // Feature 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView,
            // which is why it comes first here.
            requestWindowFeature(1);
            setContentView(v7, new FrameLayout.LayoutParams(-1, -1));
            Window window = getWindow();
            if (window != null) {
                // Flag 2 is FLAG_DIM_BEHIND. Clearing it, together with dim amount 0, a
                // transparent background, no decor padding and a match-parent window, lets the
                // inflated layout alone define what is visible.
                window.clearFlags(2);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(-1, -1);
                window.setDimAmount(0.0f);
            }
        }
    }

    /**
     * Used by the close button, which invokes this listener before dismissing. It does not change
     * any view's visibility.
     */
    public void setFirstListener(View.OnClickListener listener) {
        this.firstListener = listener;
    }

    /**
     * Visibility 8 is GONE and 0 is VISIBLE, so passing null both hides the button and clears its
     * action. Passing a listener shows the button again.
     */
    public void setSecondButtonListener(View.OnClickListener listener) {
        int i;
        if (listener == null) {
            i = 8;
        } else {
            i = 0;
        }
        this.secondButton.setVisibility(i);
        this.secondListener = listener;
    }

    /**
     * Same rule as the second button: null hides the third button and a listener shows it.
     */
    public void setThirdButtonListener(View.OnClickListener listener) {
        int i;
        if (listener == null) {
            i = 8;
        } else {
            i = 0;
        }
        this.thirdButton.setVisibility(i);
        this.thirdListener = listener;
    }
}
