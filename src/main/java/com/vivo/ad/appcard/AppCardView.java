/*
 * Builds a vertically centered card that shows an app's icon, title, a two-line description, a
 * hidden tip line and a score row with rating, download count and size. Every constructor ends in
 * initView, which creates each child once and keeps it in a field. The public setters then only
 * fill or show those existing views. The children stack in the order they are added: icon, title,
 * description, tip, score row. showTipMessage puts the tip in the description's place, and the
 * score row is hidden with INVISIBLE so the layout keeps its height.
 */
package com.vivo.ad.appcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.adwidget.AdJumpClickViewIndexed;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;

import java.io.File;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class AppCardView extends LinearLayout {

    private TextView appSizeView;
    private TextView descView;
    /**
     * Clickable icon view built with a 16dp pixel value; setIcon, loadIcon and setIconClick all
     * act on it.
     */
    private AdJumpClickViewIndexed iconView;
    private RatingBarView ratingBar;
    private LinearLayout scoreLayout;
    private TextView tipView;
    private TextView tvTitle;
    private TextView downloadCountView;
    /**
     * Layout params are held in fields so their margins can be read or changed after initView.
     */
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams buttonParams;
    private LinearLayout.LayoutParams descParams;
    private LinearLayout.LayoutParams scoreLayoutParams;

    public AppCardView(Context context) {
        this(context, null);
    }

    public AppCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here, so initView runs exactly once for each
     * instance, after the LinearLayout is set up.
     */
    public AppCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        // ---------- icon，标题，desc ----------
        iconView = new AdJumpClickViewIndexed(context, DensityUtils.dp2px(context, 16.0f));
        // The icon is a fixed 60dp square, whatever the bitmap's size.
        LinearLayout.LayoutParams iconLayoutParams = new LayoutParams(DensityUtils.dp2px(context, 60.0f), DensityUtils.dp2px(context, 60.0f));
        iconView.setLayoutParams(iconLayoutParams);

        tvTitle = new TextView(context);
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dp2px(context, 17.0f);
        tvTitle.setLayoutParams(titleParams);
        // The 181dp cap, one line and end ellipsis together truncate long titles instead of
        // widening the card.
        tvTitle.setMaxWidth(DensityUtils.dp2px(context, 181.0f));
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setSingleLine();
        tvTitle.setIncludeFontPadding(false);
        // The font family name comes from StringDecryptor and is created with the normal style.
        tvTitle.setTypeface(Typeface.create(StringDecryptor.decryptString(new byte[]{}, 81), Typeface.NORMAL));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
        tvTitle.setTextColor(ColorUtils.parseColor(StringDecryptor.decryptString(new byte[]{}, 119)));

        descView = new TextView(context);
        descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dp2px(context, 10.0f);
        descView.setLayoutParams(descParams);
        // Converted to pixels first, so the size is passed as COMPLEX_UNIT_PX rather than as a dp
        // value.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 15.0f));
        // The description wraps to at most two lines within 260dp and is dimmed to 70% opacity.
        descView.setMaxLines(2);
        descView.setMaxWidth(DensityUtils.dp2px(context, 260.0f));
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(ColorUtils.parseColor(StringDecryptor.decryptString(new byte[]{}, 214)));

        // ---------- 评分栏 ----------
        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreLayoutParams.topMargin = DensityUtils.dp2px(context, 10.0f);
        scoreLayout.setLayoutParams(scoreLayoutParams);

        ratingBar = new RatingBarView(context);
        View scoreSep1 = new View(context);
        View scoreSep2 = new View(context);
        // One LayoutParams object is shared by both separators, so changing it later changes both.
        LayoutParams sepParams = new LayoutParams(DensityUtils.dp2px(context, 1.0f), DensityUtils.dp2px(context, 8.0f));
        sepParams.leftMargin = DensityUtils.dp2px(context, 8.0f);
        sepParams.rightMargin = DensityUtils.dp2px(context, 8.0f);
        scoreSep1.setLayoutParams(sepParams);
        scoreSep1.setBackgroundColor(ColorUtils.parseColor(StringDecryptor.decryptString(new byte[]{}, 40)));
        scoreSep2.setLayoutParams(sepParams);
        scoreSep2.setBackgroundColor(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 96)));

        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 15.0f));
        downloadCountView.setTextColor(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 17)));
        // 下载量图标
        Drawable icon = ResourceUtils.getDrawable(context, StringDecryptor.decryptString(new byte[]{}, 194));
        // If the drawable resource is not found, the download count shows as text only, with no
        // icon padding.
        if (icon != null) {
            icon.setBounds(0, 0, DensityUtils.dp2px(context, icon.getMinimumWidth()), DensityUtils.dp2px(context, icon.getIntrinsicHeight()));
            // The drawable is placed to the right of the download count text.
            downloadCountView.setCompoundDrawables(null, null, icon, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dp2px(context, 4.0f));
        }

        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dp2px(context, 15.0f));
        appSizeView.setTextColor(ColorUtils.parseColor(StringDecryptor.decryptString(new byte[]{}, 191)));

        // The row reads: rating, separator, download count, separator, size.
        scoreLayout.addView(ratingBar);
        scoreLayout.addView(scoreSep1);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(scoreSep2);
        scoreLayout.addView(appSizeView);

        buttonParams = new LayoutParams(DensityUtils.dp2px(context, 200.0f), DensityUtils.dp2px(context, 41.0f));
        buttonParams.topMargin = DensityUtils.dp2px(context, 20.0f);

        addView(iconView);
        addView(tvTitle);
        addView(descView);

        // Called between the description and the score row, so the tip sits between them when it
        // is shown.
        initTipView();
        addView(scoreLayout);
    }


    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * The tip starts as GONE, so it takes no space until showTipMessage makes it visible.
     */
    private void initTipView() {
        tipView = new TextView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dp2px(getContext(), 10.0f);
        tipView.setLayoutParams(params);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        // Kept to one line with end ellipsis and 10dp side padding, so a long tip is cut rather
        // than pushing the score row down.
        tipView.setLines(1);
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        tipView.setTypeface(Typeface.DEFAULT_BOLD);
        tipView.setPadding(DensityUtils.dp2px(getContext(), 10.0f), 0, DensityUtils.dp2px(getContext(), 10.0f), 0);
        tipView.setVisibility(View.GONE);
        addView(tipView, params);
    }

    /**
     * Integer division turns the byte count into whole kilobytes before a suffix from
     * StringDecoder is appended; for example 5,000,000 becomes 4882. Any exception is caught,
     * leaving the previous text in place.
     */
    public void setAppSize(long appSize) {
        try {
            long size = appSize / 1024;
            appSizeView.setText(size + StringDecoder.decode(new byte[]{}, 145));
        } catch (Exception e) {
        }
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDownloadCount(String count) {
        downloadCountView.setText(count);
    }

    public void setIcon(Bitmap iconBitmap) {
        iconView.setImageBitmap(iconBitmap);
    }

    /**
     * A null listener, or a missing icon view, leaves any listener already set unchanged;
     * otherwise each click and its ClickInfo are forwarded to the listener.
     */
    public void setIconClick(final AdWidgetClickListener listener) {
        if (listener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onClick(View view, ClickInfo clickInfo) {
                    listener.onClick(view, clickInfo);
                }
            });
        }
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the row keeps its space and the views above do
     * not move.
     */
    public void setLlScoreState(boolean visible) {
        if (visible) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setScore(float score) {
        ratingBar.setRating(score);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * The tip takes the description's slot; nothing in this class makes the description visible
     * again once a tip has been shown.
     */
    public void showTipMessage(SpannableStringBuilder spannable) {
        tipView.setText(spannable);
        tipView.setVisibility(VISIBLE);
        descView.setVisibility(GONE);
    }

    /**
     * Image loading from the bytes or the file is left to the icon view.
     */
    public void loadIcon(byte[] iconData, File file) {
        iconView.loadImage(iconData, file);
    }

    /**
     * Same effect as setLlScoreState(false).
     */
    public void hideScore() {
        scoreLayout.setVisibility(View.INVISIBLE);
    }

}
