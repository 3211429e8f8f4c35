/*
 * Draws a countdown badge: a filled disc, a ring arc that grows clockwise from twelve o'clock, and
 * a text label in the middle. The constructor reads colours, stroke width, text and text size from
 * XML attributes, and initPaints turns them into three Paints and a StaticLayout. startCountdown
 * starts a CountDownTimer that ticks every 50 ms, recomputes sweepAngle and the seconds text from
 * the time left, and calls invalidate so onDraw repaints. When the timer ends the ring is drawn
 * full and the listener's onFinish2 is called. cancelTimer stops the timer without calling the
 * listener.
 */
package com.ixletro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.xd.xxdwyy.vivo.R;

import ads.config.AppLog2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

public class CountdownView extends View {

    private static final String TAG = CountdownView.class.getSimpleName();

    /**
     * Fallbacks for attributes the layout leaves out; the sizes are raw pixel values given as
     * getDimension defaults.
     */
    private static final float DEFAULT_STROKE_WIDTH = 5;
    private static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    private static final float DEFAULT_TEXT_SIZE = 50;
    private static final int DEFAULT_ARC_COLOR = 0x50555555;
    private static final int DEFAULT_RING_COLOR = 0xFF6ADBFE;

    private String defaultText = "";
    private int ringColor;
    private int arcColor;
    private String text;
    private float strokeWidth;
    private float textSize;
    private int textColor;

    private Paint strokePaint;
    private Paint fillPaint;
    private TextPaint textPaint;
    private StaticLayout textLayout;
    /**
     * Arc length in degrees: 0 shows no ring and 360 a full circle, measured clockwise from the
     * top.
     */
    private float sweepAngle = 0;

    /**
     * onStart fires at the top of every startCountdown call; onFinish2 fires only when the timer
     * runs out, never on cancelTimer.
     */
    public interface CountdownListener {

        void onStart();

        void onFinish2();
    }

    private CountdownListener listener;
    /**
     * Total countdown length in milliseconds and the divisor for sweepAngle, so it must stay above
     * zero.
     */
    private long duration = 5000;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The getColor/getDimension/getString index is the attribute's position in this array: 0
        // fill colour, 1 ring colour, 2 stroke width, 3 text, 4 text colour, 5 text size.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{
                R.attr.z1m,
                R.attr.vf8,
                R.attr.zyq,
                R.attr.gac,
                R.attr.nin,
                R.attr.i7g
        });
        arcColor = ta.getColor(0, DEFAULT_ARC_COLOR);
        strokeWidth = ta.getDimension(2, DEFAULT_STROKE_WIDTH);
        ringColor = ta.getColor(1, DEFAULT_RING_COLOR);
        text = ta.getString(3);
        if (text == null) text = defaultText;
        textSize = ta.getDimension(5, DEFAULT_TEXT_SIZE);
        textColor = ta.getColor(4, DEFAULT_TEXT_COLOR);
        ta.recycle();
        // Must run after the fields above are set, because the paints and layout are built from
        // them.
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setColor(arcColor);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(ringColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        // The layout is exactly as wide as the current text, so onMeasure's wrap size is this
        // text's size. An empty text gives a width of 0.
        int textWidth = (int) textPaint.measureText(text);
        textLayout = new StaticLayout(text, textPaint, textWidth,
                Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * Only the field used by drawText changes; textLayout keeps the text from construction. The
     * text size changes only when the text equals one specific string.
     */
    public void setText(String text) {
        this.text = text;
        if (textPaint != null) {
            if (!TextUtils.isEmpty(text)) {
                if (text.equals(StringDecryptor.decryptString(new byte[]{}, 212))) {
                    textPaint.setTextSize(35f);
                }
            }
        }
        invalidate();
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
        // Shows whole seconds with truncation, e.g. 5500 ms shows "5".
        this.text = String.valueOf(duration / 1000);
        invalidate();
    }

    /**
     * Holds the running timer so that startCountdown and cancelTimer can stop it.
     */
    public CountDownTimer timer = null;

    // 开始倒计时
    public void startCountdown(long time) {
        if (this.listener != null) {
            this.listener.onStart();
        }
        // Cancelling first keeps two timers from updating sweepAngle and text at once.
        if (timer != null) {
            timer.cancel();
        }
        if (time > 0) {
            // With duration 5000 and time 2000, sweepAngle = 3000/5000*360 = 216 and the text is
            // "2".
            sweepAngle = ((float) (duration - time)) / ((float) (duration)) * 360;
            text = String.valueOf(time / 1000L);
            if (text.equals(StringDecoder.decode(new byte[]{}, 163)) && time / 50 > 0) {
                text = StringDecoder.decode(new byte[]{}, 210);
            }
            invalidate();
        } else {
            // With a zero or negative time the countdown restarts from an empty ring, and time
            // becomes 0, so the timer below runs the full duration.
            sweepAngle = 0;
            time = 0;
        }
        AppLog2.logInfo(TAG, StringDecoder.decode(new byte[]{}, 39) + duration + StringDecoder.decode(new byte[]{}, 172) + time);
        // Runs for duration − time ms and ticks every 50 ms; e.g. duration 5000 and time 0 gives a
        // 5000 ms timer.
        timer = new CountDownTimer(duration - time, 50L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With duration 5000 and 2500 ms left, sweepAngle = 180 and the text is "2"
                // because the division truncates.
                sweepAngle = ((float) (duration - millisUntilFinished)) / ((float) (duration)) * 360;
                text = String.valueOf(millisUntilFinished / 1000L);
                if (text.equals(StringDecoder.decode(new byte[]{}, 236)) && millisUntilFinished / 50 > 0) {
                    text = StringDecryptor.decryptString(new byte[]{}, 232);
                }

                invalidate();
            }

            @Override
            public void onFinish() {
                // Forces a full ring, since the last onTick can come before millisUntilFinished
                // reaches 0.
                sweepAngle = 360;
                invalidate();
                if (listener != null) {
                    listener.onFinish2();
                }
            }
        };
        timer.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();

        // The disc and ring use the shorter side, so they stay round inside a non-square view.
        int m = Math.min(w, h);

        canvas.drawCircle(w / 2, h / 2, m / 2, fillPaint);

        float strokeWidth = this.strokeWidth;

        // The arc's box is an m×m square centred on the long axis and inset by half the stroke so
        // the whole stroke stays inside. For w=200, h=100 and stroke 10 the box is (55, 5)–(145,
        // 95).
        if (w > h) {
            canvas.drawArc(
                    //圆弧的外接矩形
                    new RectF(w / 2 - (m / 2) + (strokeWidth / 2), 0 + (strokeWidth / 2),
                            w / 2 + (m / 2) - (strokeWidth / 2), (h) - (strokeWidth / 2)),
                    //开始弧度(x轴正向为0度) ----->y轴负向为-90°
                    -90,
                    //圆弧扫过角度 ------> y轴负向为0°开始
                    sweepAngle,
                    //不连接圆心，只画弧线
                    false,
                    //应用画笔
                    strokePaint);
        } else {
            canvas.drawArc(
                    new RectF(0 + (strokeWidth / 2), (h / 2) - (m / 2) + (strokeWidth / 2),
                            (w) - (strokeWidth / 2), (h / 2) + (m / 2) - (strokeWidth / 2)),
                    -90, sweepAngle, false, strokePaint);
        }

        // Puts the baseline half a text size below the centre, less the descent, to centre the
        // glyphs vertically.
        canvas.drawText(text, (w / 2), (h /2 -textPaint.descent()+ textPaint.getTextSize() / 2), textPaint);
        // Moves the origin to the centre, shifted up by half the layout height, and then draws the
        // layout text there as well.
        canvas.translate(w / 2, h / 2 - textLayout.getHeight() / 2);
        textLayout.draw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        // Without an EXACTLY spec, each side takes the text layout's size and ignores any AT_MOST
        // limit.
        if (wMode != MeasureSpec.EXACTLY) {
            w = textLayout.getWidth();
        }
        if (hMode != MeasureSpec.EXACTLY) {
            h = textLayout.getHeight();
        }
        setMeasuredDimension(w, h);
    }
}
