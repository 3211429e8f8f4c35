// Stands in for the VirtualView renderer's node: its attributes, visibility (1 shown, 2 gone), named children and the native view it draws into.
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

public class ViewBase {
    public VafContext mContext;
    public ViewCache mViewCache;
    public float mScaleFactor = 1;
    public int mGravity;
    public int mBorderTopLeftRadius;
    public int mBorderTopRightRadius;
    public int mBorderBottomLeftRadius;
    public int mBorderBottomRightRadius;
    protected String mName = "";
    protected String mAction = "";
    protected String mActionParam = "";
    protected boolean mAutoDL;
    protected int mVisibility = 1;
    protected final List<ViewBase> mChildren = new ArrayList<>();

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public boolean setPXAttribute(int key, int value) {
        return false;
    }

    public void onParseValueFinished(float scaleFactor) {
        mScaleFactor = scaleFactor;
    }

    public void reset() {
    }

    public int rp2px(float rp) {
        return mContext == null ? (int) rp : mContext.getViewManager().rp2px(rp);
    }

    public int rp2px(int rp) {
        return rp2px((float) rp);
    }

    public boolean isRtl() {
        View view = getNativeView();
        return view != null && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public View getNativeView() {
        return null;
    }

    public int getComMeasuredWidth() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredWidth();
    }

    public int getComMeasuredHeight() {
        View view = getNativeView();
        return view == null ? 0 : view.getMeasuredHeight();
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == 1 ? View.VISIBLE : View.GONE);
        }
    }

    public int decideFinalVisibility() {
        return mVisibility;
    }

    public void setName(String name) {
        mName = name;
    }

    public void addChild(ViewBase child) {
        mChildren.add(child);
    }

    // this node or the first descendant with the name
    public ViewBase findViewBaseByName(String name) {
        if (mName.equals(name)) {
            return this;
        }
        for (ViewBase child : mChildren) {
            ViewBase found = child.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public String getAction() {
        return mAction;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public boolean isClickable() {
        return mAction != null && mAction.length() > 0;
    }

    public void setBackgroundImg(Bitmap bitmap) {
        View view = getNativeView();
        if (view != null) {
            view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
        }
    }

    public void setShaderPaint(Paint paint) {
    }
}
