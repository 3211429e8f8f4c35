/*
 * Builds and fills the content of a popup ad dialog and reports how it was dismissed.
 * initAdContent builds one fixed view tree under anchorView. That tree is a media stack in
 * mediaContainer, overlaid by the vertical contentLayout2 column, plus a full-size
 * backgroundImage. initViews then picks which parts show, based on the callback's style, material
 * type and whether app info is shown, and fills them from the callback and adModel. initViews
 * dereferences views that initAdContent creates, so it must run after it. Clicks are routed to the
 * shared actionCallback, and dismiss reports gesture coordinates taken from the current
 * interactionView or a distance view.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.ColorUtils;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AnimParams;
import com.vivo.ad.view.DistanceView;
import com.vivo.ad.view.InteractionView;
import com.vivo.ad.view.RatingView;
import com.vivo.mobilead.listener.VideoAdListener;
import com.vivo.mobilead.model.AdConstants;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.adwidget.AdScaledClickViewB;
import com.vivo.mobilead.unified.base.view.adwidget.ClickableAdLayout;
import com.vivo.mobilead.unified.base.view.adwidget.ClickableAdTouchView;
import com.vivo.mobilead.unified.base.view.adwidget.NativeClickableAdLayout;
import com.vivo.mobilead.unified.base.view.adwidget.NativeClickableAdView;
import com.vivo.mobilead.unified.base.view.adwidget.NativeClickableAdWidgetView;
import com.vivo.mobilead.unified.base.view.interaction.InteractionClickListener;
import com.vivo.mobilead.unified.base.view.interaction.InteractionViewHelper;
import com.vivo.mobilead.util.AdLayoutUtils;
import com.vivo.mobilead.util.AdTextUtils;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.AdViewUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.image.loader.ImageCallbacks;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.intent.IntentHelper;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import ad.view.helper.AdViewHelper;

/**
 * 弹窗广告
 */
public class NativeAdDialog extends AdDialog implements DialogInterface.OnShowListener, InteractionClickListener {
    /**
     * Image inside mediaContainer; initViews shows it only for card, app or video styles whose
     * material type is not 20, and hides it in favour of videoContainer otherwise.
     */
    private NativeClickableAdWidgetView imageView;
    /**
     * Full-area image placed directly in anchorView; it is visible only in the branch of initViews
     * where mediaContainer is hidden.
     */
    public NativeClickableAdWidgetView backgroundImage;
    /**
     * Strip at the top of contentLayout2 that holds the play button and, in style 1, the first
     * interaction view; shown only for material type 20.
     */
    public NativeClickableAdView videoContainer;
    public NativeClickableAdLayout playButton;
    private ClickableAdTouchView mediaContainer;
    public TextView titleView2;
    public TextView descriptionView;
    private RatingView ratingView;
    public AdScaledClickViewB actionButton;
    /**
     * The view dismiss reads down and up coordinates from. It is reassigned in initAdContent and
     * in both branches of initViews, so at dismiss time it holds whichever assignment ran last.
     */
    private InteractionView interactionView;
    // the one shown in the video area; it takes the field's place when the video material removes the other
    private InteractionView videoInteractionView;
    /**
     * Interaction view added to contentLayout2 in style 1; initViews removes it again when the
     * material type is 20.
     */
    private View adOverlayView;
    /**
     * Created only by the non-card branch of initViews when distance is enabled; dismiss prefers
     * its distance over the bottom one.
     */
    private DistanceView topDistanceView;
    /**
     * Created in initAdContent over the image area when distance is enabled.
     */
    private DistanceView bottomDistanceView;
    /**
     * Column inside mediaContainer, so hiding mediaContainer hides every view added here.
     */
    private LinearLayout contentLayout2;

    public NativeAdDialog(Context context, AdModel adModel, AdAppInfo adInfo,
                          MetaDataItem metaDataItem, String placementId,
                          AdWidgetClickListener eventBus, VideoAdListener videoAdListener,
                          int randomStyleIndex) {
        super(context, adModel, adInfo, metaDataItem, placementId,
                eventBus, videoAdListener, randomStyleIndex);

        // 设置根布局
        int width = DensityUtils.dp2px(getContext(), 260);
        // 展示应用信息时加宽
        if (AdLayoutUtils.shouldShowAppInfo(adModel)) {
            width = DensityUtils.dp2px(getContext(), 251 + 25);
        }
        setContentView(rootLayout, new ViewGroup.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // All three values stay 0 when no interaction view was ever created, which is the case
        // when randomStyleIndex is not 1.
        double downX = 0;
        double downY = 0;
        double upX = 0;

        if (interactionView != null) {
            downX = interactionView.getDownX();
            downY = interactionView.getDownY();
            upX = interactionView.getUpX();
        }

        // 有距离视图时以其距离上报
        if (adModel != null && adModel.getRenderConfig() != null) {
            // When both distance views exist (the non-card style with distance enabled), the top
            // one wins; card styles only ever create the bottom one.
            if (adModel.getRenderConfig().isDistanceEnabled()) {
                if (topDistanceView != null) {
                    upX = topDistanceView.getDistance();
                } else if (bottomDistanceView != null) {
                    upX = bottomDistanceView.getDistance();
                }
            }
        }
        // With distance enabled and a distance view present, upX carries that distance instead of
        // a coordinate, while downX and downY still come from the interaction view.
        ReportUtils.reportDismiss(adModel, placementId, downX, downY, upX);

        IntentHelper.onAdDismiss(adModel);
    }

    @Override
    public void initAdContent() {
        // This 266.67dp height is shared by anchorView and imageView, and by copies of
        // layoutParams2 for the bottom distance view and the info view, so they all cover the same
        // area.
        int mediaHeight = DensityUtils.dp2px(getContext(), 266.67f);

        anchorView = new ClickableAdTouchView(getContext());
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT, mediaHeight);
        anchorView.setLayoutParams(linearLayoutParams);
        anchorView.setBackgroundColor(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 236)));
        contentLayout.addView(anchorView);

        // Everything used by the card styles lives inside this container, so initViews can hide
        // all of it with one visibility change.
        mediaContainer = new ClickableAdTouchView(getContext());
        mediaContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        anchorView.addView(mediaContainer);

        imageView = new NativeClickableAdWidgetView(getContext(), DensityUtils.dp2px
                (getContext(), 3.33f));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px
                        (getContext(), 266.67f));
        imageView.setLayoutParams(layoutParams2);
        mediaContainer.addView(imageView);

        // 添加距离视图
        if (adModel != null && adModel.getRenderConfig() != null) {
            if (adModel.getRenderConfig().isDistanceEnabled()) {
                // A copy of layoutParams2 places the distance view exactly over imageView;
                // createDistanceView needs getRenderConfig to be non-null, which the check above
                // ensures.
                bottomDistanceView = createDistanceView();
                mediaContainer.addView(bottomDistanceView, new RelativeLayout
                        .LayoutParams(layoutParams2));
            }
        }

        // Children end up in this order: videoContainer, titleView2, optional title row,
        // descriptionView, ratingView, optional overlay, optional info row, actionButton, optional
        // download row.
        contentLayout2 = new LinearLayout(getContext());
        contentLayout2.setOrientation(LinearLayout.VERTICAL);
        contentLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout2.setLayoutParams(rootLayoutParams);
        mediaContainer.addView(contentLayout2);

        // Added to anchorView after mediaContainer and sized to fill it, so it shares the same
        // area; initViews makes only one of the two visible.
        backgroundImage = new NativeClickableAdWidgetView(getContext(), DensityUtils.dp2px
                (getContext(), 3.33f));
        backgroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams bgParams = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundImage.setLayoutParams(bgParams);
        anchorView.addView(backgroundImage);

        videoContainer = new NativeClickableAdView(getContext());
        videoContainer.setLayoutParams(new LinearLayout.LayoutParams(-1,
                DensityUtils.dp2px(getContext(), 106.67f)));
        videoContainer.setBackgroundDrawable(ResourceUtils.getAssetDrawable(getContext(),
                StringDecoder.decode(new byte[]{}, 165)));
        playButton = new NativeClickableAdLayout(getContext(), DensityUtils.dp2px
                (getContext(), 11));
        // Play button is a 65.33dp square centred in the 106.67dp strip.
        int playWidth = DensityUtils.dp2px(getContext(), 65.33f);
        RelativeLayout.LayoutParams paramPlay = new RelativeLayout.LayoutParams(playWidth,
                playWidth);
        paramPlay.addRule(RelativeLayout.CENTER_IN_PARENT);
        playButton.setLayoutParams(paramPlay);
        videoContainer.addView(playButton);
        // 交互视图
        if (randomStyleIndex == 1) {
            interactionView = videoInteractionView = new InteractionView(getContext(), adModel, actionCallback, this);
            // getView may return null, in which case nothing is added to the video strip.
            View audioVideoMuteButton = interactionView.getView();
            if (audioVideoMuteButton != null) {
                videoContainer.addView(audioVideoMuteButton);
            }
        }
        contentLayout2.addView(videoContainer);

        titleView2 = new TextView(getContext());
        titleView2.setTextColor(ColorUtils.parseColor(StringDecryptor.decode(new byte[]{}, 253)));
        titleView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33f);
        titleView2.setSingleLine();
        titleView2.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams2 = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams2.setMargins(0, DensityUtils.dp2px(getContext(), 20), 0, DensityUtils.dp2px
                (getContext(), 7));
        titleView2.setLayoutParams(titleParams2);
        contentLayout2.addView(titleView2);

        // The title row goes right after titleView2 and creates footerText and hintText, which
        // initViews fills only in the material-20 branch.
        if (AdLayoutUtils.shouldShowAppInfo(adModel)) {
            addTitleRow();
        }

        descriptionView = new TextView(getContext());
        descriptionView.setTextColor(ColorUtils.parseColor(StringDecryptor.decode(new byte[]{}, 54)));
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.67f);
        descriptionView.setSingleLine();
        descriptionView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionView.setLayoutParams(descParams);
        contentLayout2.addView(descriptionView);

        ratingView = new RatingView(getContext());
        LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ratingParams.setMargins(0, DensityUtils.dp2px(getContext(), 5), 0, 0);
        contentLayout2.addView(ratingView, ratingParams);

        if (randomStyleIndex == 1) {
            // A second interaction view for the overlay; from here on interactionView refers to
            // this one rather than the video one.
            interactionView = new InteractionView(getContext(), adModel, actionCallback, this);
            adOverlayView = interactionView.getView();
            if (adOverlayView != null) {
                contentLayout2.addView(adOverlayView);
                // The helper returns an id that is looked up under anchorView. If the view is
                // found, it gets click tag 8 and a copy of the 266.67dp image params with a
                // 56.33dp bottom margin.
                int infoId = InteractionViewHelper.addInteractionView(this, -1, adModel,
                        getContext(), anchorView, interactionView);
                View infoView = anchorView.findViewById(infoId);
                if (infoView != null) {
                    infoView.setTag(8);
                    RelativeLayout.LayoutParams infoLayout = new RelativeLayout.LayoutParams
                            (layoutParams2);
                    infoLayout.bottomMargin = DensityUtils.dip2px(getContext(), 56.33f);
                    infoView.setLayoutParams(infoLayout);
                }
            }
        }
        // The info row is placed after the overlay and creates headerText, bodyText, captionText
        // and tipText.
        if (AdLayoutUtils.shouldShowAppInfo(adModel)) {
            addInfoRow();
        }

        actionButton = new AdScaledClickViewB(getContext());
        AdViewHelper.prepare(actionButton);
        actionButton.applyStyle();
        actionButton.setText(adModel);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.setMargins(0, DensityUtils.dp2px(getContext(), 6), 0, 0);
        buttonParams.gravity = Gravity.CENTER;
        actionButton.setLayoutParams(buttonParams);
        contentLayout2.addView(actionButton);

        // The download row follows the action button and creates subtitleText and noteText.
        if (AdLayoutUtils.shouldShowAppInfo(adModel)) {
            addDownloadInfoRow();
        }

        // The button is tagged 9 while every area view and row here is tagged 8; both kinds report
        // to the same actionCallback.
        actionButton.setTag(9);
        actionButton.setOnAWClickListener(actionCallback);
        // Only when the whole area is clickable do the image, media, distance and video views get
        // the listener; otherwise clicks come only from the button, the interaction views and the
        // app-info rows.
        if (AdTypeUtils.isWholeAreaClickable(adModel)) {
            if (mediaContainer != null) {
                mediaContainer.setTag(8);
                mediaContainer.setOnADWidgetClickListener(actionCallback);
            }

            if (imageView != null) {
                imageView.setTag(8);
                imageView.setOnADWidgetClickListener(actionCallback);
            }

            if (backgroundImage != null) {
                backgroundImage.setTag(8);
                backgroundImage.setOnADWidgetClickListener(actionCallback);
            }

            if (topDistanceView != null) {
                topDistanceView.setTag(8);
                topDistanceView.setOnADWidgetClickListener(actionCallback);
            }

            if (bottomDistanceView != null) {
                bottomDistanceView.setTag(8);
                bottomDistanceView.setOnADWidgetClickListener(actionCallback);
            }

            if (videoContainer != null) {
                if (videoContainer != null) {
                    videoContainer.setTag(8);
                    videoContainer.setOnADWidgetClickListener(actionCallback);
                }
            }

            if (playButton != null) {
                playButton.setTag(8);
                playButton.setOnADWidgetClickListener(actionCallback);
            }
        }
    }

    @Override
    public void initViews() {
        // Without a callback nothing is filled, and all views keep the state initAdContent left
        // them in.
        if (callback == null) {
            return;
        }

        updateCloseButton();

        // Card, app and video styles use mediaContainer on a white rounded background. Any other
        // style falls through to the full-area backgroundImage.
        if (callback.isCardStyle() || callback.isAppStyle() || callback.isVideoStyle()) {
            anchorView.setBackgroundDrawable(createRoundedBackground(Color.WHITE));
            mediaContainer.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.GONE);
            // Material type 20 selects the video-strip layout with title, description and rating;
            // any other value selects the single-image layout.
            if (callback.getMaterialType() == 20) {
                videoContainer.setVisibility(View.VISIBLE);
                titleView2.setVisibility(View.VISIBLE);
                descriptionView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);

                // 设置播放按钮图标
                if (!callback.isGifIcon()) {
                    playButton.setImageBitmap(callback.getIconBitmap());
                } else {
                    // The GIF arrives asynchronously; posting to playButton applies it on the UI
                    // thread, whichever thread delivers the callback.
                    ImageLoader.getInstance().loadImage(callback.getGifUrl(),
                            new ImageCallbacks.ImageLoadCallback() {
                                @Override
                                public void onLoaded(String url, final byte[] gif, File file) {
                                    playButton.post(new SafeRunnable() {
                                        @Override
                                        public void safelyRun() {
                                            playButton.setGifRoundWithOverlayColor(Color.WHITE);
                                            playButton.setGifData(gif, file);
                                        }
                                    });
                                }
                            });
                }
                AdTextUtils.setAdText(getContext(), adModel, titleView2,
                        callback.getTitle());
                descriptionView.setText(callback.getDescription());

                // Rating needs both a positive score and a non-empty download count. INVISIBLE
                // keeps its space in the column, unlike GONE.
                if (adInfo.getScore() > 0 && !TextUtils.isEmpty(adInfo.getDownloadCount())) {
                    ratingView.setDownloadStr(adInfo.getDownloadCount()
                            + StringDecryptor.decode(new byte[]{}, 192));
                    ratingView.setRating(adInfo.getScore());

                    // The cast holds because ratingView was added to contentLayout2 with
                    // LinearLayout params. The top margin is 14dp in portrait and 9dp otherwise.
                    int orientation = getContext().getResources().getConfiguration().orientation;
                    LinearLayout.LayoutParams layoutParamsRatingV =
                            (LinearLayout.LayoutParams) ratingView.getLayoutParams();
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        layoutParamsRatingV
                                .setMargins(0, DensityUtils.dp2px(getContext(), 14), 0, 0);
                    } else {
                        layoutParamsRatingV
                                .setMargins(0, DensityUtils.dp2px(getContext(), 9), 0, 0);
                    }
                    ratingView.setLayoutParams(layoutParamsRatingV);
                    ratingView.setVisibility(View.VISIBLE);
                } else {
                    ratingView.setVisibility(View.INVISIBLE);
                }

                if (AdLayoutUtils.shouldShowAppInfo(adModel)) {
                    // The same shouldShowAppInfo check created all four app-info rows, so a
                    // non-null tipText means the title and download rows exist too. The app name
                    // then moves into footerText, and titleView2 and the rating are hidden.
                    if (tipText != null) {
                        AdAppInfo appInfo = adModel.getAppInfo();
                        ratingView.setVisibility(View.GONE);
                        titleView2.setVisibility(View.GONE);
                        footerText.setMaxLines(1);
                        footerText.setMaxEms(6);
                        footerText.setEllipsize(TextUtils.TruncateAt.END);
                        AdTextUtils.setAdText(getContext(), adModel, footerText,
                                appInfo.getName());
                        hintText.setMaxLines(1);
                        hintText.setEllipsize(TextUtils.TruncateAt.END);
                        hintText.setText(StringDecryptor.decode(new byte[]{}, 168) + appInfo.getDeveloper());

                        // Version name, a separator, the size divided by 1024, then a suffix. For
                        // example, a size of 5242880 gives 5120; the integer division drops any
                        // remainder.
                        subtitleText.setText(adModel.getAppInfo().getVersionName()
                                + StringDecryptor.decode(new byte[]{}, 182)
                                + adModel.getAppInfo().getSize() / 1024
                                + StringDecoder.decode(new byte[]{}, 2));
                        // Hides headerText and tipText from the info row, leaving the title and
                        // download rows to carry the app details in this layout.
                        setTopTextsVisibility(View.GONE);
                    }
                }
                if (randomStyleIndex == 1) {
                    // The overlay is removed only if it is still a child, so a repeated call does
                    // no harm. interactionView then switches to the video one so dismiss reads
                    // coordinates from a view that is still shown.
                    if (contentLayout2.indexOfChild(adOverlayView) >= 0) {
                        contentLayout2.removeView(adOverlayView);
                        interactionView = videoInteractionView;
                    }
                }
            } else {
                videoContainer.setVisibility(View.GONE);
                titleView2.setVisibility(View.GONE);
                descriptionView.setVisibility(View.GONE);
                ratingView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);

                imageView.setImageBitmap(callback.getImageBitmap());
                // The distance view gets the same bitmap as imageView, matching the area it
                // covers.
                if (bottomDistanceView != null) {
                    bottomDistanceView.setImageBitmap(callback.getImageBitmap());
                }

                // contentLayout2 shrinks to wrap its content and sits at the bottom centre of
                // mediaContainer, over the image, instead of filling it.
                RelativeLayout.LayoutParams lParams =
                        new RelativeLayout.LayoutParams
                                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // These margins (8dp top, 23.33dp bottom) reach the button only when app info is
                // off.
                LinearLayout.LayoutParams buttonParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                buttonParams.setMargins(0, DensityUtils.dip2px(getContext(), 8), 0,
                        DensityUtils.dip2px(getContext(), 23.33f));
                buttonParams.gravity = Gravity.CENTER;

                // The info row carries the app name (at most 7 ems), the developer, the size and
                // the version. subtitleText and footerText, from the other two rows, are hidden.
                if (AdLayoutUtils.shouldShowAppInfo(adModel)) {
                    AdAppInfo appInfo = adModel.getAppInfo();
                    headerText.setMaxLines(1);
                    headerText.setMaxEms(7);
                    headerText.setEllipsize(TextUtils.TruncateAt.END);
                    AdTextUtils.setAdText(getContext(), adModel, headerText,
                            appInfo.getName());
                    bodyText.setMaxLines(1);
                    bodyText.setEllipsize(TextUtils.TruncateAt.END);
                    bodyText.setText(StringDecoder.decode(new byte[]{}, 101) + appInfo.getDeveloper());

                    // Integer division by 1024; for example, 1536 becomes 1.
                    long totalSize = appInfo.getSize();
                    totalSize = totalSize / 1024;
                    captionText.setText(totalSize + StringDecryptor.decode(new byte[]{}, 238));
                    tipText.setText(appInfo.getVersionName());
                    setBottomTextsVisibility(View.GONE);
                } else {
                    actionButton.setLayoutParams(buttonParams);
                }
                contentLayout2.setLayoutParams(lParams);
            }

            // Ad style 6 hides the action button in both material layouts.
            if (6 == callback.getAdStyle()) {
                actionButton.setVisibility(View.GONE);
            }
        } else {
            // mediaContainer is hidden here, which also hides contentLayout2, imageView and the
            // bottom distance view; only backgroundImage and views added directly to anchorView
            // remain.
            anchorView.setBackgroundDrawable(createRoundedBackground
                    (ColorUtils.parseColor(StringDecryptor.decode(new byte[]{}, 212))));

            mediaContainer.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.VISIBLE);
            backgroundImage.setImageBitmap(callback.getImageBitmap());

            // 添加距离视图
            if (adModel != null && adModel.getRenderConfig() != null) {
                if (adModel.getRenderConfig().isDistanceEnabled()) {
                    topDistanceView = createDistanceView();
                    // Reuses backgroundImage's params object so the distance view covers the same
                    // full area.
                    anchorView.addView(topDistanceView, backgroundImage.getLayoutParams());
                }
            }
            if (topDistanceView != null) {
                topDistanceView.setImageBitmap(callback.getImageBitmap());
            }
            // A new interaction view is aligned to the bottom of anchorView. It is added only when
            // its params are RelativeLayout params, and the local variable leaves the
            // adOverlayView field unchanged.
            if (randomStyleIndex == 1) {
                interactionView = new InteractionView(this.getContext(), adModel, actionCallback, this);
                View adOverlayView = interactionView.getView();
                if (adOverlayView != null &&
                        adOverlayView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) adOverlayView.getLayoutParams())
                            .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    anchorView.addView(adOverlayView);

                    int infoId = InteractionViewHelper.addInteractionView(this, -1,
                            adModel, getContext(), anchorView, interactionView);
                    View infoView = anchorView.findViewById(infoId);
                    if (infoView != null) {
                        infoView.setTag(8);
                        // The info view is sized from backgroundImage's params, so it spans the
                        // full area.
                        infoView.setLayoutParams(new RelativeLayout.LayoutParams
                                (backgroundImage.getLayoutParams()));
                    }
                }
            }
        }

        // Runs for every style; the returned view is stored back into titleView, with
        // mediaContainer passed as its container.
        titleView = AdViewUtils.updateTitleView(getContext(), mediaContainer, adModel, titleView,
                actionCallback);
    }

    @Override
    public void onInteractionClick(ClickInfo adClickInfo) {
        // Without actionCallback the click is dropped. A null adClickInfo is still forwarded as
        // is, with the view passed as null.
        if (actionCallback != null) {
            if (adClickInfo != null) {
                // 坐标填入占位值 -999
                adClickInfo.setDownX(-999).setDownY(-999)
                        .setUpX(-999).setUpY(-999)
                        .setClicked(true).setClickScene(3).setClickType(AdConstants.AdClickType.DIRECT_CLICK);
            }
            actionCallback.onAdClick(null, adClickInfo);
        }
    }

    @Override
    public void onViewClick(View view, ClickInfo adClickInfo) {
        if (actionCallback != null) {
            // Unlike onInteractionClick, this also zeroes the raw coordinates, uses scene 2 and
            // VIEW_CLICK, and passes the clicked view through.
            if (adClickInfo != null) {
                // 坐标填入占位值 -999
                adClickInfo.setDownX(-999).setDownY(-999)
                        .setUpX(-999).setUpY(-999)
                        .setRawX(0.0).setRawY(0.0)
                        .setClicked(true).setClickScene(2).setClickType(AdConstants.AdClickType.VIEW_CLICK);
            }
            actionCallback.onAdClick(view, adClickInfo);
        }
    }

    private Drawable createRoundedBackground(int color) {
        int roundCornorRadius = DensityUtils.dp2px(getContext(), 3.33f);
        // RoundRectShape takes an x and a y radius for each of the four corners, so eight equal
        // values give uniform 3.33dp corners; the null inset makes it a solid fill.
        float[] numArray = new float[]{(float) roundCornorRadius, (float) roundCornorRadius,
                (float) roundCornorRadius, (float) roundCornorRadius,
                (float) roundCornorRadius, (float) roundCornorRadius,
                (float) roundCornorRadius, (float) roundCornorRadius};
        RoundRectShape shape = new RoundRectShape(numArray, null, null);
        ShapeDrawable bgDrawable = new ShapeDrawable(shape);
        bgDrawable.getPaint().setColor(color);
        bgDrawable.getPaint().setStyle(Paint.Style.FILL);
        return bgDrawable;
    }

    /**
     * Both views come from the info row and are null when app info is off, hence the checks.
     */
    private void setTopTextsVisibility(int visibility) {
        if (headerText != null) {
            headerText.setVisibility(visibility);
        }
        if (tipText != null) {
            tipText.setVisibility(visibility);
        }
    }

    /**
     * subtitleText comes from the download row and footerText from the title row; both are null
     * when app info is off.
     */
    private void setBottomTextsVisibility(int visibility) {
        if (subtitleText != null) {
            subtitleText.setVisibility(visibility);
        }
        if (footerText != null) {
            footerText.setVisibility(visibility);
        }
    }

    private void addInfoRow() {
        ClickableAdLayout rl = new ClickableAdLayout(getContext());
        // These wrap-content params apply to the whole row when it is added to contentLayout2 at
        // the end; the column's horizontal centring positions it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl.setOrientation(LinearLayout.VERTICAL);
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        headerText = new TextView(getContext());
        headerText.setGravity(Gravity.CENTER);
        headerText.setTextColor(ColorUtils.parseColor(StringDecryptor.decode(new byte[]{}, 22)));
        headerText.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0,
                DensityUtils.dp2px(getContext(), 1), ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 114)));
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        headerText.setSingleLine();
        headerText.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams adTitleParams =
                new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 3dp gap separates the name, the developer and the size within the horizontal line.
        adTitleParams.rightMargin = DensityUtils.dip2px(getContext(), 3);
        ll.addView(headerText, adTitleParams);

        bodyText = new TextView(getContext());
        bodyText.setTextColor(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 70)));
        bodyText.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0,
                DensityUtils.dp2px(getContext(), 1), ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 68)));
        bodyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        bodyText.setSingleLine();
        bodyText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LinearLayout.LayoutParams adDeveloperParams =
                new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adDeveloperParams.rightMargin = DensityUtils.dip2px(getContext(), 3);
        ll.addView(bodyText, adDeveloperParams);

        captionText = new TextView(getContext());
        captionText.setTextColor(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 245)));
        captionText.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0,
                DensityUtils.dp2px(getContext(), 1), ColorUtils.parseColor(StringDecryptor.decode(new byte[]{}, 226)));
        captionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        captionText.setSingleLine();
        captionText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        ll.addView(captionText);

        // tipText sits under the horizontal line in the vertical row; in the image layout it
        // receives the version name.
        tipText = new TextView(getContext());
        tipText.setGravity(Gravity.CENTER);
        tipText.setEllipsize(TextUtils.TruncateAt.END);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tipText.setTextColor(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 131)));
        tipText.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0,
                DensityUtils.dp2px(getContext(), 1), ColorUtils.parseColor(StringDecryptor.decode(new byte[]{}, 89)));
        rl.addView(ll);
        rl.addView(tipText);
        rl.setTag(8);
        rl.setOnADWidgetClickListener(actionCallback);

        contentLayout2.addView(rl, layoutParams);
    }

    private void addDownloadInfoRow() {
        ClickableAdLayout rl = new ClickableAdLayout(getContext());
        rl.setOrientation(LinearLayout.HORIZONTAL);

        subtitleText = new TextView(getContext());
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        subtitleText.setTextColor(ColorUtils.parseColor(StringDecryptor.decode(new byte[]{}, 138)));
        LinearLayout.LayoutParams adTitleParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adTitleParams.gravity = Gravity.CENTER;
        adTitleParams.topMargin = DensityUtils.dp2px(getContext(), 13);
        adTitleParams.bottomMargin = DensityUtils.dp2px(getContext(), 10);
        rl.addView(subtitleText);
        noteText = new TextView(getContext());
        noteText.setEllipsize(TextUtils.TruncateAt.END);
        noteText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        noteText.setTextColor(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 98)));
        rl.addView(noteText);

        rl.setTag(8);
        rl.setOnADWidgetClickListener(actionCallback);
        contentLayout2.addView(rl, adTitleParams);
    }

    /**
     * A full-width centred row with 20dp text and 10dp top and bottom margins; in the video layout
     * footerText shows the app name and hintText shows a prefix plus the developer.
     */
    private void addTitleRow() {
        ClickableAdLayout rl = new ClickableAdLayout(getContext());
        rl.setOrientation(LinearLayout.HORIZONTAL);
        rl.setGravity(Gravity.CENTER_HORIZONTAL);
        footerText = new TextView(getContext());
        footerText.setTextColor(ColorUtils.parseColor(StringDecryptor.decode(new byte[]{}, 74)));
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        footerText.setSingleLine();
        footerText.setEllipsize(TextUtils.TruncateAt.END);
        footerText.setPadding(0, 0, DensityUtils.dp2px(getContext(), 3), 0);
        footerText.setGravity(Gravity.CENTER);
        rl.addView(footerText);
        hintText = new TextView(getContext());
        hintText.setTextColor(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 164)));
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        hintText.setSingleLine();
        hintText.setEllipsize(TextUtils.TruncateAt.END);
        hintText.setGravity(Gravity.CENTER);
        rl.addView(hintText);
        rl.setTag(8);
        rl.setOnADWidgetClickListener(actionCallback);
        LinearLayout.LayoutParams adDeveloperParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adDeveloperParams.topMargin = adDeveloperParams.bottomMargin =
                DensityUtils.dip2px(getContext(), 10);
        contentLayout2.addView(rl, adDeveloperParams);
    }

    private DistanceView createDistanceView() {
        DistanceView distanceView = new DistanceView(getContext());
        // Assumes getRenderConfig is non-null, which both callers check first. When there are no
        // animation params the threshold falls back to 10.
        AnimParams animParams = adModel.getRenderConfig().getAnimParams();
        if (animParams != null) {
            distanceView.setDistanceThreshold(animParams.getDistanceThreshold());
        } else {
            distanceView.setDistanceThreshold(10);
        }
        return distanceView;
    }
}
