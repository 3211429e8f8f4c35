/*
 * Builds a GIF-style native ad card: a white container at a configured position holding an
 * aspect-ratio frame for the ad image, a bottom bar with ad source and logo, an optional GIF
 * border and a close icon that calls close(). createViews creates the frames, registers the binder
 * ids and reads a percentage alpha that also decides whether the border is shown. loadAdConfig
 * then reads position and size and assembles the children. createViews must run first so that
 * showGifBorder and the frames are set.
 */
package ad.nativeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.velvivik.AspectRatioFrameLayout;
import com.xd.xxdwyy.vivo.R;

import ad.model.AdSlotConfig;
import ad.model.AdViewBinder;
import ads.overlay.view.AdContainerView;
import ads.config.AppLog2;
import app.messaging.util.DensityUtil2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import pl.droidsonroids.gif.GifImageView;

public class NativeAdGifView extends AdContainerView {
    public FrameLayout rootFrame;
    public AspectRatioFrameLayout imageView;
    public LinearLayout bottomBar;
    /**
     * Defaults to true, so the border is drawn whenever no alpha value is read or parsing it
     * fails.
     */
    public boolean showGifBorder = true;

    public NativeAdGifView(@NonNull Context context, @NonNull AdSlotConfig adSlotConfig) {
        super(context, adSlotConfig);
    }

    @Override
    public void addContent(View view) {
        imageView.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public void createViews() {
        rootFrame = new FrameLayout(getContext());
        imageView = new AspectRatioFrameLayout(getContext());
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        rootFrame.setId(R.id.j6l);
        imageView.setId(R.id.ocd);
        bottomBar.setId(R.id.nxp);
        addView(rootFrame);
        // Only rootFrame is registered in childViews; the other views are nested inside it.
        childViews.add(this.rootFrame);
        AdViewBinder.AdViewBinderBuilder builder = new AdViewBinder.AdViewBinderBuilder(this.rootFrame);
        builder.setImageId(R.id.ocd);
        builder.setBottomBarId(R.id.nxp);
        viewBinder = builder;
        try {
            String alpha = AdConfigStore.readConfig(StringDecryptor.decode(new byte[]{}, 113));
            AppLog2.logDebugTraced(StringDecryptor.decode(new byte[]{}, 64),
                    StringDecryptor.decode(new byte[]{}, 251) + alpha);
            if (alpha != null && !alpha.isEmpty()) {
                // Configured as a percentage; 0 means fully opaque
                float val = Float.parseFloat(alpha)/100F;
                if (val == 0)
                    val = 1f;
                showGifBorder = val >=0.5f;
                setAlpha(val);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean loadAdConfig() {
        // Each value goes through Integer.parseInt without a catch, so a value that is not a
        // decimal integer makes this method throw instead of returning.
        int x = Integer.parseInt(AdConfigStore.readConfig(StringDecryptor.decode(new byte[]{}, 141)));
        int y = Integer.parseInt(AdConfigStore.readConfig(StringDecoder.decode(new byte[]{}, 24)));
        int w = Integer.parseInt(AdConfigStore.readConfig(StringDecoder.decode(new byte[]{}, 128)));
        int h = Integer.parseInt(AdConfigStore.readConfig(StringDecryptor.decode(new byte[]{}, 198)));
        int pad = DensityUtil2.dpToPx(getContext(), (float) 2);
        int closeSize = DensityUtil2.dpToPx(getContext(), (float) 15);
        // The image height is fixed at six fifths of the container width, independent of h; for
        // example, w = 100 gives 120. Gravity 17 centers the frame and the 2 dp margins keep it
        // off the edges.
        FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(w, (w * 6) / 5);
        imageLp.gravity = 17;
        imageLp.setMargins(pad, pad, pad, pad);

        rootFrame.addView(imageView, imageLp);
        FrameLayout.LayoutParams barLp = new FrameLayout.LayoutParams(-2, -2);
        barLp.gravity = 85;
        rootFrame.addView(bottomBar,barLp);
        addAdSourceAndLogo(bottomBar);
        // The border is added after the image and bar, so it is drawn over them and stretched
        // across rootFrame.
        if(showGifBorder){
            GifImageView gifBorder = new GifImageView(getContext());
            gifBorder.setScaleType(ImageView.ScaleType.FIT_XY);
            gifBorder.setBackgroundResource(R.drawable.native_msg_gif_border);
            this.rootFrame.addView(gifBorder, new ViewGroup.LayoutParams(-1, -1));
        }
        ImageView closeIcon = new ImageView(getContext());
        closeIcon.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeLp = new FrameLayout.LayoutParams(closeSize, closeSize);
        // Gravity 53 is top|right; the icon is added last, so it is drawn above the border.
        closeLp.gravity = 53;
        closeLp.setMargins(pad, pad, pad, pad);
        rootFrame.addView(closeIcon,closeLp);
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        // The container takes the configured size and sits at x, y through its margins; its white
        // background shows through the image frame's margins.
        FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(w, h);
        containerLp.topMargin = y;
        containerLp.leftMargin = x;
        this.setLayoutParams(containerLp);
        this.setBackgroundColor(Color.WHITE);
        return true;
    }


    @Override
    public void showBitmap(Bitmap source) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(source);
        // Each call stacks a new FIT_CENTER image that fills the aspect-ratio frame.
        this.imageView.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public String getAdType() {
        return StringDecryptor.decode(new byte[]{}, 210);
    }
}
