// Stands in for the ad SDK's material model: one picture or interaction element with its place on the ad.
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdMaterial {
    private final String url;
    private final int type;
    private final int width;
    private final int height;
    private float left;
    private float top;
    private float right;
    private float bottom;

    private float scaleFactor = 1;

    public AdMaterial() {
        this(new JSONObject());
    }

    public AdMaterial(JSONObject json) {
        url = json.optString("url");
        type = json.optInt("type");
        width = json.optInt("width");
        height = json.optInt("height");
        left = (float) json.optDouble("left", 0);
        top = (float) json.optDouble("top", 0);
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
