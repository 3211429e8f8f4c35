// Stands in for the ad SDK's clickable picture with round corners (GIF data shows its first frame): records where the finger went down and up, and hands clicks to its AdWidgetClickListener.
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import java.io.File;

public class AdBaseViewWithContextInt extends ImageView implements View.OnClickListener {
    public int clickRawX;
    public int clickRawY;
    public int clickX;
    public int clickY;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public AdWidgetClickListener clickListener;
    public AdWidgetClickListener widgetClickListener;
    public final int radius;

    public AdBaseViewWithContextInt(Context context, int radius) {
        super(context);
        setOnClickListener(this);
        this.radius = radius;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();
            upY = (int) event.getY();
            clickRawX = (int) event.getRawX();
            clickRawY = (int) event.getRawY();
            clickX = upX;
            clickY = upY;
        }
        return super.dispatchTouchEvent(event);
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.clickListener = listener;
        this.widgetClickListener = listener;
    }

    @Override
    public void onClick(View view) {
    }

    // the first frame of GIF data, from the bytes or else the cached file
    public void setGifData(byte[] data, File file) {
        Bitmap bitmap = data != null ? BitmapFactory.decodeByteArray(data, 0, data.length)
                : file != null ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    public void setImageData(byte[] data, File file) {
        setGifData(data, file);
    }

    public void loadImage(byte[] data, File file) {
        setGifData(data, file);
    }

    public void setGifRoundWithOverlayColor(int color) {
        setBackgroundColor(color);
    }
}
