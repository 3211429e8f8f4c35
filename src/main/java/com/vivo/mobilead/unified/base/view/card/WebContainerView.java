/*
 * Builds a group of ad views and manages them as one unit inside a caller-supplied RelativeLayout:
 * a white backdrop, an AdWebView, a TagsView label and a small rounded TextView button. The
 * constructor creates and styles every view once. attachTo adds whichever views are missing and
 * starts the page loading, and detachFrom removes them all. The remaining methods forward
 * lifecycle calls, callbacks and content to the web view, tag and button. Each view can have only
 * one parent, so the group must be detached from one container before it is attached to another.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.ColorUtils;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.TagsView;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.NamedItem;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class WebContainerView {
    private AdWebView webView;
    private TagsView tagView;
    private TextView closeButton;
    private View backgroundView;
    /**
     * Button label, read once when the object is built; setText uses it only in initViews, so
     * reassigning it later does not change the button.
     */
    private String buttonText = StringDecryptor.decryptString(new byte[]{}, 8);

    public WebContainerView(Context context) {
        initViews(context);
    }

    /**
     * All four views are created here and never replaced, so webView, tagView, closeButton and
     * backgroundView stay non-null for the object's whole life.
     */
    private void initViews(Context c) {
        // White full-size background placed behind the web content
        RelativeLayout.LayoutParams backgroundViewLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundView = new View(c);
        backgroundView.setBackgroundColor(Color.WHITE);
        backgroundView.setLayoutParams(backgroundViewLayoutParams);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new AdWebView(c);
        webView.setLayoutParams(layoutParams);

        closeButton = new TextView(c);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(ColorUtils.parseColor(StringDecryptor.decryptString(new byte[]{}, 224)));
        shape.setStroke(1, ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 91)));
        shape.setCornerRadius(DensityUtils.dp2px(c, 12.67f));

        closeButton.setText(buttonText);
        closeButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeButton.setGravity(Gravity.CENTER);
        closeButton.setTextColor(ColorUtils.parseColor(StringDecryptor.decryptString(new byte[]{}, 48)));
        closeButton.setBackground(shape);

        // Fixed sizes in dp are converted to pixels for the current screen density, so the button
        // keeps the same physical size across devices.
        int closeParamsW = DensityUtils.dp2px(c, 54.67f);
        int closeParamsH = DensityUtils.dp2px(c, 25.33f);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(closeParamsW, closeParamsH);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        int orientation = DensityUtils.getOrientation(c);
        // The right margin depends on what DensityUtils.getOrientation reports: 20dp when it
        // returns 1, and 24.66dp for any other value.
        if (orientation == 1) {
            buttonParams.rightMargin = DensityUtils.dp2px(c, 20);
        } else {
            buttonParams.rightMargin = DensityUtils.dp2px(c, 24.66f);
        }
        buttonParams.topMargin = DensityUtils.dip2px(c, 19.33f);
        closeButton.setLayoutParams(buttonParams);


        tagView = new TagsView(c);
        GradientDrawable shapeTag = new GradientDrawable();
        shapeTag.setShape(GradientDrawable.RECTANGLE);
        shapeTag.setColor(ColorUtils.parseColor(StringDecryptor.decryptString(new byte[]{}, 23)));
        shapeTag.setStroke(1, ColorUtils.parseColor(StringDecryptor.decryptString(new byte[]{}, 142)));
        shapeTag.setCornerRadius(DensityUtils.dp2px(c, 3));
        tagView.setTagBackground(shapeTag);
        tagView.setTagTextStyle(10, Color.WHITE);


        // The tag sits in the top-left corner, 20dp from the left and 25dp from the top, opposite
        // the button anchored top-right.
        RelativeLayout.LayoutParams tagLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        int smallMargin = DensityUtils.dip2px(c, 20);
        int topMargin = DensityUtils.dip2px(c, 25);
        tagLp.leftMargin = smallMargin;
        tagLp.topMargin = topMargin;
        tagView.setLayoutParams(tagLp);

    }

    /**
     * Returns true only when a non-null parent holds the web view as a direct child; indexOfChild
     * returns -1 when it is absent.
     */
    public boolean isWebViewAttached(RelativeLayout parent) {
        return parent != null
                && webView != null
                && parent.indexOfChild(webView) >= 0;
    }

    public void resume() {
        if (webView != null) {
            webView.resumeContent();
        }
    }

    public void pause() {
        if (webView != null) {
            webView.pauseContent();
        }
    }

    public void loadData(AdModel adModel, String url, BackUrlInfo backUrlInfo, int fromWhere, int msg) {
        // Smart-H5 mode is switched on before every load, so it is already set when loadAd runs.
        webView.setSmartH5(true);
        webView.loadAd(adModel, url, backUrlInfo, fromWhere, msg);

    }

    public void setFrom(int fromWhere) {
        if (webView != null) {
            webView.setFrom(fromWhere);
        }
    }

    /**
     * Each view is added only if it is absent, so repeated calls never duplicate children. Add
     * order sets drawing order: the background first, then the web view, then the tag and button
     * on top.
     */
    public void attachTo(RelativeLayout adContainer, boolean showButton) {
        if (adContainer == null) {
            return;
        }
        if (adContainer.indexOfChild(backgroundView) < 0) {
            adContainer.addView(backgroundView);
        }
        if (adContainer.indexOfChild(webView) < 0) {
            adContainer.addView(webView);
            // Loading starts only when the web view is newly added. Calling attachTo again on the
            // same container does not reload, but re-attaching after detachFrom starts loading
            // again.
            webView.setPreloadFlag(0);
            webView.startLoading();

        }
        if (adContainer.indexOfChild(tagView) < 0) {
            adContainer.addView(tagView);
        }
        // Button presence is reconciled on every call: showButton=false removes a button left by
        // an earlier call with true.
        if (showButton) {
            if (adContainer.indexOfChild(closeButton) < 0) {
                adContainer.addView(closeButton);
            }
        } else {
            if (adContainer.indexOfChild(closeButton) >= 0) {
                adContainer.removeView(closeButton);
            }
        }
    }

    /**
     * removeView ignores views that are not children, so this also works on a container holding
     * only some of the views, or none of them.
     */
    public void detachFrom(RelativeLayout adContaier) {
        if (adContaier == null) {
            return;
        }
        adContaier.removeView(backgroundView);
        adContaier.removeView(webView);
        adContaier.removeView(tagView);
        adContaier.removeView(closeButton);
    }

    public void setWebCallback(NamedItem callbackHandler) {
        webView.setWebCallback(callbackHandler);
    }

    public void setTag(String imgKey, String title, String desc) {
        if (tagView != null) {
            // The bitmap is looked up in ResourceCache by imgKey on each call and passed with the
            // title and description.
            tagView.setTagContent(ResourceCache.getInstance().getBitmap(imgKey), title, desc, false);
        }
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        if (closeButton != null) {
            closeButton.setOnClickListener(listener);
        }
    }

    /**
     * Only the web view is released. The views stay in any container they were attached to, and
     * detachFrom is the separate step that removes them.
     */
    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }
}
