/*
 * A page that, when shown, opens a modal dialog with a message taken from the page parameters and
 * a single button that kills the current process. The dialog ignores outside touches and the back
 * key, and the page reports back presses as handled. From the user's side, the right button is
 * therefore the only way out.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class ForceQuitPrompt extends BasePage {

    public ForceQuitPrompt(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public int getPromptType() {
        return 1;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LOG.d(StringDecryptor.decode(new byte[]{}, 232),
                StringDecryptor.decode(new byte[]{}, 52));
    }

    @Override
    public void show() {
        super.show();
        // The message may be absent. ForceQuitDialog substitutes a fallback text when it is null
        // or empty.
        String string = params.get(StringDecoder.decode(new byte[]{}, 76));
        ForceQuitDialog forceQuitDialog = new ForceQuitDialog(activity, string);
        forceQuitDialog.show();
    }

    @Override
    public boolean handleBackPressed() {
        // Returns true without calling the base handler, so the back press is consumed here.
        LOG.d(StringDecryptor.decode(new byte[]{}, 133),
                StringDecoder.decode(new byte[]{}, 209));
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static class ForceQuitDialog extends BaseDialog {
        public String message;

        public ForceQuitDialog(Context context, String content) {
            super(context);
            message = content;
            setupContent();
        }

        @Override
        public void initContentView() {
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
            DialogLayout dialogLayout = new DialogLayout(context, DialogLayout.Style.DEFAULT);
            setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
            this.dialogLayout = dialogLayout;
        }

        public void setupContent() {
            setTitleText(StringDecoder.decode(new byte[]{}, 174));
            // TextUtils.isEmpty covers both null and the empty string, so either one gets the
            // fallback text.
            if (TextUtils.isEmpty(message)) {
                message = StringDecryptor.decode(new byte[]{}, 251);
            }
            setContentText(message);
            View contentView1 = getContentView();
            if (contentView1 instanceof TextView) {
                // Converts 16 dp to pixels for the current screen; at density 2.0 this gives 32
                // px. The value is applied as left padding only.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f,
                        context.getResources().getDisplayMetrics());
                contentView1.setPadding(padding, 0, 0, 0);
            }
            setRightButtonText(StringDecryptor.decode(new byte[]{}, 156)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helpers.killCurrentProcess();
                }
            });
        }

        // 屏蔽back键，防止dialog被取消
        @Override
        public void onBackPressed() {}
    }
}
