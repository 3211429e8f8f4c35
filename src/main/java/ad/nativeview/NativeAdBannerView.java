/*
 * Builds a native ad view from three stacked areas: a background, a text label and an image frame,
 * each positioned from a JSON layout config. createViews creates the children, wraps them in
 * rootFrame and passes their ids to an AdViewBinder builder. loadAdConfig then reads the config,
 * sizes this view to the union of the three areas and places each child relative to that union.
 * addContent and showBitmap put centered content into imageFrame. All of these use fields that
 * createViews assigns, so it has to run before them.
 */
package ad.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xd.xxdwyy.vivo.R;

import ad.model.AdSlotConfig;
import ad.model.AdViewBinder;
import ads.overlay.view.AdContainerView;
import ads.config.AppLog2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdBannerView extends AdContainerView {
    public FrameLayout imageFrame;
    public TextView labelText;
    public View backgroundView;
    public LinearLayout bottomBar;
    public FrameLayout rootFrame;

    public NativeAdBannerView(@NonNull Context context, AdSlotConfig adSlotConfig) {
        super(context, adSlotConfig);
        AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 87),
                StringDecryptor.decode(new byte[]{}, 2) + adSlotConfig);
    }

    @Override
    public void addContent(View view) {
        // Match-parent (-1) in both directions with gravity 17 (Gravity.CENTER), so the supplied
        // view fills imageFrame and stays centered if it measures smaller.
        final FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        contentLayoutParams.gravity = 17;
        imageFrame.addView(view, contentLayoutParams);
    }

    @Override
    public void createViews() {
        imageFrame = new FrameLayout(getContext());
        backgroundView = new View(getContext());
        labelText = new TextView(getContext());
        rootFrame = new FrameLayout(getContext());
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        // FrameLayout draws later children on top, so the background covers the image frame and
        // the label covers both; rootFrame itself wraps its content (-2).
        rootFrame.addView(imageFrame);
        rootFrame.addView(backgroundView);
        rootFrame.addView(labelText);
        this.addView(rootFrame, new FrameLayout.LayoutParams(-2, -2));
        // The binder below refers to these ids: the image id to imageFrame, the label id to
        // labelText and the bottom-bar id to bottomBar, which is only attached to the hierarchy
        // later, in loadAdConfig.
        imageFrame.setId(R.id.ocd);
        backgroundView.setId(R.id.j6l);
        labelText.setId(R.id.and);
        // Both overlays start transparent and only get a color if the config supplies one that
        // passes the checks in loadAdConfig.
        backgroundView.setBackgroundColor(Color.TRANSPARENT);
        labelText.setBackgroundColor(0);
        bottomBar.setId(R.id.nxp);
        final AdViewBinder.AdViewBinderBuilder adViewBinderBuilder = new AdViewBinder.AdViewBinderBuilder(rootFrame);
        adViewBinderBuilder.setLabelId(R.id.and);
        adViewBinderBuilder.setImageId(R.id.ocd);
        adViewBinderBuilder.setBottomBarId(R.id.nxp);
        viewBinder = adViewBinderBuilder;
    }

    @Override
    public boolean loadAdConfig() {
        try {
            // If parsing fails, or the image object or a non-empty area array is missing, no
            // bounds are set and the children keep their earlier layout params. The bottom bar,
            // logo and childViews steps after the try still run, and the method still returns
            // true.
            final String adConfigJson = AdConfigStore.readConfig(StringDecoder.decode(new byte[]{}, 229));
            final JSONObject adConfig = new JSONObject(adConfigJson);
            AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 195),
                    StringDecryptor.decode(new byte[]{}, 193) + adConfigJson);
            JSONObject imageBounds = adConfig.optJSONObject(StringDecoder.decode(new byte[]{}, 154));
            JSONArray areas = adConfig.optJSONArray(StringDecryptor.decode(new byte[]{}, 25));
            if (areas != null && areas.length() > 0 && imageBounds != null) {
                // First entry: background view bounds; optional second entry: label bounds
                JSONObject backgroundBounds = areas.optJSONObject(0);
                JSONObject labelBounds = null;
                if (areas.length() > 1) {
                    labelBounds = areas.optJSONObject(1);
                    if (labelBounds != null) {
                        // The label color is applied only when it is non-empty and contains the
                        // substring read through StringDecoder; otherwise the transparent default
                        // from createViews stays.
                        final String color = labelBounds.optString(StringDecoder.decode(new byte[]{}, 165));
                        if (!TextUtils.isEmpty(color) && color.contains(StringDecoder.decode(new byte[]{}, 214))) {
                            labelText.setBackgroundColor(Color.parseColor(color));
                        }
                    }
                }
                final String backgroundColor = backgroundBounds.optString(StringDecoder.decode(new byte[]{}, 168));
                if (!TextUtils.isEmpty(backgroundColor)
                        && backgroundColor.contains(StringDecryptor.decode(new byte[]{}, 116))) {
                    backgroundView.setBackgroundColor(Color.parseColor(backgroundColor));
                }
                // optInt gives 0 for a missing key, so absent bounds collapse to zero offset or
                // zero size; right and bottom edges are left + width and top + height.
                final int iLeft = backgroundBounds.optInt(StringDecryptor.decode(new byte[]{}, 93));
                final int iTop = backgroundBounds.optInt(StringDecoder.decode(new byte[]{}, 146));
                final int iWidth = backgroundBounds.optInt(StringDecoder.decode(new byte[]{}, 28));
                final int iHeight = backgroundBounds.optInt(StringDecoder.decode(new byte[]{}, 115));
                final int iRight = iWidth + iLeft;
                final int iBottom = iHeight + iTop;
                int i;
                int k;
                int j;
                int l;
                int h;
                int g;
                if (labelBounds != null) {
                    i = labelBounds.optInt(StringDecoder.decode(new byte[]{}, 28));
                    k = labelBounds.optInt(StringDecoder.decode(new byte[]{}, 210));
                    g = labelBounds.optInt(StringDecryptor.decode(new byte[]{}, 57));
                    h = labelBounds.optInt(StringDecryptor.decode(new byte[]{}, 189));
                    j = g + i;
                    l = h + k;
                } else {
                    // Without its own bounds the label covers the background area
                    i = iLeft;
                    h = iHeight;
                    k = iTop;
                    g = iWidth;
                    j = iRight;
                    l = iBottom;
                }
                final int posLeft = imageBounds.optInt(StringDecoder.decode(new byte[]{}, 95));
                final int posTop = imageBounds.optInt(StringDecoder.decode(new byte[]{}, 46));
                final int posWidth = imageBounds.optInt(StringDecoder.decode(new byte[]{}, 28));
                final int posHeight = imageBounds.optInt(StringDecoder.decode(new byte[]{}, 98));
                // This view spans the union of the three areas; children are placed relative to it
                final int left2 = Math.min(Math.min(iLeft, i), posLeft);
                final int top2 = Math.min(Math.min(iTop, k), posTop);
                final int width2 = Math.max(Math.max(iRight, j), posWidth + posLeft) - left2;
                final int height2 = Math.max(Math.max(iBottom, l), posHeight + posTop) - top2;
                // This view takes the union size, and its top and left margins are the union's
                // corner, so every child margin below is an offset from that corner.
                final FrameLayout.LayoutParams loadingBarLayoutParams = new FrameLayout.LayoutParams(width2, height2);
                loadingBarLayoutParams.topMargin = top2;
                loadingBarLayoutParams.leftMargin = left2;
                this.setLayoutParams(loadingBarLayoutParams);
                // Each child keeps its configured size, and its margin is its configured position
                // minus the union corner; in the example the background gets left 10, top 0 and
                // the image left 0, top 10.
                final FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(iWidth, iHeight);
                frameLayoutParams.topMargin = iTop - top2;
                frameLayoutParams.leftMargin = iLeft - left2;
                backgroundView.setLayoutParams(frameLayoutParams);
                final FrameLayout.LayoutParams frameLayoutParams2 = new FrameLayout.LayoutParams(g, h);
                frameLayoutParams2.topMargin = k - top2;
                frameLayoutParams2.leftMargin = i - left2;
                labelText.setLayoutParams(frameLayoutParams2);
                final FrameLayout.LayoutParams frameLayoutParams3 = new FrameLayout.LayoutParams(posWidth, posHeight);
                frameLayoutParams3.topMargin = posTop - top2;
                frameLayoutParams3.leftMargin = posLeft - left2;
                imageFrame.setLayoutParams(frameLayoutParams3);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        // Gravity 85 is bottom|right, so the bar holding the ad source and logo sits in
        // imageFrame's bottom-right corner, above the image content.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 85;
        imageFrame.addView(bottomBar, layoutParams);
        this.addAdSourceAndLogo(bottomBar);
        // All three children are registered, including the background, which the binder does not
        // reference by id.
        childViews.add(backgroundView);
        childViews.add(imageFrame);
        childViews.add(labelText);
        return true;
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // Each call adds another ImageView over earlier ones; FIT_CENTER keeps the bitmap's aspect
        // ratio inside the frame and gravity 17 centers it.
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.lv4);
        imageView.setImageBitmap(bitmap);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = 17;
        imageFrame.addView(imageView, params);
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 10);
    }
}
