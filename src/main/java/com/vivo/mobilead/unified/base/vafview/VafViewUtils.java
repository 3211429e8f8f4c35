/*
 * Turns strings and model types from the view framework into layout values for dynamic ad
 * templates. parseMargin reads a four-value margin string into an AdMaterial, converting each
 * value to pixels by its suffix and using toPixels for one unit. getActionParamValue pulls a
 * single field out of a view's JSON action parameter. getScaleRatio uses getSizeForType's first
 * entry as a lower bound on template width and returns that width divided by the screen width in
 * dp.
 */
package com.vivo.mobilead.unified.base.vafview;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdMaterial;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.TimeUtils;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

import org.json.JSONObject;

public final class VafViewUtils {

    public static AdMaterial parseMargin(VafContext context, String str) {
        if (str != null) {
            str = str.trim();
            // The value must open and close with the expected single-character delimiters, which
            // the next line strips, and the text between must split into exactly four parts in
            // left, top, right, bottom order.
            if (str.startsWith(StringDecryptor.decryptString(new byte[]{}, 58)) && str.endsWith(StringDecoder.decodeString(new byte[]{}, 128))) {
                str = str.substring(1, str.length() - 1);
                String[] split = str.split(StringDecryptor.decryptString(new byte[]{}, 254));
                if (split.length == 4) {
                    float[] mr = new float[split.length];
                    int i = 0;
                    try {
                        while (i < split.length) {
                            // Each suffix check removes two trailing characters before parsing:
                            // one suffix keeps the number as-is, another goes through toPixels,
                            // and a value with no suffix is treated as dp.
                            if (split[i].endsWith(StringDecryptor.decryptString(new byte[]{}, 162))) {
                                mr[i] = Float.parseFloat(split[i].substring(0, split[i].length() - 2));
                            } else if (split[i].endsWith(StringDecoder.decodeString(new byte[]{}, 225))) {
                                mr[i] = toPixels(context, Float.parseFloat(split[i].substring(0, split[i].length() - 2)));
                            } else {
                                mr[i] = Utils.dp2px(Float.parseFloat(split[i]));
                            }
                            i++;
                        }
                    } catch (Exception e) {
                        // stop at the first value that cannot be parsed
                    }
                    // A parse failure leaves the exception unhandled beyond ending the loop, so i
                    // stays below four and the method falls through to return null instead of a
                    // partial margin.
                    if (i == split.length) {
                        AdMaterial margin = new AdMaterial();
                        margin.setLeft(mr[0]);
                        margin.setTop(mr[1]);
                        margin.setRight(mr[2]);
                        margin.setBottom(mr[3]);
                        return margin;
                    }
                } else {
                    // Wrong part counts are logged with the count found, and null is returned.
                    String s = StringDecoder.decodeString(new byte[]{}, 193) + split.length;
                    VVLog.e(StringDecryptor.decryptString(new byte[]{}, 151), s);
                }
            } else {
                VVLog.e(StringDecoder.decodeString(new byte[]{}, 137), StringDecryptor.decryptString(new byte[]{}, 174));
            }
        }
        return null;
    }

    /**
     * Without a context or view manager the value is only cast, which truncates toward zero, so
     * 12.7 becomes 12 with no unit conversion.
     */
    public static int toPixels(VafContext context, double rp) {
        if (context == null) {
            return (int) rp;
        }
        ViewManager viewManager = context.getViewManager();
        if (viewManager == null) {
            return (int) rp;
        }
        return viewManager.rp2px(rp);
    }

    public static String getActionParamValue(ViewBase vb) {
        if (vb == null) {
            return "";
        }
        String param = vb.getActionParam();
        // An empty or null parameter, a non-JSON parameter and a missing view all give an empty
        // string, never null.
        if (!TextUtils.isEmpty(param) && !com.vivo.advv.TextUtils.isEmpty(param)) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                String id = JsonParserUtil.getString(StringDecryptor.decryptString(new byte[]{}, 81), jsonObject);
                return id;
            } catch (Exception e) {
            }
        }
        return "";
    }

    public static int[] getSizeForType(int modelType) {
        // Types not listed, including 5 and 6, keep the 240, 210 pair; only index 0 is read by
        // getScaleRatio.
        int[] defaultSize = new int[]{240, 210};
        switch (modelType) {
            case 2:
                defaultSize = new int[]{240, 125};
                break;
            case 1:
                defaultSize = new int[]{240, 173};
                break;
            case 3:
            case 4:
                defaultSize = new int[]{240, 100};
                break;
            case 7:
                defaultSize = new int[]{131, 292};
                break;
            case 5:
            case 6:
                defaultSize = new int[]{240, 210};
                break;
        }
        return defaultSize;
    }

    /**
     * 获得动态模板的缩放比
     */
    public static float getScaleRatio(AdParams adContent, Context context, int modelType) {
        //默认是1代表不缩放
        float result = 1;
        //原模板的宽度
        int virtualWidth = 360;
        if (adContent != null && context != null) {
            //当前使用容器的宽度,像素
            int expressContainerWidth = TimeUtils.getScreenWidth(context);
            //当前使用容器的宽度dp
            int containerWidthDp = DensityUtils.px2dp(context, expressContainerWidth);
            // A zero dp width would divide by zero below, so the unscaled ratio 1 is returned.
            if (containerWidthDp == 0) {
                return result;
            }
            int[] size = getSizeForType(modelType);
            if (adContent != null && adContent.getNativeExpressWidth() != -1) {
                //自定义的宽度 dp
                virtualWidth = adContent.getNativeExpressWidth();
            }
            // The container limit is checked first, so it wins over the type minimum when the
            // screen is narrower than that minimum. With a 360 dp screen and type 2: a custom
            // width of 300 gives 300/360 ≈ 0.83, 200 is raised to 240 giving ≈ 0.67, and 500 is
            // cut to 360 giving 1.
            if (virtualWidth > containerWidthDp) {
                virtualWidth = containerWidthDp;
            } else if (virtualWidth < size[0]) {
                virtualWidth = size[0];
            }
            result = 1f * virtualWidth / containerWidthDp;
        }
        return result;
    }

}
