/*
 * A `TextView` that shrinks its font so the text fits the width given at measure time, less a
 * reserved margin. `onMeasure` stores that width and `onDraw` uses it. So the size chosen in
 * `onDraw` reflects the most recent measure pass. The final size is clamped between the minimum
 * and maximum, which come from dp defaults or layout attributes.
 */
package app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.xd.xxdwyy.vivo.R;

import app.codec.StringDecryptor;
import app.messaging.util.DensityUtil2;
import ads.config.AppLog2;

/**
 * @typename AutoFitTextView
 * @description 自适应宽度
 */
@SuppressLint("AppCompatCustomView")
public class AutoFitTextView extends TextView {

    /**
     * 字号范围
     */
    private float
            mMinTextSize = 4,
            mMaxTextSize = 10;

    /**
     * 预留位置
     */
    private float mMargin = 6;

    /**
     * 可用宽度
     */
    private int mAvailableWidth;

    /**
     * The constructors chain, so `initAttributes` runs once per constructor in the chain. Each run
     * recomputes the same values from the same arguments.
     */
    public AutoFitTextView(Context context) {
        this(context, null);

        initAttributes(context, null);
    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        initAttributes(context, attrs);
    }

    public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    /**
     * 初始化配置
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Defaults are 8dp, 14dp and 6dp converted to pixels, replacing the field initialisers.
        mMinTextSize = DensityUtil2.dpToPx(context, 8.0F);
        mMaxTextSize = DensityUtil2.dpToPx(context, 14.0F);
        mMargin = DensityUtil2.dpToPx(context, 6.0F);

        if (attrs != null) {
            // Indices in the `TypedArray` follow this array. Index 2 (third attribute) is the
            // minimum, index 1 the maximum and index 0 the margin. Each keeps the dp default when
            // the attribute is absent.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[] { R.attr.e6y, R.attr.ixw, R.attr.a4t });
            mMinTextSize = a.getDimension(2, mMinTextSize);
            mMaxTextSize = a.getDimension(1, mMaxTextSize);
            mMargin = a.getDimension(0, mMargin);
            a.recycle();
        }
    }

    /**
     * 测算文字的布局长度
     */
    public int measureTextWidth(Paint paint, String text) {
        // Null or empty text measures as 0, so `onDraw` never shrinks it.
        if ((null == text) || (text.length() <= 0))
            return 0;

        int count = text.length();
        float[] widths = new float[count];
        paint.getTextWidths(text, widths);

        int textWidth = 0;
        // Each character width is rounded up before summing, so the total can exceed the unrounded
        // width. For example, widths 3.2 and 4.1 give 4 + 5 = 9.
        for (int i = 0; i < count; i++)
            textWidth += (int) Math.ceil(widths[i]);

        return textWidth;
    }

    public float getmMargin() {
        return mMargin;
    }

    public float getmMaxTextSize() {
        return mMaxTextSize;
    }

    public float getmMinTextSize() {
        return mMinTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float oldTextSize = getTextSize();    // 当前字号
        float textWidth = measureTextWidth(getPaint(), getText().toString());   // 绘制文字的宽度
        // Scales the size in proportion to the overflow. At size 30px, text 300px wide and 200px
        // available, the new size is 200 / (300 / 30) = 20px. Text that already fits is not
        // enlarged, only clamped below.
        if (textWidth > mAvailableWidth)
            oldTextSize = mAvailableWidth / (textWidth / oldTextSize);

        // 如果小于最小字号，取最小字号
        if (oldTextSize < mMinTextSize)
            oldTextSize = mMinTextSize;

        // 如果大于最大字号，取最大字号
        if (oldTextSize > mMaxTextSize)
            oldTextSize = mMaxTextSize;

        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 57), StringDecryptor.decryptString(new byte[]{}, 236) + oldTextSize);
        AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 102), StringDecryptor.decryptString(new byte[]{}, 106) + mMaxTextSize);

        // 设置新的字号
        setTextSize(TypedValue.COMPLEX_UNIT_PX, oldTextSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The available width comes from the spec size, not the measured width, minus the margin.
        // It can be zero or negative when the spec gives no size or the margin exceeds it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int maxSize = MeasureSpec.getSize(widthMeasureSpec);
        mAvailableWidth = (int) (maxSize - mMargin);
    }

    /**
     * None of the three setters redraws the view. New values apply at the next `onDraw`, and a new
     * margin only at the next `onMeasure`.
     */
    public void setmMargin(float mMargin) {
        this.mMargin = mMargin;
    }

    public void setmMaxTextSize(float mMaxTextSize) {
        this.mMaxTextSize = mMaxTextSize;
    }

    public void setmMinTextSize(float mMinTextSize) {
        this.mMinTextSize = mMinTextSize;
    }
}
