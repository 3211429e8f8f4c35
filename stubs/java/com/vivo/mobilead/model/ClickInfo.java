// Stands in for the ad SDK's click record: where the finger went down and up, on which area, and how the click was made.
package com.vivo.mobilead.model;

import android.view.View;

import com.vivo.mobilead.model.AdConstants.AdClickType;

public class ClickInfo {
    public int rawX;
    public int rawY;
    public int x;
    public int y;
    public int downX;
    public int downY;
    public int upX;
    public int upY;
    public int startX;
    public int startY;
    public double offsetX;
    public double offsetY;
    public double value;
    public boolean flag;
    public boolean clicked;
    public boolean autoDownload;
    public boolean directOpen;
    public AdClickType clickType;
    public View view;
    public int area = -1;
    public int jumpType;
    public int mode;
    public int clickIndex;
    public int clickSource;
    public int clickArea;
    public int clickScene;
    public int scene;
    public int sourceType;
    public int adStyle;
    public int triggerMode;
    public String sourceAppend;
    public String requestId;
    public BackUrlInfo backUrlInfo;

    // raw (screen) and view-relative coordinates of a click, whether it came from the finger, and its type
    public static ClickInfo create(int rawX, int rawY, int x, int y, boolean flag, AdClickType type) {
        ClickInfo info = new ClickInfo();
        info.rawX = rawX;
        info.rawY = rawY;
        info.x = x;
        info.y = y;
        info.flag = flag;
        info.clickType = type;
        return info;
    }

    public ClickInfo withDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public ClickInfo withDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public ClickInfo withUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public ClickInfo withUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public ClickInfo withFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public ClickInfo withType(AdClickType type) {
        this.clickType = type;
        return this;
    }

    public ClickInfo withView(View view) {
        this.view = view;
        return this;
    }

    public ClickInfo withArea(int area) {
        this.area = area;
        return this;
    }

    public ClickInfo withJump(int jumpType) {
        this.jumpType = jumpType;
        return this;
    }

    public ClickInfo withHandlerJump(int jumpType) {
        return withJump(jumpType);
    }

    public ClickInfo withMode(int mode) {
        this.mode = mode;
        return this;
    }

    public ClickInfo withValue(double value) {
        this.value = value;
        return this;
    }

    public ClickInfo withOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public ClickInfo withOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public ClickInfo setRawX(double rawX) {
        this.rawX = (int) rawX;
        return this;
    }

    public ClickInfo setRawY(double rawY) {
        this.rawY = (int) rawY;
        return this;
    }

    public ClickInfo setX(int x) {
        this.x = x;
        return this;
    }

    public ClickInfo setY(int y) {
        this.y = y;
        return this;
    }

    public ClickInfo setDownX(int downX) {
        return withDownX(downX);
    }

    public ClickInfo setDownY(int downY) {
        return withDownY(downY);
    }

    public ClickInfo setUpX(int upX) {
        return withUpX(upX);
    }

    public ClickInfo setUpY(int upY) {
        return withUpY(upY);
    }

    public ClickInfo setOffsetX(double offsetX) {
        return withOffsetX(offsetX);
    }

    public ClickInfo setOffsetY(double offsetY) {
        return withOffsetY(offsetY);
    }

    public ClickInfo setClickType(AdClickType type) {
        return withType(type);
    }

    public ClickInfo setArea(int area) {
        return withArea(area);
    }

    public ClickInfo setJumpResult(int jumpType) {
        return withJump(jumpType);
    }

    public ClickInfo setClicked(boolean clicked) {
        this.clicked = clicked;
        return this;
    }

    public ClickInfo setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
        return this;
    }

    public ClickInfo setDirectOpen(boolean directOpen) {
        this.directOpen = directOpen;
        return this;
    }

    public ClickInfo setClickIndex(int clickIndex) {
        this.clickIndex = clickIndex;
        return this;
    }

    public ClickInfo setClickSource(int clickSource) {
        this.clickSource = clickSource;
        return this;
    }

    public ClickInfo setClickArea(int clickArea) {
        this.clickArea = clickArea;
        return this;
    }

    public ClickInfo setClickScene(int clickScene) {
        this.clickScene = clickScene;
        return this;
    }

    public ClickInfo setScene(int scene) {
        this.scene = scene;
        return this;
    }

    public ClickInfo setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public ClickInfo setAdStyle(int adStyle) {
        this.adStyle = adStyle;
        return this;
    }

    public ClickInfo setTriggerType(int triggerMode) {
        this.triggerMode = triggerMode;
        return this;
    }

    public ClickInfo setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
        return this;
    }

    public ClickInfo setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public ClickInfo setBackUrlInfo(BackUrlInfo backUrlInfo) {
        this.backUrlInfo = backUrlInfo;
        return this;
    }
}
