/*
 * Splits a block of text into paragraphs and adds each as a `JustifiedTextView` to a
 * `LinearLayout`. `showText` first applies one substring replacement. If the text contains a
 * separator, it adds one view per split part. Otherwise it logs a message and adds the whole text
 * as one view. `createTextView` gives every view the same black text, line spacing and full-width
 * layout params.
 */
package app.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.widget.JustifiedTextView;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import ads.config.AppLog2;

/**
 *
 * @typename TextViewHelper
 */
public class TextViewHelper {
    public static JustifiedTextView createTextView(Context context) {
        JustifiedTextView textView = new JustifiedTextView(context);

        // The extra line spacing is 10dp in pixels, with the multiplier left at 1.
        textView.setLineSpacing(dpToPx(context, 10), 1.0f);
        textView.setTextColor(0xFF000000);
        textView.setTextSize(16);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // The 4 top margin is raw pixels, not converted from dp.
        params.setMargins(0, 4, 0, 0);
        textView.setLayoutParams(params);

        return textView;
    }

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    public static void addTextToLayout(String text, View layout) {
        // Views that are not a `LinearLayout` are silently skipped.
        if (layout instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) layout;
            JustifiedTextView textView = createTextView(linearLayout.getContext());
            textView.setText(text);
            linearLayout.addView(textView);
        }
    }

    public static void showText(String fullText, View view) {
        if (view == null) {
            return;
        }

        // The presence check and the replacement use separately decoded strings.
        if (!TextUtils.isEmpty(fullText) && fullText.contains(StringDecoder.decode(new byte[]{}, 146))) {
            fullText = fullText.replace(StringDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 143));
        }

        String mc;
        String sm;

        // Empty or null text also takes this path and ends with a single view holding that text.
        if (TextUtils.isEmpty(fullText) || !fullText.contains(StringDecoder.decode(new byte[]{}, 229))) {
            mc = StringDecoder.decode(new byte[]{}, 86);
            sm = StringDecoder.decode(new byte[]{}, 18);
        } else {
            String splitIdentifier = StringDecryptor.decryptString(new byte[]{}, 94);
            // `String.split` treats the separator as a regular expression and drops trailing empty
            // strings. Text made only of separator matches yields an empty array and falls through
            // to the logging path.
            String[] parts = fullText.split(splitIdentifier);
            if (parts != null && parts.length > 0) {
                for (String text : parts) {
                    addTextToLayout(text, view);
                }
                // Returns early so the whole text is not also added after the parts.
                return;
            } else {
                mc = StringDecryptor.decryptString(new byte[]{}, 209);
                sm = StringDecoder.decode(new byte[]{}, 240);
            }
        }
        AppLog2.logDebugTraced(mc, sm);
        addTextToLayout(fullText, view);
    }
}
