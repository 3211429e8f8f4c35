/*
 * Shows a centered dialog-style activity that spans the full width and is as tall as its content.
 * The only way to close it is to tap either of two views, vk0 or hl5, and both call finish. The
 * back key is ignored and unhandled touches are refused, so the dialog stays open until one of
 * those views is tapped.
 */
package com.lanlemex;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.xd.xxdwyy.vivo.R;

import app.config.AdConfig;

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(AdConfig.getInstance().getClickMode());//请求横竖屏模式
        }
        // Fullscreen is applied before super.onCreate and setContentView, so the window settings
        // are in place before content is attached.
        AdConfig.getInstance().applyFullscreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mm_auth_dialog);
        findViewById(R.id.vk0).setOnClickListener(this);
        findViewById(R.id.hl5).setOnClickListener(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window is full width and as tall as
        // its content.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.vk0 || view.getId() == R.id.hl5) {
           finish();
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 屏蔽触摸事件
        return false;
    }
}
