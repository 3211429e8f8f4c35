/*
 * Shows two ads from one ad id together in a full-screen overlay, with a shared click area and a
 * close button. The constructor loads the ad items, builds one AdDialogView per item, inflates the
 * layout and wires the click area and the close button. bindAdView must run next: it reports both
 * shows, places the panels through layoutForScreen, adds this view to the host and starts the
 * button pulse animations. Each panel's listener counts down pendingCount, and onAdShown tears
 * everything down when both panels have resolved or when the close button is pressed.
 */
package ad.nativeview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.xd.xxdwyy.vivo.R;

import java.util.List;

import ads.config.AppLog2;
import ads.config.ThreadUtils2;
import app.ads.core.common.view.AdViewUtil;
import ad.bridge.AdHost;
import ad.bridge.AdItem;
import ad.bridge.AdManager;
import ad.model.AdSlotConfig;
import ads.overlay.view.AdEventListener;
import ads.overlay.view.CloseListener;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * 开屏广告 view 接受两个广告，当两个类型都允许时，点击区域根据权重只触发其中一个
 */
public class SplashAdView extends FrameLayout implements AdEventListener {

    /**
     * Only indexes 0 and 1 are read, so a list with fewer than two items throws in the
     * constructor, and any further items are ignored.
     */
    public List<AdItem> adItems;
    public AdSlotConfig secondaryAd;
    public View inflatedView;
    public LinearLayout clickArea;
    public ImageView closeButton;
    public AdDialogView secondaryPanel;
    public AdDialogView primaryPanel;
    public SplashAdView adView;
    public AdSlotConfig primaryAd;
    /**
     * Weights of items 0 and 1, compared when the click area is tapped; on a tie the primary panel
     * wins.
     */
    public int firstWeight;
    public int secondWeight;
    /**
     * Panels not yet resolved: set to 2 in bindAdView and decremented once by each panel listener,
     * and teardown runs when it reaches zero.
     */
    public int pendingCount;
    public LinearLayout panelContainer;


    public SplashAdView(@NonNull Context context, String adId) {
        super(context);
        this.adItems =  AdManager.getInstance().getAdItems(adId);
        this.primaryAd = (AdSlotConfig)  AdManager.getInstance().createAd(adItems.get(0));
        firstWeight = this.adItems.get(0).getWeight();
        secondWeight = this.adItems.get(1).getWeight();
        this.secondaryAd = (AdSlotConfig)  AdManager.getInstance().createAd(adItems.get(1));
        // Each ad's settings get one extra entry before its AdDialogView is created, so the panel
        // can see it at construction.
        primaryAd.getSettings()
                .put(StringDecryptor.decryptString(new byte[] {}, 148), StringDecoder.decode(new byte[] {}, 69));
        secondaryAd.getSettings()
                .put(StringDecoder.decode(new byte[] {}, 247), StringDecoder.decode(new byte[] {}, 131));
        primaryPanel = new AdDialogView(context, primaryAd);
        secondaryPanel = new AdDialogView(context,secondaryAd);
        // Inflated without a parent; it is attached to this view only in layoutForScreen.
        inflatedView = LayoutInflater.from(getContext()).inflate(R.layout.f62, null);
        clickArea = inflatedView.findViewById(R.id.pf1);
        panelContainer = inflatedView.findViewById(R.id.j6l);
        primaryPanel.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 39)));
        secondaryPanel.setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 204)));
        setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[] {}, 142)));
        closeButton = inflatedView.findViewById(R.id.z0v);
        // Disables the click area and hides the button so no further tap can start an ad click,
        // closes any panel still present, then hands over to onAdShown for the final teardown.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickArea.setBackgroundColor(Color.TRANSPARENT);
                clickArea.setClickable(false);
                closeButton.setVisibility(GONE);
                if(primaryPanel != null) {
                    primaryPanel.close();
                }
                if(secondaryPanel != null){
                    secondaryPanel.close();
                }
                onAdShown();
            }
        });
        clickArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLog2.logInfo(StringDecoder.decode(new byte[] {}, 158),
                        StringDecoder.decode(new byte[] {}, 68) +
                                adItems.get(0).getType() + StringDecoder.decode(new byte[] {}, 145) + adItems.get(1).getType());
                // With both types allowed, the tap goes only to the heavier panel, e.g. weights 30
                // and 70 send it to the secondary panel. Otherwise the first allowed type wins,
                // and if neither type is allowed the tap does nothing.
                if(areBothAllowed(adItems.get(0).getType(), adItems.get(1).getType())){
                    AppLog2.logInfo(StringDecoder.decode(new byte[] {}, 253),
                            StringDecoder.decode(new byte[] {}, 100) + firstWeight + StringDecryptor.decryptString(new byte[] {}, 76) + secondWeight);
                    if(firstWeight >= secondWeight){
                        primaryPanel.getClickableViews().get(0).callOnClick();
                    }else{
                        secondaryPanel.getClickableViews().get(0).callOnClick();
                    }
                }else{
                    if(isAllowedType(adItems.get(0).getType())){
                        primaryPanel.getClickableViews().get(0).callOnClick();
                    }else{
                        if(isAllowedType(adItems.get(1).getType())){
                            secondaryPanel.getClickableViews().get(0).callOnClick();
                        }
                    }
                }
            }
        });
        // INVISIBLE keeps the button's space in the layout; it is shown after item 0's delay, and
        // item 1's delay is never read.
        closeButton.setVisibility(INVISIBLE);
        int firstDelay = getDelay(adItems.get(0));
        if (firstDelay > 0) {
            // A Handler built without a looper binds to the calling thread's looper, so the
            // constructor must run on a thread that has one, normally the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   if (closeButton != null) closeButton.setVisibility(VISIBLE);
               }
             }, firstDelay);
        } else {
            if (closeButton != null) closeButton.setVisibility(VISIBLE);
        }
    }

    public boolean areBothAllowed(String type1, String type2){
        return isAllowedType(type1)  && isAllowedType(type2);
    }

    /**
     * Reads the delay in milliseconds from the item; a negative value becomes 1000, while zero is
     * kept and shows the close button at once, e.g. -5 gives 1000 and 0 gives 0.
     */
    public int getDelay(AdItem item){
        int delay = item.getIntValue(StringDecryptor.decryptString(new byte[] {}, 141));
        if(delay < 0){
            delay = 1000;
        }
        return delay;
    }

    /**
     * Sets both media containers to ratio 3 when the screen height is at most 1900 px and leaves
     * taller screens at the panels' own ratio. It then places the primary panel first and the
     * secondary panel at index 1 of the container, and attaches the inflated layout.
     */
    public final void layoutForScreen() {

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        Log.d(StringDecoder.decode(new byte[] {}, 27), StringDecryptor.decryptString(new byte[] {}, 205) + screenWidth + StringDecryptor.decryptString(new byte[] {}, 103) + screenHeight);

        if(screenHeight > 1356 && screenHeight <= 1900){
            primaryPanel.getMediaContainer().setRatio(3f);
            secondaryPanel.getMediaContainer().setRatio(3f);
        }else if(screenHeight <= 1356){
            primaryPanel.getMediaContainer().setRatio(3f);
            secondaryPanel.getMediaContainer().setRatio(3f);
        }

        panelContainer.addView(primaryPanel);
        panelContainer.addView(secondaryPanel, 1);
        // swallow clicks so they do not reach views below the ad
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        addView(inflatedView);

        // Runs once after the first layout pass: the listener removes itself first, because
        // setLayoutParams requests a new layout that would trigger it again. The width becomes
        // four fifths of the measured width, e.g. 1000 px gives 800 px, and the media container is
        // pinned to 100 px high.
        primaryPanel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                primaryPanel.getViewTreeObserver().removeOnPreDrawListener(this);
                int w = primaryPanel.getWidth();
                int h = primaryPanel.getHeight();
                ViewGroup.LayoutParams l = primaryPanel.getLayoutParams();
                l.width = 4 * w/5 ;

                 primaryPanel.getMediaContainer().getLayoutParams().height =100;
                primaryPanel.getMediaContainer().setLayoutParams(primaryPanel.getMediaContainer().getLayoutParams());


                primaryPanel.setLayoutParams(l);
                return true;
            }
        });

        // Same one-time narrowing to four fifths for the secondary panel, leaving its media height
        // untouched.
        secondaryPanel.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                secondaryPanel.getViewTreeObserver().removeOnPreDrawListener(this);
                int w = secondaryPanel.getWidth();
                int h = secondaryPanel.getHeight();
                ViewGroup.LayoutParams l = secondaryPanel.getLayoutParams();
                l.width = 4 * w/5 ;
                secondaryPanel.setLayoutParams(l);
                return true;
            }
        });


    }

    /**
     * A panel field that is null has already resolved through its listener, so its item gets
     * reportClose and release here directly; a panel still present is closed instead. Afterwards
     * the children and this view are removed, and AdManager is told 500 ms later through
     * ThreadUtils2.
     */
    @Override
    public void onAdShown() {
        AppLog2.logInfo(StringDecryptor.decryptString( new byte[] {}
        , 211), StringDecryptor.decryptString( new byte[] {}
        , 173) + (primaryPanel != null) + (secondaryPanel != null));
        if(primaryPanel != null){
            primaryPanel.close();
        } else {
            adItems.get(0).reportClose();
            adItems.get(0).release();
        }
        if(secondaryPanel != null){
            secondaryPanel.close();
        }else{
            adItems.get(1).reportClose();
            adItems.get(1).release();
        }

        ThreadUtils2.postDelayed3(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().onAdsClosed();
            }
        }, 500L);
        removeAllViews();
        AdViewUtil.removeView(this);
    }



    @Override
    public void setAdData(CloseListener callback) {

    }

    @Override
    public void bindAdView(AdHost host) {
        // Kept so the anonymous listeners and the host call below can refer to this view.
        adView = this;
        // Each panel's layout is built from its own helper before shows are reported and before
        // layoutForScreen adds the panels to the container.
        primaryPanel.setPrimaryPanel(primaryPanel.getLayoutHelper().createLayout());
        secondaryPanel.setPrimaryPanel(secondaryPanel.getLayoutHelper().createLayout());
        adItems.get(0).reportShow();
        adItems.get(1).reportShow();

        layoutForScreen();
        // Added to the host after layoutForScreen, so the panels are already in the tree when the
        // view first lays out and the pre-draw listeners fire.
        host.addADView(
                adView, StringDecryptor.decryptString(new byte[]{}, 57)
        );

        // Pulses the primary action button between 0.8 and 0.6 on two properties, repeating
        // forever; setDuration on the set applies 1000 ms to each child animator.
        final AnimatorSet  animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorW0 = ObjectAnimator.ofFloat( primaryPanel.getActionButton(), StringDecryptor.decryptString(new byte[] {}, 66), 0.8f, 0.6f, 0.8f);
        ObjectAnimator objectAnimatorH0 = ObjectAnimator.ofFloat( primaryPanel.getActionButton(), StringDecryptor.decryptString(new byte[] {}, 248), 0.8f, 0.6f, 0.8f);
        objectAnimatorW0.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorH0.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(objectAnimatorW0).with(objectAnimatorH0);
        animatorSet.start();

        // The same pulse for the secondary panel's action button.
        final AnimatorSet  animatorSet1 = new AnimatorSet();
        ObjectAnimator objectAnimatorW = ObjectAnimator.ofFloat( secondaryPanel.getActionButton(), StringDecoder.decode(new byte[] {}, 4), 0.8f, 0.6f, 0.8f);
        ObjectAnimator objectAnimatorH = ObjectAnimator.ofFloat( secondaryPanel.getActionButton(), StringDecryptor.decryptString(new byte[] {}, 134), 0.8f, 0.6f, 0.8f);
        objectAnimatorW.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimatorH.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet1.setDuration(1000);
        animatorSet1.play(objectAnimatorW).with(objectAnimatorH);
        animatorSet1.start();

        // Set before the listeners are registered, so the first resolution always brings it to 1.
        pendingCount = 2;
        primaryPanel.setListener(new AdDialogView.AdDialogListener(){

            @Override
            public int resolveType(AdItem adItem) {
                clickArea.setBackgroundColor(Color.TRANSPARENT);
                clickArea.setClickable(false);
                closeButton.setVisibility(GONE);
                pendingCount --;
                if(pendingCount == 0){
                    onAdShown();
                }
                primaryPanel = null;
                return pendingCount;
            }

        });
        secondaryPanel.setListener(new AdDialogView.AdDialogListener(){
            @Override
            public int resolveType(AdItem adItem) {
                clickArea.setBackgroundColor(Color.TRANSPARENT);
                clickArea.setClickable(false);
                closeButton.setVisibility(GONE);
                pendingCount --;
                if(pendingCount == 0){
                    onAdShown();
                }
                secondaryPanel = null;
                return pendingCount;
            }

        });
    }

    /**
     * Doubles the close button's scale on both axes, making it easier to hit.
     */
    @Override
    public void onClick() {
        AppLog2.logInfo(StringDecoder.decode(new byte[] {},64), StringDecryptor.decryptString(new byte[] {}, 254));
        closeButton.setScaleX(2);
        closeButton.setScaleY(2);
    }

    /**
     * Case-insensitive match against three accepted types; a null type throws, because
     * equalsIgnoreCase is called on it.
     */
    public boolean isAllowedType(String type){
        return type.equalsIgnoreCase(StringDecryptor.decryptString(new byte[] {}, 23)) ||
                type.equalsIgnoreCase(StringDecoder.decode(new byte[] {}, 125)) ||
                type.equalsIgnoreCase(StringDecryptor.decryptString(new byte[] {}, 208));
    }
}
