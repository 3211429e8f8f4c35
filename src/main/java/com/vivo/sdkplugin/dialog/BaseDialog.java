/*
 * A dialog base with a transparent window that hosts a DialogLayout and exposes its title, content
 * and two buttons through setters. The constructor works in a fixed order: initContentView builds
 * and installs the layout, bindViews takes the four text views from it, and clearBackground then
 * clears one more view's background. Subclasses may override initContentView to pick another
 * layout, but they must assign dialogLayout there for binding to work.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.codec.StringDecryptor;

public class BaseDialog extends Dialog {
    private TextView leftButton;
    private TextView rightButton;
    private TextView contentView;
    private TextView titleView;
    /**
     * Set by subclass click handlers to ignore repeated taps, and cleared through resetClicked.
     */
    public boolean clicked = false;
    public Context context;
    public DialogLayout dialogLayout;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        setCanceledOnTouchOutside(false);
        initContentView();
        bindViews();
        clearBackground();
    }

    private void bindViews() {
        // If an overriding initContentView leaves dialogLayout null, all four views stay null and
        // the null-checked setters do nothing.
        if (dialogLayout != null) {
            titleView = dialogLayout.getTitleTextView();
            contentView = dialogLayout.getContentView();
            leftButton = dialogLayout.getLeftButton();
            rightButton = dialogLayout.getRightButton();
        }
    }

    private void clearBackground() {
        try {
            // Looks up a view by a resource name resolved at run time and makes its background
            // transparent. Any failure, such as the name matching no view, is swallowed so
            // construction still finishes.
            findViewById(this.getContext().getResources().getIdentifier(
                    StringDecryptor.decode(new byte[]{}, 57), null, null)).setBackgroundColor(0);
        } catch (Exception e) {}
    }

    public View getContentView() {
        return contentView;
    }

    public Context getHostContext() {
        return context;
    }

    public void resetClicked(){
        clicked = false;
    }

    public void initContentView() {
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        DialogLayout dialogLayout1 = new DialogLayout(context);
        setContentView(dialogLayout1, dialogLayout1.getDefaultLayoutParams());
        this.dialogLayout = dialogLayout1;
    }

    public void setContentText(String str) {
        if (contentView != null) {
            // The text is parsed as HTML, so markup in str is rendered, not shown literally.
            contentView.setText(Html.fromHtml(str));
        }
    }

    public TextView setLeftButtonText(String str) {
        // Returns the button so the caller can attach a click listener in the same chain.
        leftButton.setText(str);
        return leftButton;
    }

    public void setTitleText(String str) {
        if (titleView != null) {
            titleView.setText(Html.fromHtml(str));
        }
    }

    public TextView setRightButtonText(String str) {
        rightButton.setText(str);
        return rightButton;
    }
}
