package app.net.api.signing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;

import com.xd.xxdwyy.vivo.R;

import java.io.IOException;

import ads.config.CacheCleaner;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;

/**
 * 关于操作dialog
 */
public class AlertDialogs {

    /**
     * dp to px
     */
    public static int dpToPx(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }


    public static void showResetDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);

        builder.setTitle(activity.getResources().getString(R.string.avt));

        String message = activity.getResources().getString(R.string.t3y);
        String messageBack = UpdatePrompt.obtain().getMessage();

        String content = StringDecoder.decode(new byte[]{}, 163) + messageBack + StringDecryptor.decryptString(new byte[]{}, 27);

        builder.setMessage(Html.fromHtml(String.format(message, content)));

        DisplayMetrics dm = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);

        int height = dm.heightPixels;

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                CacheCleaner.clearAll(activity.getApplicationContext());
                try {
                    Runtime runtime = Runtime.getRuntime();
                    runtime.exec(StringDecryptor.decryptString(new byte[]{}, 126) + activity.getPackageName());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                activity.finish();
                System.exit(0);
            }
        };
        builder.setPositiveButton(StringDecoder.decode(new byte[]{}, 107), okListener);

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton(StringDecryptor.decryptString(new byte[]{}, 4), cancelListener);

        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height / 4);
    }

    public static void showConfirmDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(activity.getResources().getString(R.string.r18));
        builder.setMessage(activity.getResources().getString(R.string.e9h));

        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showResetDialog(activity);
            }
        };
        builder.setPositiveButton(StringDecryptor.decryptString(new byte[]{}, 190), okListener);

        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setNegativeButton(StringDecryptor.decryptString(new byte[]{}, 96), cancelListener);

        builder.create().show();
    }

}
