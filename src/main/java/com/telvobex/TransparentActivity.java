package com.telvobex;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import ads.config.AppLog2;
import ads.config.ThreadUtils2;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * 1 像素大小的 Activity，启动 500 毫秒后自动关闭
 */
public class TransparentActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 1. 控制屏幕位置为左上角
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        // 2. 修改大小为 1 像素
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        // 3. 左上角
        params.x = 0;
        params.y = 0;
        // 4. 1 像素大小
        params.height = 1;
        params.width = 1;

        // 5. 生效
        window.setAttributes(params);
        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 8));
        ThreadUtils2.postDelayed3(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        AppLog2.logDebugTraced(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 153));
    }
    @Override
    public void onResume() {
        super.onResume();
        AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 85));
    }
}
