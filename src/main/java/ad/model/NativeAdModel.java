package ad.model;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ad.bridge.AdItem;

/** A native ad's material as its ad network delivered it, tied to the request (AdItem) it answers. */
public class NativeAdModel {

    public AdItem adParam;
    public List<String> imageList;
    public Bitmap bigBitmap;
    public String iconUrl;
    public View mediaView;
    public String renderType;

    public AdItem getADParam() {
        return adParam;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public Bitmap getBigBitmap() {
        return bigBitmap;
    }

    public void setBigBitmap(Bitmap bitmap) {
        this.bigBitmap = bitmap;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public View getMediaView() {
        return mediaView;
    }

    public String getRenderType() {
        return renderType;
    }
}
