/*
 * Base for ad dialogs. It builds a 266.67dp vertical content column inside a RelativeLayout root,
 * and for feedback ads puts a strip of three feedback tabs to its left. The column holds a corner
 * close button on top, subclass content in the middle and a bottom close button last. The
 * constructor fixes the call order: initLayout builds this frame and calls initAdContent, then
 * initViews runs, then initAdView attaches an AdContentView to anchorView, so subclasses must set
 * anchorView in initViews. setCloseType picks which close button shows for the current orientation
 * and moves the feedback strip to match. Tapping a tab records a reason and opens a
 * FeedbackDialog.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.ColorUtils;
import com.vivo.ad.list.AdContentView;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.FeedbackDialog;
import com.vivo.mobilead.listener.WeakShowListener;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.adwidget.ClickableAdTouchView;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.video.VideoParams;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import ad.view.helper.AdViewHelper;

public abstract class AdDialog extends Dialog implements DialogInterface.OnShowListener {

    public LinearLayout contentLayout;
    public AdModel adModel;
    public ClickableAdTouchView anchorView;
    public AdWidgetClickListener actionCallback;
    public int randomStyleIndex;
    public MetaDataItem callback;
    public String placementId;
    public AdAppInfo adInfo;
    public VideoParams adParams;
    /**
     * Which feedback tab was tapped: 0 for the first, 1 for the second and 2 for the third.
     * showFeedbackDialog passes it to FeedbackDialog.show.
     */
    public int feedbackReason;
    /**
     * 广告详情
     *
     */
    public AdContentView adView;
    /**
     * 根布局
     *
     */
    public RelativeLayout rootLayout;

    public TextView titleView;

    public TextView headerText;

    public TextView bodyText;

    public TextView footerText;

    /**
     * 底部退出按钮
     *
     */
    public Button bottomCloseButton;

    public TextView hintText;

    public TextView tipText;

    public TextView subtitleText;

    public TextView captionText;

    public TextView noteText;

    /**
     * 1代表始终使用底部退出按钮,0代表竖屏使用底部退出按钮、横屏使用右上角关闭按钮
     *
     */
    private int closeType = 0;
    /**
     * Strip of feedback tabs, created only for feedback ads; setFeedbackTopMargin does nothing
     * while it is null.
     */
    private LinearLayout feedbackLayout;
    /**
     * 显示底部退出按钮时反馈栏的上边距
     *
     */
    private float smallTopMargin = 20f;

    /**
     * 显示右上角关闭按钮时反馈栏的上边距
     *
     */
    private float largeTopMargin = 45f;

    /**
     * Icon-only button held by cornerCloseContainer; it is made non-clickable, so taps fall
     * through to the 25dp container, which carries the dismiss listener.
     */
    private Button cornerCloseButton;

    private FrameLayout cornerCloseContainer;


    /**
     * Read only when initAdView builds or updates the ad view, so it must be set before the
     * initAdView call that should use it.
     */
    private DialogInterface.OnShowListener showListener;


    /**
     * Reports the anchor's bounds as its location plus its size: a location of (100, 200) and a
     * size of (50, 30) give left 100, top 200, right 150, bottom 230. Nothing is reported without
     * both a listener and an anchor, or when either array is null or has fewer than two entries.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        if (positionListener != null && anchorView != null) {
            int[] coord = TimeUtils.getLocation(anchorView);
            int[] size = TimeUtils.getSize(anchorView);
            if(coord != null&&coord.length>1&&size!=null&&size.length>1){
                positionListener.onPositionChanged(dialog, coord[0], coord[1], coord[0] + size[0], coord[1] + size[1]);
            }

        }

    }

    public interface PositionListener {
        /**
         * Receives the anchor view's bounds once the dialog is shown.
         */
        void onPositionChanged(DialogInterface dialog, int left, int top, int right, int bottom);
    }

    /**
     * Set through setPositionListener, which also installs the show listener.
     */
    public PositionListener positionListener;

    /**
     * Stores every argument before building views, because initLayout and the subclass hooks read
     * adModel and placementId. The window gets a transparent background, so only the built views
     * are drawn.
     */
    public AdDialog(Context context, AdModel model, AdAppInfo adInfo, MetaDataItem callback, String position, AdWidgetClickListener actionCallback, VideoParams adParams, int index) {
        super(context, android.R.style.Theme_Dialog);
        this.randomStyleIndex = index;
        this.adParams = adParams;
        this.adModel = model;
        this.placementId = position;
        this.adInfo = adInfo;
        this.callback = callback;
        this.actionCallback = actionCallback;
        // Taps outside the dialog do not cancel it; only the close buttons call dismiss here.
        setCanceledOnTouchOutside(false);
        if(context instanceof Activity){
            setOwnerActivity((Activity)context);
        }
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        // hide dialog title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Order matters: initLayout creates rootLayout and contentLayout for the hooks, initViews
        // must supply anchorView, and initAdView then adds the ad view into it.
        initLayout();
        initViews();
        initAdView(model, context);


    }
    /**
     * Static entry point used by the three tab listeners to open the feedback dialog for the
     * reason they just stored.
     */
    public static void onFeedbackChosen(AdDialog dialog){
        dialog.showFeedbackDialog();
    }
    /**
     * Builds a 16dp-wide vertical strip of three tabs and adds it to rootLayout. It returns the
     * strip so initLayout can place contentLayout to its right. The top margin is 10dp when the
     * orientation is 2 (landscape) and 20dp otherwise; setFeedbackTopMargin replaces it later when
     * the close style is applied.
     */
    private View createFeedbackLayout() {
        int left = DensityUtils.dpToPxRound(getContext(), 20f);
        int top;
        if (2 == DensityUtils.getOrientation(getContext())) {
            top = DensityUtils.dpToPxRound(getContext(), 10f);
        } else {
            top = left;
        }
        feedbackLayout = new LinearLayout(getContext());
        feedbackLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams linearLayoutLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dpToPxRound(getContext(), 16f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutLayoutParams.topMargin = top;


        feedbackLayout.setLayoutParams(linearLayoutLayoutParams);
        feedbackLayout.setId(ViewIdUtils.generateId());

        float corner = DensityUtils.dpToPxRound(getContext(), 3f);
        // GradientDrawable takes radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two left corners are rounded; 3dp at density 2 gives 6px there.
        float[] corners = new float[]{corner, corner, 0, 0, 0, 0, corner, corner};
        int padding = DensityUtils.dpToPxRound(getContext(), 3f);

        TextView textView1 = new TextView(getContext());

        textView1.setText(StringDecoder.decode(new byte[]{}, 114));
        textView1.setId(ViewIdUtils.generateId());
        textView1.setTextColor(ColorUtils.parseColor(StringDecryptor.decode(new byte[]{}, 148)));
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        textView1.setPadding(padding, padding, padding, padding);
        textView1.setBackground(createRoundedBackground(ColorUtils.parseColor(StringDecryptor.decode(new byte[]{}, 35)), corners));


        LinearLayout.LayoutParams textView1LayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        TextView textView2 = new TextView(getContext());
        textView2.setText(StringDecryptor.decode(new byte[]{}, 166));
        textView2.setTextColor(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 230)));
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        textView2.setPadding(padding, padding, padding, padding);
        textView2.setBackground(createRoundedBackground(ColorUtils.parseColor(StringDecryptor.decode(new byte[]{}, 207)), corners));

        LinearLayout.LayoutParams textView2LayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The second and third tabs each sit 4dp below the tab above them.
        textView2LayoutParams.topMargin = DensityUtils.dpToPxRound(getContext(), 4);


        TextView textView3 = new TextView(getContext());
        textView3.setText(StringDecoder.decode(new byte[]{}, 30));
        textView3.setTextColor(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 19)));
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
        textView3.setPadding(padding, padding, padding, padding);
        textView3.setBackground(createRoundedBackground(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 213)), corners));
        LinearLayout.LayoutParams textView3LayoutParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textView3LayoutParams.topMargin = DensityUtils.dpToPxRound(getContext(), 4);


        feedbackLayout.addView(textView1, textView1LayoutParams);
        feedbackLayout.addView(textView2, textView2LayoutParams);
        feedbackLayout.addView(textView3, textView3LayoutParams);

        // The id generated for the strip above is the anchor of the RIGHT_OF rule that initLayout
        // gives contentLayout.
        rootLayout.addView(feedbackLayout);
        // Each tab stores its reason before reporting the click and opening the dialog, because
        // showFeedbackDialog reads feedbackReason.
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackReason = 1;
                ReportUtils.reportFeedbackClick(adModel, placementId);
                onFeedbackChosen(AdDialog.this);
            }
        });
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackReason = 0;
                ReportUtils.reportFeedbackClick(adModel, placementId);
                onFeedbackChosen(AdDialog.this);
            }
        });
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                feedbackReason = 2;
                ReportUtils.reportFeedbackClick(adModel, placementId);
                onFeedbackChosen(AdDialog.this);
            }
        });

        return feedbackLayout;
    }

    /**
     * Children are added to the column in the order corner close, subclass content, bottom close,
     * which is also their top-to-bottom order. For feedback ads the strip is created first, so the
     * column can be placed to its right.
     */
    private void initLayout() {
        rootLayout = new RelativeLayout(getContext());
        int width = DensityUtils.dpToPxRound(getContext(), 266.67f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout= new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        if (AdUtils.isFeedbackAd(adModel)) {
            View feedback = createFeedbackLayout();
            params.addRule(RelativeLayout.ALIGN_LEFT);
            params.addRule(RelativeLayout.ALIGN_TOP);
            params.addRule(RelativeLayout.RIGHT_OF, feedback.getId());

        }
        rootLayout.addView(contentLayout, params);
        initCornerCloseButton();
        initAdContent();
        initBottomCloseButton();
    }
    /**
     * Opens a FeedbackDialog for the stored reason. Its show and dismiss events are passed to
     * onDialogVisible with true and false, so subclasses can react while it covers this dialog.
     */
    private void showFeedbackDialog(){
        FeedbackDialog dialog = new FeedbackDialog(getContext(),adModel, placementId);
        dialog.setListener(new FeedbackDialog.Listener() {
            @Override
            public void dismiss() {
                onDialogVisible(false);
            }

            @Override
            public void onShow() {
                onDialogVisible(true);
            }
        });
        dialog.show(feedbackReason);

    }

    /**
     * A 33dp button, centered 27dp below the content. It shares dismissClickListener with the
     * corner button, and updateCloseButton later decides which of the two shows.
     */
    public void initBottomCloseButton() {
        bottomCloseButton = new Button(getContext());
        Drawable closeDrawable = ResourceUtils.getDrawable(getContext(), StringDecryptor.decode(new byte[]{}, 54));

        bottomCloseButton.setBackgroundDrawable(closeDrawable);
        int size = DensityUtils.dpToPxRound(getContext(), 33f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        layoutParams.topMargin = DensityUtils.dpToPxRound(getContext(), 27f);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        bottomCloseButton.setLayoutParams(layoutParams);

        contentLayout.addView(bottomCloseButton);
        AdViewHelper.hideDecorView(bottomCloseButton,  this);



        bottomCloseButton.setOnClickListener(dismissClickListener);


    }

    /**
     * 右上角关闭按钮
     */
    public void initCornerCloseButton() {
        // The icon is 15.33dp and sits right-aligned inside a 25dp frame. The frame takes the
        // click, so the touch target is larger than the icon.
        FrameLayout.LayoutParams closeViewLayoutParams = new FrameLayout.LayoutParams(DensityUtils.dpToPxRound(getContext(), 15.33f), DensityUtils.dpToPxRound(getContext(), 15.33f));
        closeViewLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER;

        Button closeView1 = new Button(getContext());
        closeView1.setClickable(false);
        Drawable drawable = ResourceUtils.getDrawable(getContext(), StringDecoder.decode(new byte[]{}, 205));

        closeView1.setBackgroundDrawable(drawable);
        closeView1.setLayoutParams(closeViewLayoutParams);
        LinearLayout.LayoutParams closeView12LayoutParams = new LinearLayout.LayoutParams(DensityUtils.dpToPxRound(getContext(), 25f), DensityUtils.dpToPxRound(getContext(), 25f));
        closeView12LayoutParams.gravity = Gravity.RIGHT;
        cornerCloseContainer= new FrameLayout(getContext());
        cornerCloseContainer.setLayoutParams(closeView12LayoutParams);


        cornerCloseContainer.addView(closeView1);

        contentLayout.addView(cornerCloseContainer);

        this.cornerCloseButton = closeView1;

        cornerCloseContainer.setOnClickListener(dismissClickListener);


    }

    /**
     * 更改关闭按钮显示策略
     */
    public void updateCloseButton() {

            int size = DensityUtils.dpToPxRound(getContext(), 33f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);

            int orientation = DensityUtils.getOrientation(getContext());

            if (closeType == 0) {
                if (orientation== Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams.topMargin = DensityUtils.dpToPxRound(getContext(), 27f);
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    bottomCloseButton.setLayoutParams(layoutParams);
                    bottomCloseButton.setVisibility(View.VISIBLE);
                    cornerCloseContainer.setVisibility(View.GONE);
                    setFeedbackTopMargin(smallTopMargin);
                } else {
                    cornerCloseContainer.setVisibility(View.VISIBLE);
                    bottomCloseButton.setVisibility(View.GONE);
                    setFeedbackTopMargin(largeTopMargin);
                }

            } else if (closeType == 1) {
                bottomCloseButton.setVisibility(View.VISIBLE);
                cornerCloseContainer.setVisibility(View.GONE);
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams.topMargin = DensityUtils.dpToPxRound(getContext(), 27f);
                } else {
                    layoutParams.topMargin = DensityUtils.dpToPxRound(getContext(), 13f);
                }
                layoutParams.gravity  =Gravity.CENTER_HORIZONTAL;
                bottomCloseButton .setLayoutParams(layoutParams);
                setFeedbackTopMargin(smallTopMargin);
            }

    }

    /**
     * Empty hook; it gets true when the feedback dialog shows and false when that dialog is
     * dismissed.
     */
    public void onDialogVisible(boolean visible) {

    }



    public abstract void initAdContent();

    public abstract void initViews();

    /**
     * Shared by both close buttons and the corner container.
     */
    public View.OnClickListener dismissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * On the first call it builds an AdContentView, aligns it to the right inside anchorView and
     * gives it a fresh id. Later calls keep that view and update it from a new builder carrying
     * the current show and dismiss listeners. anchorView must be non-null before the first call.
     */
    public void initAdView(AdModel adModel, Context context) {
        AdContentView.Builder adBuilder = new AdContentView.Builder(context, adModel, placementId);
        adBuilder.setShowListener(showListener);
        adBuilder.setDismissListener(dismissListener);

        if (this.adView == null) {
            RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            this.adView = adBuilder.build();
            adView.setId(ViewIdUtils.generateId());
            anchorView.addView(adView, adViewLayoutParams);

        } else {
            this.adView.update(adBuilder);
        }

    }

    /**
     * Handed to the ad content view builder; it is not registered on this Dialog itself.
     */
    private DialogInterface.OnDismissListener dismissListener;

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setShowListener(DialogInterface.OnShowListener listener) {
        this.showListener = listener;
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * Takes 0 or 1 as handled by updateCloseButton and applies it at once. Both close buttons
     * already exist, because the constructor builds them.
     */
    public void setCloseType(int type) {
        this.closeType = type;
        updateCloseButton();
    }

    /**
     * Also registers this dialog, wrapped in a WeakShowListener, as the Dialog's show listener,
     * replacing any show listener set earlier.
     */
    public void setPositionListener(PositionListener listener) {
        this.positionListener = listener;
        setOnShowListener(new WeakShowListener<>(this));
    }

    /**
     * Solid fill whose per-corner radii follow GradientDrawable's order of x,y pairs, clockwise
     * from top-left.
     */
    public Drawable createRoundedBackground(int color, float[] corners) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadii(corners);
        return gradientDrawable;
    }

    /**
     * Takes dp and converts it to pixels, so 45f at density 3 gives 135px. It returns early for
     * non-feedback ads and does nothing while the strip does not exist.
     */
    public void setFeedbackTopMargin(float dp) {
        if (!AdUtils.isFeedbackAd(adModel)) {
            return;
        }
        if (feedbackLayout != null) {
            RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) feedbackLayout.getLayoutParams();
            linearLayoutParams.topMargin = DensityUtils.dpToPxRound(getContext(), (float) dp);
            feedbackLayout.setLayoutParams(linearLayoutParams);
        }
    }

}
