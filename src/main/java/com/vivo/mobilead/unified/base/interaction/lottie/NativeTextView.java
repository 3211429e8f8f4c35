/*
 * Backs a text node with an IntentComponent view whose text, style and background come from layout
 * attributes and from an ad. The setAttribute and setRPAttribute overloads record values in fields
 * or register some in mViewCache. onParseValueFinished then pushes the collected size limits,
 * radii, paint flags, gravity, line spacing and text onto the native view in one pass. bindAd
 * later picks a text by the ad's action type and loads a background image, falling back to a
 * color. It routes the text through setRealText, which handles HTML and a fixed line height.
 */
package com.vivo.mobilead.unified.base.interaction.lottie;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.VideoInfo;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdTypeUtils;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.ImageCallbacks.ImageLoadCallback;

import java.io.File;

import app.codec.StringDecryptor;
import app.codec.StringDecoder;

public class NativeTextView extends NativeViewBase {

    private IntentComponent nativeView;
    /**
     * realText is what gets displayed; the other four texts are candidates that bindAd chooses
     * between by action type.
     */
    private String realText, textForType1, textForType2, fallbackText, altText, bgImageUrl;
    private int textColor = 0xff000000;
    private int textStyle;
    private int maxLines;
    private int ellipsizeMode;
    private boolean isHtml = false;
    /**
     * lineHeight stays NaN until set, which tells setRealText to skip the line-height span.
     */
    private float lineSpacingMult = 1, lineSpacingExtra = 0, lineHeight = Float.NaN;
    private int radius;
    /**
     * Created on first use by setRealText and reused after that.
     */
    public NativeText.VVLineHeightSpannableStringBuilder spannableText;
    private int bgImageAttrId, bgTintAttrId, bgColorAttrId, text1AttrId, text2AttrId, text3AttrId, text4AttrId, paddingAttrId;
    /**
     * Integer.MAX_VALUE here and -1 for maxEms mark these limits as unset, so onParseValueFinished
     * leaves them alone.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int maxEms = -1;
    /**
     * Index into ImageBase.IMAGE_SCALE_TYPE, applied to the native view when parsing finishes.
     */
    public int scaleType = 1;
    /**
     * Zero means no color was set, in which case bindAd substitutes a parsed default.
     */
    private int bgColor;

    public static class Builder implements IBuilder {
        public Builder() {

        }

        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new NativeTextView(context, viewCache);
        }

    }

    public NativeTextView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeView = new IntentComponent(context.forViewConstruction());
        __mNative = nativeView;
        StringLoader stringLoader = context.getStringLoader();
        // Attribute names are resolved to ids once so the setAttribute overloads can match them by
        // int equality alongside the fixed numeric keys.
        bgImageAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 50), false);
        bgTintAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 91), false);
        bgColorAttrId = stringLoader.getStringId(StringDecryptor.decryptString(new byte[]{}, 63), false);
        paddingAttrId = stringLoader.getStringId(StringDecryptor.decryptString(new byte[]{}, 133), false);
        text1AttrId = stringLoader.getStringId(StringDecryptor.decryptString(new byte[]{}, 250), false);
        text2AttrId = stringLoader.getStringId(StringDecryptor.decryptString(new byte[]{}, 232), false);
        text3AttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 246), false);
        text4AttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 25), false);
    }
    
    /**
     * Static accessor used by the image-load callback in bindAd to reach this instance's native
     * view.
     */
    public static IntentComponent getNativeView(NativeTextView nativeTextView) {
        return nativeTextView.nativeView;
    }

    @Override
    public void onParseValueFinished(float widthMeasureSpec) {
        super.onParseValueFinished(widthMeasureSpec);
        // Gravity is mirrored for right-to-left layouts before it is translated to Android gravity
        // below.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        nativeView.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));

        // maxEms takes priority: when it is set, maxWidth and maxHeight are not applied at all.
        // Otherwise each set cap is scaled, so maxWidth 100 with mScaleFactor 1.5 becomes 150.
        if (maxEms != -1) {
            nativeView.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                nativeView.setMaxWidth((int) (maxWidth * mScaleFactor));

            }
            if (maxHeight != Integer.MAX_VALUE) {
                nativeView.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }

        // Radius and each corner radius are multiplied by mScaleFactor before reaching the view;
        // the corner values are truncated to int.
        nativeView.setSizeInUnit(0, radius * mScaleFactor);


        nativeView.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeView.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeView.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeView.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
        nativeView.setTextColor(textColor);
        // text style bits: 1 bold, 2 italic, 4 underline, 8 strike-through
        int flag = (textStyle & 1) != 0 ? Paint.FAKE_BOLD_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG : Paint.ANTI_ALIAS_FLAG;
        // Example: textStyle 13 (1+4+8) yields FAKE_BOLD, ANTI_ALIAS, STRIKE_THRU and UNDERLINE
        // flags. Anti-aliasing is set in every case.
        if ((textStyle & 8) != 0) {
            flag |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((textStyle & 4) != 0) {
            flag |= Paint.UNDERLINE_TEXT_FLAG;
        }
        nativeView.setPaintFlags(flag);
        // Bit 2 is applied through the typeface rather than the paint flags, with
        // Typeface.BOLD_ITALIC.
        if ((textStyle & 2) != 0) {
            nativeView.applyTypefaceStyle(null, Typeface.BOLD_ITALIC);
        }
        // A zero or negative maxLines leaves the line count untouched.
        if (maxLines > 0) {
            nativeView.setLines(maxLines);
        }
        // ellipsizeMode indexes TruncateAt.values(), so the default 0 selects the first constant,
        // START. A negative value skips ellipsizing, and a value past the last constant throws
        // ArrayIndexOutOfBoundsException.
        if (ellipsizeMode >= 0) {
            nativeView.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeMode]);
        }

        // map the virtual view gravity bits to Android gravity
        int gravity = 0;
        // Within each axis the first matching bit wins, so left beats right and right beats
        // center. For example, mGravity 36 (4|32) gives CENTER_HORIZONTAL | CENTER_VERTICAL, and 0
        // leaves gravity at 0.
        if ((mGravity & 1) != 0) {
            gravity = Gravity.LEFT;
        } else if ((mGravity & 2) != 0) {
            gravity = Gravity.RIGHT;
        } else if ((mGravity & 4) != 0) {
            gravity = Gravity.CENTER_HORIZONTAL;
        }
        if ((mGravity & 8) != 0) {
            gravity |= Gravity.TOP;
        } else if ((mGravity & 16) != 0) {
            gravity |= Gravity.BOTTOM;
        } else if ((mGravity & 32) != 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }
        nativeView.setGravity(gravity);
        nativeView.applyLineSpacing(lineSpacingExtra, lineSpacingMult);

        // Runs last so the text is set after style, gravity and spacing; an empty or null realText
        // is shown as an empty string.
        if (!TextUtils.isEmpty(realText)) {
            setRealText(realText);
        } else {
            setRealText("");
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Each overload defers to the base class first and only handles keys the base leaves
        // unhandled. A handled key returns true and an unknown one returns false.
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (3556653 == key) {
                // Values that Utils.isEL accepts are not stored here but registered in mViewCache
                // under the key with code 2; otherwise the literal becomes realText.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, 3556653, value, 2);
                } else {
                    realText = value;
                }
            } else if (-675792745 == key) {
                // This key is accepted without storing anything.
                result = true;
            } else if (-1003668786 == key) {
                // These keys always go to mViewCache with the code shown, whatever the value; the
                // same keys also have int or float handlers below.
                mViewCache.put(this, -1003668786, value, 1);
            } else if (-1063571914 == key) {
                mViewCache.put(this, -1063571914, value, 3);
            } else if (-1048634236 == key) {
                mViewCache.put(this, -1048634236, value, 8);
            } else if (-515807685 == key) {
                mViewCache.put(this, -515807685, value, 1);
            } else if (bgImageAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    bgImageUrl = value;
                }
            } else if (bgTintAttrId == key) {
                // A tint value that Utils.isEL rejects is dropped, yet the key is still reported
                // as handled.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                }

            } else if (bgColorAttrId == key) {
                // Color and padding strings always go to mViewCache with code 3.
                mViewCache.put(this, key, value, 3);
            } else if (paddingAttrId == key) {
                mViewCache.put(this, key, value, 3);
            } else if (text1AttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    textForType1 = value;
                }
            } else if (text2AttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    textForType2 = value;
                }
            } else if (text3AttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    fallbackText = value;
                }
            } else if (text4AttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    altText = value;
                }
            }else {
                return result;
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            if (-1003668786 == key) {
                // Lengths given as ints are converted with Utils.dp2px before storage, so radius,
                // lineHeight, maxWidth and maxHeight are held in pixels.
                radius = Utils.dp2px(value);
            } else if (-1063571914 == key) {
                textColor = value;
            } else if (-1048634236 == key) {
                textStyle = value;
            } else if (102977279 == key) {
                maxLines = value;
            } else if (1554823821 == key) {
                ellipsizeMode = value;
            } else if (506010071 == key) {
                isHtml = value > 0;
            } else if (-667362093 == key) {
                lineSpacingMult = value;
            } else if (-1118334530 == key) {
                lineSpacingExtra = value;
            } else if (390232059 == key) {
                // This key is applied to the view immediately and not kept in a field. A positive
                // maxLines later passed to setLines in onParseValueFinished still applies after
                // it.
                nativeView.setMaxLines(value);
            } else if (-515807685 == key) {
                lineHeight = Utils.dp2px(value);
            } else if (400381634 == key) {
                maxWidth = Utils.dp2px(value);
            } else if (-906066005 == key) {
                maxHeight = Utils.dp2px(value);
            } else if (-1081163577 == key) {
                maxEms = value;
            } else if (-1877911644 == key) {
                scaleType = value;
            }else if (bgColorAttrId == key) {
                bgColor = value;
            }else if (paddingAttrId != key) {
                return result;
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean result = super.setAttribute(key, value);
        if (!result) {
            switch (key) {
                case -1003668786:
                    // The float radius is rounded to whole dp before conversion, so 2.6 becomes 3
                    // dp.
                    radius = Utils.dp2px(Math.round(value));
                    break;
                case 506010071:
                    isHtml = value > 0;
                    break;
                case -667362093:
                    lineSpacingMult = value;
                    break;
                case -1118334530:
                    lineSpacingExtra = value;
                    break;
                case -515807685:
                    lineHeight = Utils.dp2px(value);
                    break;
                default:
                    return false;
            }
            result = true;
        }
        return result;
    }

    public void setRealText(String text) {
        CharSequence html = text;
        // With isHtml set, the text is first parsed by Html.fromHtml into styled spans.
        if (isHtml) {
            html = Html.fromHtml(text);
        }
        // A set lineHeight wraps the text in the reusable spannable builder scaled by
        // mScaleFactor; for example, lineHeight 20 with factor 1.5 gives 30.
        if (!Float.isNaN(lineHeight)) {
            if (spannableText == null) {
                spannableText = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            spannableText.setContent(html, lineHeight * mScaleFactor);
            nativeView.setText(spannableText);
        } else {
            nativeView.setText(html);
        }
    }

    @Override
    public boolean setRPAttribute(int attrId, float value) {
        // RP values go through rp2px instead of dp2px. The float overload handles only radius and
        // lineHeight, and the int overload below adds maxHeight and maxWidth.
        boolean result = super.setRPAttribute(attrId, value);
        if (!result) {
            switch (attrId) {
                case -1003668786:
                    radius = rp2px(value);
                    break;
                case -515807685:
                    lineHeight = rp2px(value);
                    break;
                default:
                    return false;
            }
            result = true;
        }
        return result;
    }

    @Override
    public boolean setRPAttribute(int attrId, int value) {
        boolean result = super.setRPAttribute(attrId, value);
        if (!result) {
            switch (attrId) {
                case -1003668786:
                    radius = rp2px(value);
                    break;
                case -515807685:
                    lineHeight = rp2px(value);
                    break;
                case -906066005:
                    maxHeight = rp2px(value);
                    break;
                case 400381634:
                    maxWidth = rp2px(value);
                    break;
                default:
                    return false;
            }
            result = true;
        }
        return result;
    }

    /**
     * Picks the text for the ad's type and loads the background image or color.
     *
     * @param adModel
     */
    public void bindAd(AdModel adModel) {
        // Returns without change when the ad, the VafContext or its construction context is
        // missing.
        if (adModel == null) {
            return;
        }
        if (mContext == null) {
            return;
        }
        Context context = mContext.forViewConstruction();
        if (context == null) {
            return;
        }
        // Action types other than 1 to 4 leave the text empty.
        String texty="";
        int type = AdTypeUtils.getActionType(context, adModel);
        if (type == 1) {
            texty = textForType1;
        } else if (type == 2) {
            texty = textForType2;
        } else if (type == 3) {
            // For type 3 a valid video's non-empty title wins; otherwise fallbackText is used.
            VideoInfo videoInfo = adModel.getVideo();
            if (AdTypeUtils.isValidVideo(videoInfo) && videoInfo != null) {
                String title = videoInfo.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    texty = title;
                }
            }

            if (com.vivo.advv.TextUtils.isEmpty(texty)) {
                texty = fallbackText;
            }
        } else if (type == 4) {
            texty = altText;
        }
        // Stored so that a later onParseValueFinished redisplays the chosen text instead of the
        // attribute literal.
        this.realText = texty;
        //图片加载
        final String url = bgImageUrl;
        // With bgColor 0 the parsed default color is used both as the direct background and as the
        // fallback when the image fails.
        int cb = bgColor;
        if (cb == 0) {
            cb = ColorUtils.parseColor(StringDecryptor.decryptString(new byte[]{}, 213));
        }
        // With a URL the image is loaded asynchronously. Either success callback clears the text
        // background to 0 before setting the picture, and a failure applies the color instead.
        if (!com.vivo.advv.TextUtils.isEmpty(url)) {
            final int fcb = cb;
            ImageLoader.getInstance().loadImage(url, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String s, Bitmap bitmap) {
                    super.onBitmapLoaded(s, bitmap);
                    getNativeView(NativeTextView.this).setTvBg(0);
                    getNativeView(NativeTextView.this).setPicBg(bitmap);
                }
                @Override
                public void onDataLoaded(String url, byte[] data, File cacheFile) {
                    super.onDataLoaded(url, data, cacheFile);
                    getNativeView(NativeTextView.this).setTvBg(0);
                    getNativeView(NativeTextView.this).setPicBgFromData(data, cacheFile);
                }
                @Override
                public void onFailed(VivoAdError vivoAdError) {
                    getNativeView(NativeTextView.this).setTvBg(fcb);
                }
            });
        } else {
            nativeView.setTvBg(cb);
        }
        // The text is set right away, whenever the image callbacks fire.
        setRealText(texty);
    }
}
