/*
 * Wraps a Lottie animation view as a native node in a virtual-view template. Typed attribute
 * setters store the interaction type, durations, sizes and shake and swipe tuning in fields.
 * onParseValueFinished packs those fields into an AdAnimConfig and AnimParams, starts a one-time
 * background download of the animation source when it is not cached, and builds a ShakeManager for
 * loop types. load(model, viewBase) then plays the animation and installs a touch listener that
 * turns taps and drags into ClickListener onClick or onSlide calls, so it relies on
 * onParseValueFinished having already produced animConfig and shakeManager.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdAnimConfig;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AnimParams;
import com.vivo.ad.view.LottieAnimView;
import com.vivo.ad.view.ShakeAnimHelper;
import com.vivo.ad.view.ShakeManager;
import com.vivo.advv.TextUtils;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.lottie.TextDelegate;
import com.vivo.mobilead.net.HttpRequest;
import com.vivo.mobilead.net.MaterialRequest;
import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.base.vafview.ClickListener;
import com.vivo.mobilead.unified.base.interaction.TouchHandler;
import com.vivo.mobilead.unified.base.vafview.VafViewUtils;
import com.vivo.mobilead.util.ThreadUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * lottie 交互组件
 */
public class LottieInteractView extends NativeViewBase {

    /**
     * Creates the LottieAnimView that serves as the native view, then resolves each attribute name
     * through the context's StringLoader into an integer key; the setters below compare incoming
     * keys against these ids.
     */
    public LottieInteractView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        animView = new LottieAnimView(context.forViewConstruction());
        __mNative = animView;
        StringLoader loader = context.getStringLoader();
        sourceId = loader.getStringId(
                StringDecoder.decode(new byte[] {}, 239), false);
        clickUrlId = loader.getStringId(
                StringDecoder.decode(new byte[] {}, 69), false);

        loopId = loader.getStringId(StringDecoder.decode(new byte[] {}, 92),false);
        delayId = loader.getStringId(StringDecoder.decode(new byte[] {}, 50),false);

        alphaId = loader.getStringId(StringDecoder.decode(new byte[] {}, 177), false);
        scaleId = loader.getStringId(StringDecoder.decode(new byte[] {}, 139), false);

        shakeId = loader.getStringId(StringDecryptor.decryptString(new byte[] {}, 14),false);

        materialId = loader.getStringId(StringDecryptor.decryptString(new byte[] {}, 185), false);
        touchId = loader.getStringId(StringDecoder.decode(new byte[] {}, 116), false);
        swipeId = loader.getStringId(StringDecoder.decode(new byte[] {}, 42), false);
    }

    private LottieAnimView animView;

    private int sourceId;

    private int clickUrlId;

    private int loopId;

    private int delayId;

    private int alphaId;

    private int scaleId;

    private int touchId;

    private int swipeId;

    private int shakeId;
    private int materialId;
    /**
     * Stays -1 until an int attribute with key sourceId arrives; isLoopable, isTouchable,
     * isSwipeable and the touch listener all branch on this value.
     */
    private int interactType = -1;

    /**
     * Set only from a literal string under clickUrlId; load uses it both to look up the cached
     * file path and as the animation name.
     */
    private String source;

    private ClickListener clickListener;

    private AdAnimConfig animConfig;
    private TouchHandler touchHandler;

    /**
     * Set by the int attribute keyed loopId and passed to AnimParams as the show duration.
     */
    private long showDuration = 500;

    /**
     * Set by the int attribute keyed delayId and passed to AnimParams as the hide duration.
     */
    private long hideDuration = 500;

    /**
     * Set by the float attribute keyed alphaId.
     */
    private float radius = 10;

    /**
     * Set by the float attribute keyed scaleId.
     */
    private float paddingX = 15;
    /**
     * Parsed from the materialId string; its top, left, width and height bound the tap area in the
     * touch listener.
     */
    private AdMaterial material;

    /**
     * Created in onParseValueFinished only for loop types, so it is null before parsing and for
     * every other type.
     */
    private ShakeManager shakeManager;

    /**
     * Stored in pixels: RP values go through rp2px, plain float values through dp2px, and PX
     * values are kept as given.
     */
    private float shakeDistance = 10;

    /**
     * Set by the float attribute keyed touchId.
     */
    private float swipeGap = 5;
    /**
     * Set by the float attribute keyed swipeId.
     */
    private float swipeThreshold = 5;
    /**
     * Makes sure the source download in onParseValueFinished is scheduled at most once per
     * instance, even if parsing finishes again.
     */
    private boolean parsed;
    public boolean isLoopable(){
        return AdAnimConfig.isLoopType(interactType);
    }

    public boolean isTouchable(){
        return AdAnimConfig.isTouchType(interactType);
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean setVal = super.setRPAttribute(key, value);
        if (!setVal) {
            if (key == shakeId) {
                shakeDistance = rp2px(value);
                setVal = true;
            }
        }
        return setVal;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean setVal = super.setRPAttribute(key, value);
        if (!setVal) {
            if (key == shakeId) {
                shakeDistance = rp2px(value);
                setVal = true;
            }
        }
        return setVal;
    }

    @Override
    public boolean setPXAttribute(int key, int value) {
        boolean setVal = super.setPXAttribute(key, value);
        if (!setVal) {
            if (key == shakeId) {
                shakeDistance = value;
                setVal = true;
            }
        }
        return setVal;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean setVal = super.setAttribute(key, value);
        if (!setVal) {
            if (key == sourceId) {
                interactType = value;
            } else if (key == loopId){
                showDuration = value;
            } else if (key == delayId){
                hideDuration = value;
            } else {
                return setVal;
            }
            setVal = true;
        }
        return setVal;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean setVal = super.setAttribute(key, value);
        if (!setVal) {
            if (key == alphaId) {
                radius = value;
            } else if (key == scaleId){
                paddingX = value;
            } else if (key == shakeId) {
                shakeDistance = Utils.dp2px(value);
            } else if (key == swipeId){
                swipeThreshold = value;
            } else if (key == touchId){
                swipeGap = value;
            } else {
                return setVal;
            }
            setVal = true;
        }
        return setVal;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        boolean setVal = super.setAttribute(key, value);
        if (!setVal) {
            if (key == sourceId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, sourceId, value, 0);
                }
            } else if (key == clickUrlId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, clickUrlId, value, 2);
                } else {
                    source = value;
                }
            } else if (key == loopId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, loopId, value, 0);
                }
            }else if (key == delayId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, delayId, value, 0);
                }
            } else if (key == alphaId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, alphaId, value, 1);
                }
            } else if (key == scaleId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, scaleId, value, 1);
                }
            } else if (key == materialId){
                material = loadMaterial(value);
                return setVal;
            } else if (key == touchId){
                if (Utils.isEL(value)) {
                    mViewCache.put(this, touchId, value, 1);
                }
            } else if (key == swipeId){
                if (Utils.isEL(value)) {
                    mViewCache.put(this, swipeId, value, 1);
                }
            } else {
                return setVal;
            }
            setVal = true;
        }
        return setVal;
    }

    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        AdAnimConfig config = new AdAnimConfig();
        config.setInteractType(interactType);
        config.setSource(source);
        if (material != null){
            material.setScaleFactor(mScaleFactor);
            config.setMaterial(material);
        }
        AnimParams animParams = new AnimParams();
        animParams.setScaleFactor(mScaleFactor);
        animParams.setPaddingX(paddingX);
        animParams.setShowDuration(showDuration);
        animParams.setRadius(radius);
        animParams.setHideDuration(hideDuration);
        animParams.setShakeDistance(shakeDistance);
        animParams.setSwipeGap(swipeGap);
        animParams.setSwipeThreshold(swipeThreshold);
        config.setAnimParams(animParams);
        animConfig = config;
        if (!parsed) {
            parsed = true;
            // The task reads the config through getAnimConfig when it runs, so it picks up the
            // most recent config. The download is skipped when the URL is empty or ResourceCache
            // already holds a secondary copy, and a RequestException ends the task without a
            // retry.
            ThreadUtil.execute(new SafeRunnable() {

                @Override
                public void safelyRun() {
                    AdAnimConfig animConfig = getAnimConfig(LottieInteractView.this);
                    if (animConfig == null) {
                        return;
                    }
                    String url = animConfig.getSourceUrl();
                    if (animConfig != null) {
                        if (!TextUtils.isEmpty(url)){
                            boolean isCache = ResourceCache.getInstance().hasSecondary(url);
                            if (!isCache) {
                                MaterialRequest materialRequest = new MaterialRequest(url, null);
                                HttpRequest request = new HttpRequest(materialRequest);
                                try {
                                    request.request();
                                } catch (RequestException e) {

                                }
                            }
                        }
                    }
                }
            });
        }
        // The animation view's type comes from the config, which derives it from the interact type
        // and source.
        animView.setType(config.getType());
        if (isLoopable()){
            // Shake tuning is read back from AnimParams getters that this method does not set, so
            // the values come from AnimParams itself. A new ShakeManager replaces the previous one
            // on each parse.
            shakeManager = new ShakeManager(mContext.forViewConstruction());
            shakeManager.setAcceleration(animParams.getAcceleration());
            shakeManager.setShakeCount(animParams.getShakeCount());

            shakeManager.setRotateAngle(animParams.getRotateAngle());
            shakeManager.setShakeInterval(animParams.getShakeInterval());
            shakeManager.setShakeDuration(animParams.getShakeDuration());
            shakeManager.setRotateDuration(animParams.getRotateDuration());

            animView.setShakeManager(shakeManager);
        }
    }

    /**
     * The static accessors let the anonymous touch listener read the current fields at event time
     * instead of capturing them when it is created.
     */
    public static AdAnimConfig getAnimConfig(LottieInteractView view) {
        return view.animConfig;
    }
    public static int interactTypeOf(LottieInteractView view) {
        return view.getInteractType();
    }
    public static TouchHandler touchHandlerOf(LottieInteractView view) {
        return view.touchHandler;
    }
    public static ClickListener clickListenerOf(LottieInteractView view) {
        return view.clickListener;
    }
    public static AdMaterial materialOf(LottieInteractView view) {
        return view.material;
    }

    public String getSource(){
        return source;
    }

    public boolean isSwipeable(){
        return AdAnimConfig.isSwipeType(interactType);
    }
    private int getInteractType(){
        return interactType;
    }

    public void setClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Starts shaking when a ShakeManager exists and does nothing otherwise; it returns 0 in either
     * case.
     */
    public int triggerShakeStart(){
        if (shakeManager != null){
            shakeManager.startShake();
        }
        return 0;
    }

    /**
     * Returns the swipe angle that the TouchHandler has gathered, or 0 when no handler was
     * installed because the type is not touchable.
     */
    public double getTouchValue(){
        if (touchHandler != null){
            return touchHandler.getAngle();
        }
        return 0;
    }

    /**
     * Stops shaking when a ShakeManager exists; it returns 0 in either case.
     */
    public int triggerShakeEnd(){
        if (shakeManager != null) {
            shakeManager.stopShake();
        }
        return 0;
    }

    /**
     * Builds the AdMaterial through VafViewUtils.parseMargin, using this view's context.
     */
    private AdMaterial loadMaterial(String value){
        return VafViewUtils.parseMargin(mContext, value);
    }

    /**
     * Must run after onParseValueFinished, because it reads animConfig, shakeManager and source. A
     * null model leaves everything unchanged. Any exception sets visibility 2 on both this view
     * and viewBase.
     */
    public void load(final AdModel model, final ViewBase viewBase){
        if (model == null){
            return;
        }
        try {
            // The path comes from the secondary resource cache that the background task in
            // onParseValueFinished fills.
            String path = ResourceCache.getInstance().getSecondaryPath(mContext.forViewConstruction(), source);
            animView.loadAnimation(path, source);
            // 类型 7 只播放一次
            if (animConfig != null && animConfig.getType() == 7){
                animView.loop(false);
            } else {
                animView.loop(true);
            }

            // The shake helper receives the current clickListener, so setClickListener has to be
            // called before load for the shake path to report clicks.
            if (shakeManager != null){
                shakeManager.setAnimHelper(new ShakeAnimHelper(mContext.forViewConstruction(), shakeManager , animView,null, this, clickListener , false));
            }

            // The text delegate is created with caching on so the animation's text layers can be
            // replaced.
            TextDelegate textDelegate = new TextDelegate(animView);
            animView.setTextDelegate(textDelegate);
            textDelegate.setCacheText(true);

            // startX and startY live in the listener, so each UP is measured against the most
            // recent DOWN.
            animView.setOnTouchListener(new View.OnTouchListener() {
                public float startX, startY;
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (interactTypeOf(LottieInteractView.this) == 5
                            ||(interactTypeOf(LottieInteractView.this) == 3
                            && model.getRenderType() != 2)){
                        //这些类型的触摸事件透传
                        return false;
                    }
                    // A DOWN clears the TouchHandler's earlier path before recording the first
                    // point, which keeps consecutive gestures separate.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        startX = motionEvent.getRawX();
                        startY = motionEvent.getRawY();
                        if (touchHandlerOf(LottieInteractView.this) != null){
                            touchHandlerOf(LottieInteractView.this).reset();
                            touchHandlerOf(LottieInteractView.this).addPoint(new Pair<>(startX, startY));
                        }
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        float endX = motionEvent.getRawX();
                        float endY = motionEvent.getRawY();
                        if (touchHandlerOf(LottieInteractView.this) != null) {
                            touchHandlerOf(LottieInteractView.this).addPoint(new Pair<>(endX, endY));
                        }
                        // The straight-line distance separates slides from taps. For a start of
                        // (100,100) and an end of (120,115), the distance is sqrt(400+225)=25,
                        // which is over 24 and counts as a slide; an end of (110,110) gives about
                        // 14.1 and counts as a tap.
                        double offset = Math.sqrt(Math.pow((endX - startX), 2) + Math.pow((endY - startY), 2));
                        if (offset > 24) {
                            // A slide is reported only for touch types and only when the
                            // TouchHandler accepts the angle. Types 1 and 2 send sign +1 and all
                            // other types send -1. An accepted slide, and any long move on a
                            // non-touch type, is consumed without a click.
                            if(!isTouchable()){
                                return true;
                            }
                            if (touchHandlerOf(LottieInteractView.this) != null) {
                                double angle = touchHandlerOf(LottieInteractView.this).getAngle();
                                if (touchHandlerOf(LottieInteractView.this).isAngleValid(angle)) {
                                    int sign = interactTypeOf(LottieInteractView.this) == 1 ||
                                                    interactTypeOf(LottieInteractView.this) == 2 ? 1 : -1;
                                    if (clickListenerOf(LottieInteractView.this) != null) {
                                        clickListenerOf(LottieInteractView.this).onSlide(LottieInteractView.this, isAutoDL(), VafViewUtils.getActionParamValue(LottieInteractView.this), sign, angle, (int) motionEvent.getRawX(), (int) motionEvent.getRawY(), (int) motionEvent.getX(), (int) motionEvent.getY());
                                    }
                                    return true;
                                }
                            }
                        } else {
                            // A rejected slide on a touch type also ends up here because there is
                            // no else branch, so it reaches only the final return. Taps on
                            // non-swipe types are consumed with no callback.
                            if (!isSwipeable()){
                                return true;
                            }
                            if (materialOf(LottieInteractView.this) != null){
                                float x = motionEvent.getX();
                                float y = motionEvent.getY();
                                // With a material, a click fires only when the tap lies inside
                                // both the material rectangle and the measured view size. A tap
                                // outside is still consumed, so it does not reach views
                                // underneath.
                                if (!(y < materialOf(LottieInteractView.this).getTop() || y > getComMeasuredHeight() || y > materialOf(LottieInteractView.this).getHeight() + materialOf(LottieInteractView.this).getTop() ||
                                        x < materialOf(LottieInteractView.this).getLeft() || x > getComMeasuredWidth() || x > (materialOf(LottieInteractView.this).getWidth() + materialOf(LottieInteractView.this).getLeft()))) {
                                    if (clickListenerOf(LottieInteractView.this) != null) {
                                        clickListenerOf(LottieInteractView.this).onClick(LottieInteractView.this, isAutoDL(), VafViewUtils.getActionParamValue(LottieInteractView.this), (int) motionEvent.getRawX(), (int) motionEvent.getRawY(),
                                                (int) motionEvent.getX(), (int) motionEvent.getY());
                                    }
                                }
                                return true;
                            }
                            // Without a material, any tap on a swipe type produces a click.
                            if (clickListenerOf(LottieInteractView.this) != null){
                                clickListenerOf(LottieInteractView.this).onClick(LottieInteractView.this, isAutoDL(), VafViewUtils.getActionParamValue(LottieInteractView.this), (int) motionEvent.getRawX(), (int) motionEvent.getRawY(),
                                        (int) motionEvent.getX(), (int) motionEvent.getY());
                            }
                        }
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                        // MOVE points build the path from which the TouchHandler computes the
                        // angle at UP.
                        float moveX = motionEvent.getRawX();
                        float moveY = motionEvent.getRawY();
                        if (touchHandlerOf(LottieInteractView.this) != null) {
                            touchHandlerOf(LottieInteractView.this).addPoint(new Pair<>(moveX, moveY));
                        }
                    }
                    // Consuming every remaining event keeps the MOVE and UP events of the gesture
                    // coming to this listener.
                    return true;
                }
            });
            // For touch types, gestures on the sibling viewBase's native view are handled by a
            // TouchHandler, and its distance is scaled like the other parameters; a touch distance
            // of 50 at scale 2 becomes 100. Without a viewBase this view is given visibility 2
            // instead.
            if (isTouchable()){
                if (viewBase != null){
                    View view = viewBase.getNativeView();
                    TouchHandler touchHandler = new TouchHandler(this, view , model);
                    touchHandler.setAutoDL(isAutoDL());
                    touchHandler.setActionParam(VafViewUtils.getActionParamValue(this));
                    touchHandler.setInteractType(interactType);
                    if (animConfig != null){
                        AnimParams params = animConfig.getAnimParams();
                        if (params != null){
                            touchHandler.setTouchDistance(params.getTouchDistance() * mScaleFactor);
                        }
                    }
                    if (view != null){
                        view.setOnTouchListener(touchHandler);
                    }
                    touchHandler.setClickListener(clickListener);

                    // Storing the handler lets the touch listener and getTouchValue reach it.
                    this.touchHandler = touchHandler;
                } else {
                    setVisibility(2);
                }
            }
            // For non-touch types, visibility 2 is applied to viewBase.
            if (!isTouchable() && viewBase != null){
                viewBase.setVisibility(2);
            }
            // Set only after every step above finishes without an exception.
            model.setInteractLoaded(true);
        } catch (Exception e){
            if (viewBase != null) {
                viewBase.setVisibility(2);
            }
            setVisibility(2);
        }
    }

    /**
     * Factory that the virtual-view framework uses to create this component for each template
     * node.
     */
    public static class Builder implements IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new LottieInteractView(context, cache);
        }
    }

    /**
     * Forwards to the animation view so its playback follows the host's lifecycle.
     */
    public void pause(){
        animView.pauseAnimation();
    }

    public void cancel(){
        animView.cancel();
    }

    public void resume(){
        animView.resumeAnimation();
    }

}
