/*
 * Plays an animated Movie inside a view, shrinking it to fit the size the parent allows and
 * centering it. onMeasure sets scaleX, scaleY and the scaled size from the movie's natural size.
 * onLayout turns that scaled size into centering offsets, and onDraw uses the scales and offsets
 * to draw the current frame. Callers set movie and playing directly, and scales are only computed
 * during measurement. While playing, each draw calls invalidate, so frames keep coming.
 */
package com.quavotor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifView extends View {
    /**
     * When null, onMeasure falls back to the suggested minimum size and onDraw draws nothing.
     */
    public Movie movie;
    public boolean playing;
    /**
     * Zero means playback has not begun; the first playing draw stores the uptime here and frames
     * are timed from it.
     */
    public long startTime;

    public Paint paint = new Paint();
    /**
     * Per-axis factors set in onMeasure, never above 1; the two axes shrink independently, so the
     * aspect ratio can change.
     */
    public float scaleX;
    public float scaleY;
    /**
     * Position in unscaled view pixels where the scaled movie starts, set in onLayout.
     */
    public float offsetX;
    public float offsetY;
    public int scaledWidth;
    public int scaledHeight;

    public GifView(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (playing) {
            long time = SystemClock.uptimeMillis();
            if (startTime == 0L) {
                startTime = time;
            }
            final Movie localMovie = movie;
            if (localMovie != null) {
                paint.setAntiAlias(true);
                int duration = localMovie.duration();
                // Guards the modulo below against division by zero; with 1000 the frame time stays
                // within 0..999.
                if (duration == 0) {
                    duration = 1000;
                }
                // Loops playback, e.g. duration 800 and 2100 ms elapsed gives 2100 % 800 = 500,
                // the frame at 500 ms.
                int relTime = (int) ((time - startTime) % duration);
                localMovie.setTime(relTime);
                // The flagless saveLayer overload exists from API 21; older versions pass
                // ALL_SAVE_FLAG.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
                } else {
                    canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
                }
                canvas.scale(scaleX, scaleY);
                // Offsets are view pixels but the canvas is now scaled, so they are divided back:
                // offsetX 20 with scaleX 0.5 draws at 40, which lands at 20 on screen.
                localMovie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
                // Pops the layer and the scale so they do not affect later drawing.
                canvas.restore();
                // update again later to keep playing
                invalidate();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // for centering the gif
        offsetX = (getWidth() - scaledWidth) / 2.0f;
        // E.g. height 300 with scaledHeight 200 gives offsetY 50; this relies on onMeasure having
        // set scaledHeight.
        offsetY = (getHeight() - scaledHeight) / 2.0f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int w;
        final int h;

        if (movie != null) {
            final int movieWidth = movie.width();
            final int movieHeight = movie.height();
            // Only a bounded mode supplies a maximum, and the movie is only shrunk, never
            // enlarged: width 400 with a maximum of 300 gives scaleX 0.75.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                final int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maximumWidth) {
                    scaleX = maximumWidth / (float) movieWidth;
                } else {
                    scaleX = 1.0f;
                }
            } else {
                scaleX = 1.0f;
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                final int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight) {
                    scaleY = maximumHeight / (float) movieHeight;
                } else {
                    scaleY = 1.0f;
                }
            } else {
                scaleY = 1.0f;
            }
            // The cast truncates, e.g. 333 * 0.5 = 166.5 becomes 166.
            w = (int) (movieWidth * scaleX);
            h = (int) (movieHeight * scaleY);
            scaledWidth = w;
            scaledHeight = h;
        } else {
            w = getSuggestedMinimumWidth();
            h = getSuggestedMinimumHeight();
        }
        setMeasuredDimension(w, h);
    }

}
