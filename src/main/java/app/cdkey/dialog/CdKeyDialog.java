/*
 * Shows a popup where the user types a redemption code and either submits it or closes the popup.
 * onCreate builds the views through initViews, sizes the window to a share of the screen width and
 * lets outside taps cancel it. Clicks on the submit and close images go to onClick, which hands a
 * non-empty code to the callback registered with setCallback.
 */
package app.cdkey.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.codec.StringDecoder;

import com.xd.xxdwyy.vivo.R;

public class CdKeyDialog extends Dialog implements View.OnClickListener {
    public LayoutInflater mLayoutInflater;
    public EditText mUseCdKeyInput;
    public ImageView mBtnUseCdKey;
    public ImageView mCloseWin;
    /**
     * May stay null, and onClick then drops the entered code without any error.
     */
    public UseCdKeyCallback mCallback;

    public interface UseCdKeyCallback {
        void startUseCDKey(String cdKey);
    }


    public CdKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public void initViews() {
        Context context = getContext();
        context.getPackageName();
        // The service name is produced by StringDecoder at runtime, and the returned object is
        // cast to LayoutInflater.
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(StringDecoder.decodeString(new byte[]{}, 178));
        // Inflated with no parent, so the root's layout params only take effect once
        // setContentView attaches it.
        ViewGroup rootLayout = (ViewGroup) mLayoutInflater
                .inflate(R.layout.h1w, null);

        mCloseWin = (ImageView) rootLayout.findViewById(R.id.jwr);
        mUseCdKeyInput = (EditText) rootLayout
                .findViewById(R.id.b_s);
        mBtnUseCdKey = (ImageView) rootLayout
                .findViewById(R.id.asc);

        // The dialog handles both clicks itself, and onClick tells them apart by view id.
        mBtnUseCdKey.setOnClickListener(this);
        mCloseWin.setOnClickListener(this);

        setContentView(rootLayout);
        // The transparent window background means only the inflated layout's own drawing shows,
        // not the theme's frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onClick(View v) {
        // Every click, including close, fades the tapped view from invisible to opaque over 300
        // ms.
        ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f)
                .setDuration(300)
                .start();

        if (v.getId() == R.id.asc) {
            String useCdKey = mUseCdKeyInput.getText().toString();
            // Empty input shows a short toast and returns before the callback. Whitespace-only
            // text is not empty, so it passes through.
            if (TextUtils.isEmpty(useCdKey)) {
                Toast.makeText(getContext(), StringDecoder.decodeString(new byte[]{}, 59), Toast.LENGTH_SHORT).show();
                return;
            }
            if (mCallback != null) {
                mCallback.startUseCDKey(useCdKey);
            }
        } else if (v.getId() == R.id.jwr) {
            // Close only dismisses the dialog, and nothing is reported to the callback.
            dismiss();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set up first, and then the window width is applied at 90% of the
        // screen.
        initViews();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics metrics = getContext()
                .getResources().getDisplayMetrics();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Width is the screen width in pixels times the ratio, truncated, so 1080 px at 0.9 gives
        // 972. Height wraps the content.
        layoutParams.width = (int) ((double) metrics.widthPixels * ratio);
        window.setAttributes(layoutParams);
    }

    /**
     * onClick reads this field at click time, so it can be set before or after the dialog is
     * shown.
     */
    public void setCallback(UseCdKeyCallback callback) {
        mCallback = callback;
    }
}
