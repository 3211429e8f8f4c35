package ad.nativeview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gradientbutton.GradientButtonLayout;
import com.velvivik.AspectRatioFrameLayout;
import com.xd.xxdwyy.vivo.R;

import ad.bridge.AdHost;
import ad.bridge.AdItem;
import ad.model.AdInteraction;
import ad.model.AdSlotConfig;
import ad.model.AdViewBinder;
import ads.overlay.view.AdContainerView;
import app.config.weighted.CountReader;
import app.messaging.util.DensityUtil2;
import app.bitmap.cache.ImageLoader;
import ads.config.AppLog2;
import ads.config.DimensionHelper;
import ads.config.KvStore;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

import java.util.List;
import java.util.Random;

public class AdDialogView extends AdContainerView {
    public TextView introduceText, descText, appNameText, companyText, versionText, privacyText, permissionText;

    public View rootView;
    public View closeView, animatedView;
    public TextView actionButton;
    public LinearLayout bottomLayout;
    public int layoutId;
    public int orientation;
    public TextView titleText;
    public AspectRatioFrameLayout mediaContainer;
    public int topMargin; // 顶部边距
    public FrameLayout closeLayout;
    public AdDialogListener listener;
    public int preDrawCount;
    public int templateType;
    public int screenWidth;
    public int screenHeight;

    public AdDialogView(@NonNull Context context, @NonNull AdSlotConfig config) {
        super(context, config);
    }

    public final void selectLayout() {
        templateType = adItem.getTemplateId();
        switch (templateType) {
            case 1:
                layoutId = R.layout.zbk;
                break;
            case 2:
                layoutId = R.layout.l2p;
                break;
            case 3:
            case 32:
                layoutId = R.layout.e1u;
                break;
            case 4:
                layoutId = R.layout.ihh;
                break;
            case 5:
                layoutId = R.layout.g_4;
                break;
            case 6:
                layoutId = R.layout.yh2;
                break;
            case 7:
                layoutId = R.layout.orc;
                break;
            case 8:
                layoutId = R.layout.n6e;
                break;
            case 11:
            case 12:
            case 24:
            case 25:
            case 26:
                layoutId = R.layout.vnv;
                break;
            case 13:
            case 14:
                layoutId = R.layout.nc9;
                break;
            case 15:
                layoutId = R.layout.k5a;
                break;
            case 9:
            case 10:
                layoutId = R.layout.veq;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutId = R.layout.e1u;
                break;
            default:
                adItem.logWarning(StringDecoder.decode(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 157));
                templateType = 3;
                layoutId = R.layout.e1u;
                break;
        }

        rootView = LayoutInflater.from(getContext()).inflate(layoutId, null);

        if (!adItem.getSourceType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 76))
                && !adItem.getSourceType().equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 225))) {
            setBackgroundColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 229)));
        }
    }

    @Override
    public void initViews() {
        selectLayout();
        AdViewBinder.AdViewBinderBuilder builder = new AdViewBinder.AdViewBinderBuilder(rootView);
        builder.bindMedia(R.id.ocd);
        builder.bindBottom(R.id.nxp);
        builder.bindAction(R.id.and);
        builder.bindTitle(R.id.title_text);
        builder.bindText(R.id.ksn);
        binderBuilder = builder;

        titleText = rootView.findViewById(R.id.title_text);
        closeView = rootView.findViewById(R.id.close_view);
        closeLayout = rootView.findViewById(R.id.close_layout);
        mediaContainer = rootView.findViewById(R.id.ocd);
        descText = rootView.findViewById(R.id.ksn);
        actionButton = rootView.findViewById(R.id.and);
        bindAdInfo();

        if (actionButton == null) {
            GradientButtonLayout actionButtonProgress = rootView.findViewById(R.id.ny8);
            actionButton = actionButtonProgress.getTextView();
            actionButton.setId(R.id.and);
            actionButtonProgress.setStartColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 73)));
            actionButtonProgress.setEndColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 43)));
        }

        bottomLayout = new LinearLayout(getContext());
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setId(R.id.nxp);
        View leftContent = rootView.findViewById(R.id.x33);// 可能为空
        animatedView = rootView.findViewById(R.id.j6l);
        clickableViews.add(animatedView);
        clickableViews.add(mediaContainer);
        if (leftContent != null && (templateType == 10 || templateType == 12 || templateType == 14)){
            leftContent.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animatedView.getLayoutParams();
            layoutParams.topMargin = 0;
            animatedView.setLayoutParams(layoutParams);
        } else if (leftContent != null){
            clickableViews.add(leftContent);
        }

        if (templateType == 15){
            String iconUrl = config.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)){
                ImageView imageView = rootView.findViewById(R.id.wfr);
                imageView.setVisibility(VISIBLE);
                binderBuilder.bindIcon(R.id.wfr);

                ImageLoader.defaultInstance().loadImage(getContext(), iconUrl,
                        new ImageLoader.OnImageLoadListener() {
                            @Override
                            public void onSuccess(String url, Bitmap bitmap) {
                                if (imageView != null) {
                                    AdDialogView.this.bitmap = bitmap;
                                    imageView.setImageBitmap(AdDialogView.this.bitmap);
                                }
                            }

                            @Override
                            public void onError(String url, String error) {
                            }
                        });
            }
        }

        String desc = !TextUtils.isEmpty(config.getDesc()) ? config.getDesc() : "";
        String title = !TextUtils.isEmpty(config.getTitle()) ? config.getTitle() : StringDecryptor.decryptString(new byte[]{}, 4);
        String actionText = !TextUtils.isEmpty(config.getButtonText()) ? config.getButtonText() : StringDecryptor.decryptString(new byte[]{}, 125);
        if (titleText != null) {
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            binderBuilder.bindTitle(R.id.title_text);
        }
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            if (templateType == 3 || templateType == 6) {
                desc = title + StringDecoder.decode(new byte[]{}, 10) + desc;
            } else if (TextUtils.isEmpty(desc)){
                desc = title;
            }
            if (descText != null) {
                descText.setVisibility(VISIBLE);
                descText.setText(desc);
                binderBuilder.bindText(R.id.ksn);
            }
        }

        if (actionButton != null) {
            clickableViews.add(actionButton);
            actionButton.setText(actionText);
            binderBuilder.bindText(actionButton.getId());
        }
        setupCloseButton();
        adjustCloseButton();

        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );
        adjustMediaSize(mediaContainer, containerParams);
        if (templateType == 15){
            containerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            containerParams.topMargin = DimensionHelper.getDimensionPixelSize2(getContext());
        } else {
            containerParams.gravity = Gravity.CENTER;
            if (orientation == 1){
                try{
                    String platform = adItem.getPlatform().toLowerCase();
                    if (TextUtils.equals(platform, StringDecryptor.decryptString(new byte[]{}, 35))
                            || TextUtils.equals(platform, StringDecryptor.decryptString(new byte[]{}, 108))
                            || TextUtils.equals(platform, StringDecryptor.decryptString(new byte[]{}, 58))
                            || TextUtils.equals(platform, StringDecoder.decode(new byte[]{}, 100))){
                        containerParams.leftMargin = containerParams.rightMargin = DensityUtil2.dipToPx(getContext(), 10);
                    }
                } catch (Exception ignored){

                }
            }
        }
        addView(rootView, containerParams);

        int delayMillis = getShowInterval(adItem);
        if (delayMillis > 0) {
            Handler handler = new Handler();
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (closeLayout != null) {
                                closeLayout.setVisibility(VISIBLE);
                            }
                        }
                    }, delayMillis
            );
        } else {
            if (closeLayout != null) {
                closeLayout.setVisibility(VISIBLE);
            }
        }

        if (templateType == 15){
            animation = ObjectAnimator.ofFloat(rootView.findViewById(R.id.j6l), StringDecoder.decode(new byte[]{}, 11), screenHeight, 0);
            animation.setDuration(500);
            animation.start();
        } else {
            animation = new AnimatorSet();
            ObjectAnimator buttonScaleX = ObjectAnimator.ofFloat(actionButton, StringDecoder.decode(new byte[]{}, 154), 1.0f, 0.8f, 1.0f);
            ObjectAnimator buttonScaleY = ObjectAnimator.ofFloat(actionButton, StringDecoder.decode(new byte[]{}, 180), 1.0f, 0.8f, 1.0f);

            buttonScaleX.setRepeatCount(ValueAnimator.INFINITE);
            buttonScaleY.setRepeatCount(ValueAnimator.INFINITE);

            ((AnimatorSet) animation).setDuration(1000);
            ((AnimatorSet) animation).play(buttonScaleX).with(buttonScaleY);
            animation.start();
        }
    }

    public final void bindAdInfo() {
        try {
            String name = config.getAdName();
            if (!TextUtils.isEmpty(name)) {
                RelativeLayout adInfoLayout = rootView.findViewById(R.id.bhm);
                appNameText = rootView.findViewById(R.id.ad_app_name);
                companyText = rootView.findViewById(R.id.ad_company);
                versionText = rootView.findViewById(R.id.ad_app_version);
                privacyText = rootView.findViewById(R.id.ad_privacy);
                permissionText = rootView.findViewById(R.id.ad_permission);
                introduceText = rootView.findViewById(R.id.ad_introduce);
                adInfoLayout.setVisibility(VISIBLE);
                String company = config.getAdCompany();
                String version = config.getAdVersion();
                appNameText.setText(name);
                companyText.setText(company);
                versionText.setText(version);
                AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 7),
                        StringDecryptor.decryptString(new byte[]{}, 132) + name + StringDecoder.decode(new byte[]{}, 150) + company + StringDecoder.decode(new byte[]{}, 221) + version);
                privacyText.setText(StringDecryptor.decryptString(new byte[]{}, 116));
                privacyText.setOnClickListener(this::onPrivacyClick);
                permissionText.setText(StringDecryptor.decryptString(new byte[]{}, 55));
                permissionText.setOnClickListener(this::onPermissionClick);
                introduceText.setText(StringDecoder.decode(new byte[]{}, 49));
                introduceText.setOnClickListener(this::onIntroduceClick);
            } else {
                AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 137));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 84) + t);
        }
    }

    @Override
    public void addCenteredView(View view) {
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        containerParams.gravity = Gravity.CENTER;

        mediaContainer.setRatio(1.6f);
        AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 18), StringDecryptor.decryptString(new byte[]{}, 142) + 1.6f);
        fillMedia(mediaContainer, config.getBigBitmap());

        mediaContainer.addView(view, containerParams);

        FrameLayout.LayoutParams placeParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        placeParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(bottomLayout, placeParams);
        bindBottomLayout(bottomLayout);

        if (templateType == 15){
            adjustTopLayout(mediaContainer);
        }
    }

    @Override
    public void onModeChanged(int newMode) {
        super.onModeChanged(newMode);
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.lv4);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        imageParams.gravity = Gravity.CENTER;
        if (bitmapWidth == bitmapHeight && (bitmapWidth < 150f || bitmapHeight < 150f)) {
            imageParams.width = bitmapWidth;
            imageParams.height = bitmapHeight;
        }
        if (templateType >= 9 && templateType <= 17) {
            if (templateType == 15){
                int paddingVertical = DensityUtil2.dipToPx(getContext(), 4);
                int paddingHorizon = DensityUtil2.dipToPx(getContext(), 2);
                imageView.setPadding(paddingHorizon, paddingVertical, paddingHorizon, paddingVertical);
                imageView.setBackgroundResource(R.drawable.xjf);
            }
        } else {
            float ratio = (float) bitmapWidth / bitmapHeight;
            if (ratio == 0){
                mediaContainer.setRatio(1.6f);
            } else {
                mediaContainer.setRatio(ratio);
            }
        }
        AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 138), StringDecryptor.decryptString(new byte[]{}, 34) + templateType + StringDecoder.decode(new byte[]{}, 122) + mediaContainer.getRatio());
        if (templateType != 15) {
            Bitmap imageBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
            config.setBigBitmap(imageBitmap);
            fillMedia(mediaContainer, imageBitmap);
        }
        mediaContainer.addView(imageView, imageParams);
        FrameLayout.LayoutParams placeParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        placeParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaContainer.addView(bottomLayout, placeParams);
        bindBottomLayout(bottomLayout);
    }

    @Override
    public void attachAdView(AdHost ad, String loc) {
        super.attachAdView(ad, loc);
        int delayMillis = getShowInterval(adItem);
        if (delayMillis > 0){
            Handler handler = new Handler();
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (closeLayout != null) {
                                closeLayout.setVisibility(VISIBLE);
                            }
                        }
                    }, delayMillis
            );
        } else {
            if (closeLayout != null) {
                closeLayout.setVisibility(VISIBLE);
            }
        }
        if (templateType == 15){
            animation = ObjectAnimator.ofFloat(rootView.findViewById(R.id.j6l), StringDecoder.decode(new byte[]{}, 29), screenHeight, 0);
            animation.setDuration(500);
            animation.start();
        } else {
            animation = new AnimatorSet();
            ObjectAnimator buttonScaleX = ObjectAnimator.ofFloat(actionButton, StringDecoder.decode(new byte[]{}, 52), 1.0f, 0.8f, 1.0f);
            ObjectAnimator buttonScaleY = ObjectAnimator.ofFloat(actionButton, StringDecryptor.decryptString(new byte[]{}, 245), 1.0f, 0.8f, 1.0f);

            buttonScaleX.setRepeatCount(ValueAnimator.INFINITE);
            buttonScaleY.setRepeatCount(ValueAnimator.INFINITE);

            ((AnimatorSet) animation).setDuration(1000);
            ((AnimatorSet) animation).play(buttonScaleX).with(buttonScaleY);
            animation.start();
        }
    }

    public final void fillMedia(AspectRatioFrameLayout mediaContainer, Bitmap bitmap) {
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            if (orientation == 1) {
                if (templateType >= 9 && templateType <= 17){
                    mediaContainer.addView(createBitmapView(getContext(), bitmap), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                    ImageView maskview = new ImageView(getContext());
                    maskview.setScaleType(ImageView.ScaleType.FIT_XY);
                    maskview.setImageResource(R.drawable.t8s);
                    mediaContainer.addView(maskview, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                } else if (width / height < 5f / 3
                        || width < 150f || height < 150f) {
                    AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 7) + 5f / 3);
                    mediaContainer.setRatio(5f / 3);
                    ImageView imageView = createBitmapView(getContext(), bitmap);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mediaContainer.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                    ImageView maskview = new ImageView(getContext());
                    maskview.setScaleType(ImageView.ScaleType.FIT_XY);
                    maskview.setImageResource(R.drawable.t8s);
                    mediaContainer.addView(maskview, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
            } else {
                mediaContainer.addView(createBitmapView(getContext(), bitmap), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                ImageView maskview = new ImageView(getContext());
                maskview.setScaleType(ImageView.ScaleType.FIT_XY);
                maskview.setImageResource(R.drawable.t8s);
                mediaContainer.addView(maskview, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                // 添加图片，加载完成后再设置
                ImageView imageView = createBitmapView(getContext(), null);
                mediaContainer.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                ImageView maskview = new ImageView(getContext());
                maskview.setScaleType(ImageView.ScaleType.FIT_XY);
                maskview.setImageResource(R.drawable.t8s);
                mediaContainer.addView(maskview, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                loadImage(url, new ImageLoader.OnImageLoadListener() {
                    @Override
                    public void onSuccess(final String url, final Bitmap bitmap) {
                        if (adItem == null) {
                            AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 14),
                                    StringDecryptor.decryptString(new byte[]{}, 81));
                            return;
                        }
                        if (bitmap == null) {
                            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 167),
                                    StringDecoder.decode(new byte[]{}, 156));
                            mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 253)));
                            return;
                        }
                        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 145),
                                StringDecoder.decode(new byte[]{}, 165));
                        config.setBigBitmap(bitmap);
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (adItem == null) {
                            AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 84),
                                    StringDecoder.decode(new byte[]{}, 46));
                            return;
                        }
                        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 20),
                                StringDecoder.decode(new byte[]{}, 195) + error);
                        mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 205)));
                    }
                });
            } else {
                mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 178)));
            }
        }
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 142),
                        StringDecoder.decode(new byte[]{}, 147));
    }

    @Override
    public void onClick() {
        super.onClick();
        try {
            int click_count = KvStore.getInt(StringDecryptor.decryptString(new byte[]{}, 110), 0) + 1;
            KvStore.putInt(StringDecoder.decode(new byte[]{}, 115), click_count);
            AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 140),
                StringDecryptor.decryptString(new byte[]{}, 109) + click_count);
            if (templateType == 19 || templateType == 20 || templateType == 21){
                int size = DensityUtil2.dipToPx(getContext(), 25);
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                closeView.setLayoutParams(layoutParams);
                AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 117),
                        StringDecryptor.decryptString(new byte[]{}, 125));
            }
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onAdShown() {
        super.onAdShown();
    }

   public final void setupCloseButton() {
        int show_count = KvStore.getInt(StringDecryptor.decryptString(new byte[]{}, 243), 0);
        int click_count = KvStore.getInt(StringDecoder.decode(new byte[]{}, 220), 0);
        boolean allowClose = false;
        int probability = 0;
        // 展示次数多于点击次数时，按权重与次数计算关闭按钮不可用的概率
        if (show_count <= click_count) {
            show_count = show_count + 1;
            KvStore.putInt(StringDecryptor.decryptString(new byte[]{}, 68), 0);
        } else {
            show_count = show_count + 1;
            probability = CountReader.readCount() * show_count - click_count * 100;
        }
        KvStore.putInt(StringDecryptor.decryptString(new byte[]{}, 222), show_count);
        Random random = new Random();
        int randomNumber = random.nextInt(100); // 生成一个0到99的随机数
        if (randomNumber >= probability) {
            allowClose = true;
        }
        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 48),
                StringDecryptor.decryptString(new byte[]{}, 136) + show_count
                        + StringDecryptor.decryptString(new byte[]{}, 6) + click_count
                        + StringDecoder.decode(new byte[]{}, 30) + probability
                        + StringDecryptor.decryptString(new byte[]{}, 27) + randomNumber
                        + StringDecoder.decode(new byte[]{}, 176));
        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 18),
                StringDecryptor.decryptString(new byte[]{}, 140) + CountReader.readCount()
                        + StringDecryptor.decryptString(new byte[]{}, 188) + allowClose
                        + StringDecryptor.decryptString(new byte[]{}, 155));
        if (allowClose) {
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (listener.resolveType(adItem) == 1) {
                            onModeChanged(0);
                        } else {
                            onAdShown();
                        }
                    } else {
                        onAdShown();
                    }
                }
            });
        } else {
            clickableViews.add(closeView);
        }
        bindDownloadStatus(actionButton);
        // 阻止点击穿透
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public final void adjustTopLayout(AspectRatioFrameLayout container){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        layoutParams.topMargin += DensityUtil2.dipToPx(getContext(), 44);
        container.setLayoutParams(layoutParams);

        RelativeLayout topLayout = rootView.findViewById(R.id.top_layout);
        LinearLayout.LayoutParams topParam = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        topParam.height = LayoutParams.WRAP_CONTENT;
        topParam.weight = 0;
        topLayout.setLayoutParams(topParam);

        RelativeLayout midLayout = rootView.findViewById(R.id.vgd);
        LinearLayout.LayoutParams midParam = (LinearLayout.LayoutParams) midLayout.getLayoutParams();
        midParam.height = LayoutParams.MATCH_PARENT;
        midLayout.setLayoutParams(midParam);
    }

    public final void adjustMediaSize(AspectRatioFrameLayout container, FrameLayout.LayoutParams containerParams) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(StringDecryptor.decryptString(new byte[]{}, 83));
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        if (screenWidth > screenHeight) { //横屏
            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 85), StringDecryptor.decryptString(new byte[]{}, 8));
            orientation = 0;
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = LayoutParams.MATCH_PARENT;
            container.setLayoutParams(layoutParams);
        } else {
            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 79));
            orientation = 1;
        }
        container.setMode(orientation);

        if (orientation == 0) { //横屏模式
            containerParams.width = LayoutParams.WRAP_CONTENT;
            containerParams.height = LayoutParams.MATCH_PARENT;
            AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 110), StringDecryptor.decryptString(new byte[]{}, 225));
            preDrawCount = 0;
            if (templateType == 2 || templateType == 5) {
                View view = rootView.findViewById(R.id.x54);
                if (view != null){
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(layoutParams);
                }
            }

            container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (preDrawCount > 1){
                        container.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    // 调整容器大小
                    ViewGroup.LayoutParams layoutParams = animatedView.getLayoutParams();
                    if (layoutParams != null){
                        int paddingLeft = animatedView.getPaddingLeft();
                        int paddingRight = animatedView.getPaddingRight();
                        int width = container.getWidth() + paddingLeft + paddingRight;
                        if (templateType >= 9 && templateType <= 17) {
                            width += (DensityUtil2.dipToPx(getContext(), 10) * 2);
                        }
                        int windowWidth = rootView.getHeight() * 9 / 10;
                        ViewGroup.LayoutParams containerLayoutParams = container.getLayoutParams();
                        AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 158), StringDecryptor.decryptString(new byte[]{}, 213) + width + StringDecoder.decode(new byte[]{}, 183) + container.getHeight() + StringDecoder.decode(new byte[]{}, 35) + container.getRatio());
                        AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 26) + width + StringDecryptor.decryptString(new byte[]{}, 220) + windowWidth);
                        if (width < windowWidth) {
                            if (templateType >= 9 && templateType <= 17) {
                                containerLayoutParams.width = windowWidth - paddingLeft - paddingRight - (DensityUtil2.dipToPx(getContext(), 10) * 2);
                            } else {
                                containerLayoutParams.width = windowWidth - paddingLeft - paddingRight;
                            }
                            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 19) + containerLayoutParams.width);
                            container.setRatio((float) containerLayoutParams.width / container.getHeight());
                            container.setLayoutParams(containerLayoutParams);
                            width = windowWidth;
                        } else {
                            float nowRatio = (float) container.getWidth() / container.getHeight();
                            if (container.getRatio() != 0 && (nowRatio > container.getRatio() + 1f || nowRatio < container.getRatio() - 1f)) { //与设置的ratio相差较大
                                Log.d(StringDecryptor.decryptString(new byte[]{}, 181), StringDecryptor.decryptString(new byte[]{}, 51) + container.getRatio());
                                containerLayoutParams.width = (int) (container.getHeight() * container.getRatio());
                                container.setRatio(0);
                                container.setLayoutParams(containerLayoutParams);
                                if (templateType >= 9 && templateType <= 17) {
                                    width = containerLayoutParams.width + paddingLeft + paddingRight + (DensityUtil2.dipToPx(getContext(), 10) * 2);
                                } else {
                                    width = containerLayoutParams.width + paddingLeft + paddingRight;
                                }
                            } else if (container.getRatio() == 0.0) {
                                Log.d(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 132) + container.getRatio());
                                containerLayoutParams.width = (int) (container.getHeight() * 1.6);
                                container.setRatio(1.6f);
                                container.setLayoutParams(containerLayoutParams);
                                Log.d(StringDecryptor.decryptString(new byte[]{}, 193), StringDecryptor.decryptString(new byte[]{}, 241) + containerLayoutParams.width + StringDecoder.decode(new byte[]{}, 49) + containerLayoutParams.height);
                                if (templateType >= 9 && templateType <= 17) {
                                    width = containerLayoutParams.width + paddingLeft + paddingRight + (DensityUtil2.dipToPx(getContext(), 10) * 2);
                                } else {
                                    width = containerLayoutParams.width + paddingLeft + paddingRight;
                                }
                            } else if (container.getRatio() == 0.0) {
                                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 48) + container.getRatio());
                                containerLayoutParams.width = (int) (container.getHeight() * 1.6);
                                container.setRatio(1.6f);
                                container.setLayoutParams(containerLayoutParams);
                                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 143), StringDecoder.decode(new byte[]{}, 8) + containerLayoutParams.width + StringDecoder.decode(new byte[]{}, 245) + containerLayoutParams.height);
                                if (templateType >= 9 && templateType <= 17) {
                                    width = containerLayoutParams.width + paddingLeft + paddingRight + (DensityUtil2.dipToPx(getContext(), 10) * 2);
                                } else {
                                    width = containerLayoutParams.width + paddingLeft + paddingRight;
                                }
                            } else if (container.getRatio() == 0.0) {
                                AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 102) + container.getRatio());
                                containerLayoutParams.width = (int) (container.getHeight() * 1.6);
                                container.setRatio(1.6f);
                                container.setLayoutParams(containerLayoutParams);
                                AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 25), StringDecryptor.decryptString(new byte[]{}, 38) + containerLayoutParams.width + StringDecoder.decode(new byte[]{}, 112) + containerLayoutParams.height);
                                if (templateType >= 9 && templateType <= 17) {
                                    width = containerLayoutParams.width + paddingLeft + paddingRight + (DensityUtil2.dipToPx(getContext(), 10) * 2);
                                } else {
                                    width = containerLayoutParams.width + paddingLeft + paddingRight;
                                }
                            }
                        }
                        layoutParams.width = width;
                        layoutParams.height = LayoutParams.MATCH_PARENT;
                        animatedView.setLayoutParams(layoutParams);
                    }
                    preDrawCount++;
                    return false;
                }
            });
        }
    }

    public final void adjustCloseButton() {
        // 调整关闭按钮
        int size = 0;
        if (templateType == 19) {
            size = DensityUtil2.dipToPx(getContext(), 11);
            AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 18));
        } else if (templateType == 20 || templateType == 23) {
            size = DensityUtil2.dipToPx(getContext(), 15);
            AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 236));
        } else if (templateType == 21) {
            size = DensityUtil2.dipToPx(getContext(), 20);
            AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 86), StringDecryptor.decryptString(new byte[]{}, 203));
        } else if (templateType == 22) {
            size = DensityUtil2.dipToPx(getContext(), 10);
            AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 159), StringDecryptor.decryptString(new byte[]{}, 130));
        } else if (templateType == 32) {
            size = DensityUtil2.dipToPx(getContext(), 32);
            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 172), StringDecryptor.decryptString(new byte[]{}, 142));

        } else {
            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 187), StringDecryptor.decryptString(new byte[]{}, 64));
        }
        if (size > 0) {
            try {
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                closeView.setLayoutParams(layoutParams);

                String platform = adItem.getPlatform().toLowerCase();
                if (!TextUtils.isEmpty(platform) && StringDecryptor.decryptString(new byte[]{}, 224).equals(platform)) {
                    if (closeLayout != null) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) closeLayout.getLayoutParams();
                        params.gravity = Gravity.RIGHT;
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }

        if (closeLayout != null) {
            closeLayout.setVisibility(INVISIBLE); //初始为不可关闭
        }
    }

    private void onPermissionClick(View v) {
        config.onViewClick(AdInteraction.ClickEvent.Type.PERMISSION, v);
    }

    //隐私保护
    private void onPrivacyClick(View v) {
        config.onViewClick(AdInteraction.ClickEvent.Type.PRIVACY, v);
    }

    // 介绍页面
    private void onIntroduceClick(View v) {
        config.onViewClick(AdInteraction.ClickEvent.Type.INTRODUCE, v);
    }

    @Override
    public boolean applyLayoutParams() {
        if (!TextUtils.isEmpty(adItem.getConfig(StringDecoder.decode(new byte[]{}, 204)))) {
            topMargin = Integer.parseInt(adItem.getConfig(StringDecryptor.decryptString(new byte[]{}, 181)));
        }

        FrameLayout.LayoutParams containerParams;
        if (!adItem.getSourceType()
                .equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 169)) && !adItem.getSourceType().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 101))) {
            containerParams = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
            );
        } else {
            containerParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );
        }
        containerParams.gravity = Gravity.CENTER;
        if (getChildCount() == 1 && topMargin > 0) {
            View child = getChildAt(0);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.topMargin = topMargin;
        }

        setLayoutParams(containerParams);
        return true;
    }

    public TextView getActionButton() {
        return actionButton;
    }

    public void setListener(AdDialogListener listener) {
        this.listener = listener;
    }

    public interface AdDialogListener {
        int resolveType(AdItem helper);
    }

    public AdViewBinder.AdViewBinderBuilder getLayoutHelper() {
        if (binderBuilder != null) {
            return binderBuilder;
        }
        AdViewBinder.AdViewBinderBuilder builder = new AdViewBinder.AdViewBinderBuilder(rootView);
        builder.bindMedia(R.id.ocd);
        builder.bindBottom(R.id.nxp);
        builder.bindAction(R.id.and);
        builder.bindTitle(R.id.title_text);
        builder.bindText(R.id.ksn);
        binderBuilder = builder;
        return builder;
    }

    @Override
    public String getTypeName() {
        return StringDecryptor.decryptString(new byte[]{}, 132);
    }

    public List<View> getClickableViews() {
        return clickableViews;
    }

    public AspectRatioFrameLayout getMediaContainer() {
        return mediaContainer;
    }
}
