/*
 * Holds one process-wide set of splash-screen settings and builds the splash view from them.
 * loadConfig runs once: it reads an XML document from stored content or from an asset, copies each
 * direct child element of the root into configValues, and then maps those raw strings onto the
 * typed fields through getConfigString, getBoolean, getInt and parseHexInt. createAdView later
 * reads those fields back through getInstance() to pick a background, a scale type, padded caption
 * lines, a tappable icon and a hidden corner-tap handler. applyFullscreen, applyCutout and
 * hideSystemUi change an activity window using the same shared flags. loadConfig must run before
 * createAdView or applyFullscreen for loaded values to matter; until then the field initialisers
 * below are what those methods see.
 */
package app.config;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.ArrayMap;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.brarolin.SdkHelper;
import com.rentatec.agh.xxy.wqe.xxx.Utils;
import com.xd.xxdwyy.vivo.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import ads.config.AppLog2;
import ads.config.ComponentListLoader;
import ads.config.DeviceInfo;
import ads.config.TextCodec;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.launcher.ActivityLauncher;
import app.net.api.signing.UpdatePrompt;
import app.sdk.manager.SdkManager;
import app.messaging.util.DensityUtil2;
import app.settings.RemoteSettings;
import app.ui.widget.AutoFitTextView;
import app.ui.widget.TextViewHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AdConfig {
    public String tipText;
    public String footerText;
    /**
     * Milliseconds by its setter's use; loadConfig keeps this 1000 when the config has no value,
     * because it passes the current value as the fallback.
     */
    public int refreshInterval = 1000;
    /**
     * Stays 0 until loadConfig runs; loadConfig then falls back to 3000 rather than to the current
     * value when the key is missing.
     */
    public int displayDelay;
    public int displayOrder;
    /**
     * createAdView uses this as an ARGB text colour, not as a category. loadConfig fills it
     * through parseHexInt with opaque black (0xFF000000) as the fallback.
     */
    public int adType;
    public int styleIndex;
    public boolean fullscreenEnabled;
    public boolean swipeEnabled = false;
    public boolean showImage = true;
    /**
     * Set to true before any reading starts, so a failed or partial load is never retried during
     * the life of the instance.
     */
    public boolean configLoaded = false;
    public String bodyText;
    public String targetUrl = "";
    public String logoUrl;
    public String titleText;
    public String subtitleText;
    public String buttonText;
    public String backgroundImage;
    /**
     * loadConfig sets 1 unless the configured value matches one fixed string ignoring case, in
     * which case it sets 0. A missing key yields "" and therefore 1.
     */
    public int clickMode;
    /**
     * -1 means "not configured"; createAdView then uses a 30dp bottom margin for the caption panel
     * instead.
     */
    public int bottomMargin;
    public boolean darkMode = false;
    public boolean loadRemote = false;
    public boolean showLogo = true;
    public boolean showTitle = true;
    public boolean showCloseButton = true;
    public boolean skipEnabled = false;
    public boolean preloadEnabled = false;
    public boolean showFooter = true;
    public boolean verified = false;
    /**
     * Gates applyFullscreen: when false, that method leaves the window untouched.
     */
    public boolean showAd = true;
    public String secondaryText = "";
    public String captionText = "";
    public boolean hasExtraLink = false;
    public boolean showSubtitle = false;
    public boolean showBadge = false;
    public String extraText = "";
    public List<String> itemList;
    public String[] tags;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public ArrayMap<String, String> configValues = new ArrayMap<>();

    /**
     * Shared instance created lazily by getInstance; createAdView and resolveTitle reach the
     * settings through it rather than through this.
     */
    public static AdConfig instance;

    public boolean isHasExtraLink() {
        return hasExtraLink;
    }

    public void setHasExtraLink(boolean hasExtraLink) {
        this.hasExtraLink = hasExtraLink;
    }

    /**
     * Creates the instance on first call and returns the same object after that; the check and the
     * assignment have no lock around them.
     */
    public static AdConfig getInstance() {
        if (instance == null) {
            instance = new AdConfig();
        }
        return instance;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * Unlike getConfigString, returns "" for a missing key and passes a stored null straight
     * through instead of substituting a default.
     */
    public String getConfigValue(String key) {
        if ((configValues != null) && configValues.containsKey(key)) {
            return configValues.get(key);
        } else {
            return "";
        }
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    /**
     * Returns the default when the key is absent or mapped to null, and also on platforms below
     * KitKat, where the map is never consulted. loadConfig passes "" or null as the default to
     * tell "missing" apart from "present".
     */
    public final String getConfigString(String key, String defaultValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getConfigValues().containsKey(key) && getConfigValues().get(key) != null)) {
            return getConfigValues().get(key);
        }
        return defaultValue;
    }

    public void setBodyText(String desc) {
        bodyText = desc;
    }

    public String getFooterText() {
        return footerText;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void setShowFooter(boolean show) {
        showFooter = show;
    }

    public void setPreloadEnabled(boolean preload) {
        preloadEnabled = preload;
    }

    /**
     * Chooses the text shown in the dialog opened by the icon in createAdView. With adType 2 and
     * resolveAdType giving something other than 2, the fixed string resource rdc is returned.
     * Otherwise a name is read through SdkHelper, with getUserId as the fallback when it is empty;
     * for adType 2 an empty name again falls back to rdc, while for other types the name is
     * returned as is, even if empty. Every step is logged.
     */
    public String resolveTitle(Context context, int adType) {
        int adPosition = AdConfig.getInstance().resolveAdType();
        String logAdType = StringDecoder.decode(new byte[]{}, 18) + adType
                + StringDecryptor.decryptString(new byte[]{}, 234) + adPosition;
        AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 237), logAdType);
        String userName = "";
        // Example: the icon was created with type 2 but resolveAdType now reports 3, so the
        // resource string is used and the SdkHelper lookup is skipped.
        if (adType == 2 && adPosition != adType) {
            userName = context.getResources().getString(R.string.rdc);
        } else {
            String displayName = SdkHelper.decodeString(StringDecoder.decode(new byte[]{}, 167));
            String logDisplayName = StringDecryptor.decryptString(new byte[]{}, 167) + displayName;
            AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 227), logDisplayName);
            // TextUtils.isEmpty treats null and "" alike, so both fall back to the user id.
            if (TextUtils.isEmpty(displayName)) {
                displayName = AdConfig.getInstance().getUserId();
            }
            String format = StringDecryptor.decryptString(new byte[]{}, 223) + displayName;
            AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 101), format);
            // Only type 2 has a resource fallback; for types 1 and 3 an empty name comes back
            // empty and createAdView then shows no dialog.
            if (adType == 2) {
                if (TextUtils.isEmpty(displayName)) {
                    userName = context.getResources().getString(R.string.rdc);
                } else {
                    userName = displayName;
                }
            } else {
                userName = displayName;
            }
        }
        String resolvedName = StringDecoder.decode(new byte[]{}, 120) + userName;
        AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 89), resolvedName);
        return userName;
    }

    public boolean isShowSubtitle() {
        return showSubtitle;
    }

    public void setShowSubtitle(boolean show) {
        showSubtitle = show;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setStyleIndex(int index) {
        styleIndex = index;
    }

    public int getStyleIndex() {
        return styleIndex;
    }

    public void setTargetUrl(String url) {
        targetUrl = url;
    }

    public String getBodyText() {
        return bodyText;
    }

    public void setTags(String[] parts) {
        tags = parts;
    }

    public String[] getTags() {
        return tags;
    }

    public void setShowImage(boolean showImage) {
        this.showImage = showImage;
    }

    public void setShowCloseButton(boolean show) {
        showCloseButton = show;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public boolean isVerified() {
        return verified;
    }

    /**
     * Null or "" returns the default. Any other text goes through Boolean.parseBoolean, which is
     * true only for "true" in any letter case, so "yes" or "1" give false rather than the default.
     */
    public final boolean getBoolean(String value, boolean defaultValue) {
        return !TextUtils.isEmpty(value) ? Boolean.parseBoolean(value) : defaultValue;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * Runs only when showAd is set. It sets the window fullscreen flag, applies cutout handling
     * only when showFooter is set, and then hides the system bars with hideSystemUi.
     */
    public void applyFullscreen(Activity activity) {
        if (AdConfig.getInstance().isShowAd()) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (AdConfig.getInstance().isShowFooter()) {
                applyCutout(activity);
            }
            hideSystemUi(activity);
        }
    }

    /**
     * Builds a spannable copy of str and attaches a LinkSpan that opens url and draws in
     * textColor. LinkMovementMethod is installed so the span receives taps.
     */
    public final void setClickableText(AutoFitTextView tv, String str, String url, int textColor) {
        SpannableStringBuilder sCStr = new SpannableStringBuilder();
        sCStr.append(str);
        LinkSpan linkSpan = new LinkSpan(url, textColor);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        String pattern = StringDecryptor.decryptString(new byte[]{}, 176);
        // The span starts 8 characters after the start of the first match of the fixed pattern and
        // runs to the end of str, so the text after that prefix is the tappable part.
        int linkStart = str.indexOf(pattern) + 8;
        int linkEnd = str.length();
        // Flag 0 means no inclusive/exclusive flags are requested for the span.
        int spanFlags = 0;
        sCStr.setSpan(linkSpan, linkStart, linkEnd, spanFlags);
        tv.setText(sCStr, TextView.BufferType.SPANNABLE);
    }

    /**
     * Tappable text span that paints itself in a fixed colour and opens its url on tap.
     */
    private class LinkSpan extends ClickableSpan {
        String url;
        int color;

        LinkSpan(String url, int color) {
            this.url = url;
            this.color = color;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the colour is changed; the default underline that ClickableSpan would add is
            // not applied because the parent drawing step is not called.
            ds.setColor(color);
        }

        @Override
        public void onClick(View widget) {
            Context context = widget.getContext();
            // Opening needs an Activity to start from, so a tap on a view hosted by any other kind
            // of Context does nothing.
            if (context instanceof Activity) {
                openLink((Activity) context, url);
            }
        }
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    /**
     * On API 28 and later, lets the window extend into the display cutout on tall screens. The
     * short side is divided by the long side so the result is the same in portrait and landscape.
     */
    public void applyCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
            String summary = StringDecoder.decode(new byte[]{}, 162) + screenWidth +
                    StringDecryptor.decryptString(new byte[]{}, 250) + screenHeight;
            AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 222), summary);
            double widthPixels;
            double heightPixels;
            // Orders the two sides so the ratio is always at most 1, whatever the current
            // orientation.
            if (screenWidth < screenHeight) {
                widthPixels = screenWidth;
                heightPixels = screenHeight;
            } else {
                widthPixels = screenHeight;
                heightPixels = screenWidth;
            }
            double val = DeviceInfo.divide2(widthPixels, heightPixels, 1);
            String ratio = StringDecryptor.decryptString(new byte[]{}, 80) + val;
            AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 85), ratio);
            // Example: 1080 by 2340 pixels gives about 0.46, below 0.8, so the mode is set; a 1600
            // by 2000 screen gives 0.8 and keeps the default mode.
            if (val < 0.8d) {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                // Value 1 is the platform's short-edges cutout mode: content may be laid out into
                // the cutout along the short edges of the screen.
                lp.layoutInDisplayCutoutMode  = 1;
                activity.getWindow().setAttributes(lp);
            }
        }
    }

    public void setLogoUrl(String url) {
        logoUrl = url;
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    /**
     * Reads a value through SdkHelper and parses it as an int; when that value is empty, the
     * display type from UpdatePrompt is used instead. A non-numeric value makes Integer.parseInt
     * throw NumberFormatException to the caller. createAdView maps 1, 2 and 3 to icon drawables
     * and hides the icon for anything else.
     */
    public int resolveAdType() {
        String logoSize = SdkHelper.decodeString(StringDecryptor.decryptString(new byte[]{}, 187));
        int adType;
        if (!TextUtils.isEmpty(logoSize)) {
            adType = Integer.parseInt(logoSize);
        } else {
            adType = UpdatePrompt.obtain().getDisplayType();
        }
        return adType;
    }

    public void setBottomMargin(int margin) {
        bottomMargin = margin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }

    public String getTipText() {
        return tipText;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public boolean isFullscreenEnabled() {
        return fullscreenEnabled;
    }

    public void setLoadRemote(boolean remote) {
        loadRemote = remote;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String image) {
        backgroundImage = image;
    }

    /**
     * Null or "" gives the default; any other text must be a decimal int or Integer.parseInt
     * throws NumberFormatException. Inside loadConfig that exception ends the whole mapping, so
     * the fields after the bad key keep their previous values.
     */
    public final int getInt(String value, int defaultValue) {
        return !TextUtils.isEmpty(value) ? Integer.parseInt(value) : defaultValue;
    }

    /**
     * Same as the three-argument form with the reward icon allowed to show.
     */
    public View createAdView(Context context, boolean bgFullscreen) {
        return createAdView(context, bgFullscreen, true);
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    public int getDisplayDelay() {
        return displayDelay;
    }

    public void setFullscreenEnabled(boolean fullscreen) {
        fullscreenEnabled = fullscreen;
    }

    public void setRefreshInterval(int interval) {
        refreshInterval = interval;
    }

    public void setDisplayDelay(int delayMs) {
        displayDelay = delayMs;
    }

    public void setSecondaryText(String msg) {
        secondaryText = msg;
    }

    public void setTipText(String text) {
        tipText = text;
    }

    public int getClickMode() {
        return clickMode;
    }

    public String getSubtitleText() {
        return subtitleText;
    }

    public void setSubtitleText(String subtitle) {
        subtitleText = subtitle;
    }

    public void setShowLogo(boolean show) {
        showLogo = show;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public ArrayMap<String, String> getConfigValues() {
        return configValues;
    }

    public void setClickMode(int mode) {
        clickMode = mode;
    }

    public boolean isShowAd() {
        return showAd;
    }

    /**
     * Loads the settings once per instance. The source is chosen in this order: stored content
     * found through the remote file-path setting, then a bundled default asset when no path (or
     * one fixed name) is configured, then the named asset. The text is run through
     * TextCodec.transform twice, parsed as XML, and the root's element children are copied into
     * configValues. Each typed field is then assigned in a fixed order; any exception stops the
     * remaining assignments and is swallowed.
     */
    public void loadConfig(Context context) {
        if (configLoaded) return;
        configLoaded = true;
        try {
            // The remote setting gives a file path; the same path is first tried as stored content
            // and later, if nothing was stored, as an asset name.
            String filePath = RemoteSettings.getSharedInstance().getStringByKey(StringDecoder.decode(new byte[]{}, 143));

            String data = ComponentListLoader.readEntryContent(context, filePath);
            InputStream input;
            if (!TextUtils.isEmpty(data)) {
                try {
                    // Stored content is transformed twice; if either pass throws, the raw text is
                    // parsed as is, so stored content may be kept in either form.
                    String decoded = new String(TextCodec.transform(new String(TextCodec.transform(data))));
                    input = new ByteArrayInputStream(decoded.getBytes(StringDecoder.decode(new byte[]{}, 244)));
                } catch (Throwable th) {
                    input = new ByteArrayInputStream(data.getBytes(StringDecoder.decode(new byte[]{}, 211)));
                }
            }
            else if (TextUtils.isEmpty(filePath) || filePath.equals(StringDecoder.decode(new byte[]{}, 31))) {
                input = context.getAssets().open(StringDecryptor.decryptString(new byte[]{}, 91));
            } else {
                InputStreamReader isr = new InputStreamReader(context.getAssets().open(filePath));
                BufferedReader br = new BufferedReader(isr);
                StringBuffer sb = new StringBuffer();
                String line;
                // readLine drops line breaks, so the asset's lines are joined with nothing between
                // them before the transform; XML that relies on newlines inside text content loses
                // them.
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                br.close();

                // Unlike stored content, this path has no raw fallback: a transform failure goes
                // to the outer catch and leaves the defaults in place.
                data = new String(TextCodec.transform(new String(TextCodec.transform(sb.toString()))));
                AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 159), StringDecryptor.decryptString(new byte[]{}, 144) + data);
                input = new ByteArrayInputStream(data.getBytes(StringDecryptor.decryptString(new byte[]{}, 185)));
            }

            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            try {
                // Refuse DOCTYPE declarations so no external entity is ever resolved.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // Feature not supported by this parser.
            }
            // Parse errors (SAXException, IOException) are also caught by the outer handler,
            // leaving configValues empty and every field at its default.
            Document document = factory.newDocumentBuilder().parse(input);
            Element root = document.getDocumentElement();
            if (root != null) {
                // Only direct children of the root are read; a nested element is stored as the
                // concatenated text of everything inside it, and text or comment nodes between
                // elements are skipped.
                NodeList nodes = root.getChildNodes();
                if (nodes != null) {
                    for (int i = 0; i < nodes.getLength(); i++) {
                        Node node = nodes.item(i);
                        if (node.getNodeType() == Node.ELEMENT_NODE) {
                            getConfigValues().put(node.getNodeName(), node.getTextContent());
                        }
                    }
                }
                // Sets verified when the device identity matches one fixed value; this only acts
                // as the default for the explicit verified key read a few lines below, which
                // overrides it when present.
                if (Utils.getIdentity().equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 107))) {
                    verified = true;
                }
                setClickMode(!getConfigString(StringDecoder.decode(new byte[]{}, 175), "").equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 144)) ? 1 : 0);
                // For boolean keys the current field value is the fallback, so a missing or empty
                // element keeps the initialiser's value from the field list.
                setLoadRemote(getBoolean(getConfigString(StringDecryptor.decryptString(new byte[]{}, 83), ""), loadRemote));
                setTipText(getConfigString(StringDecoder.decode(new byte[]{}, 207), ""));
                setBackgroundImage(getConfigString(StringDecoder.decode(new byte[]{}, 243), ""));
                // Values read into the ignore* methods are discarded; they still go through
                // getConfigString, so lookups on their keys have no effect on state.
                ignoreKey(getConfigString(StringDecryptor.decryptString(new byte[]{}, 3), ""));
                setShowLogo(getBoolean(getConfigString(StringDecoder.decode(new byte[]{}, 7), ""), showLogo));
                setShowTitle(getBoolean(getConfigString(StringDecoder.decode(new byte[]{}, 67), ""), showTitle));
                setShowCloseButton(getBoolean(getConfigString(StringDecryptor.decryptString(new byte[]{}, 178), ""), showCloseButton));
                setSkipEnabled(getBoolean(getConfigString(StringDecoder.decode(new byte[]{}, 72), ""), skipEnabled));
                setPreloadEnabled(getBoolean(getConfigString(StringDecoder.decode(new byte[]{}, 223), ""), preloadEnabled));
                setShowFooter(getBoolean(getConfigString(StringDecryptor.decryptString(new byte[]{}, 74), ""), showFooter));
                setVerified(getBoolean(getConfigString(StringDecoder.decode(new byte[]{}, 252), ""), verified));
                setShowAd(getBoolean(getConfigString(StringDecoder.decode(new byte[]{}, 103), ""), showAd));
                // Example: with no element for this key, getInt receives "" and the delay becomes
                // 3000, whatever the field held before.
                setDisplayDelay(getInt(getConfigString(StringDecryptor.decryptString(new byte[]{}, 253), ""), 3000));
                setRefreshInterval(getInt(getConfigString(StringDecoder.decode(new byte[]{}, 195), ""), AdConfig.getInstance().getRefreshInterval()));
                // getInt still parses this value, so a non-numeric element here throws and stops
                // every assignment that follows, even though the result is discarded.
                ignoreRefreshInterval(getInt(getConfigString(StringDecryptor.decryptString(new byte[]{}, 220), ""), 0));
                setStyleIndex(getInt(getConfigString(StringDecoder.decode(new byte[]{}, 81), ""), 0));
                // -1 marks "no order configured".
                setDisplayOrder(getInt(getConfigString(StringDecoder.decode(new byte[]{}, 26), ""), -1));
                // The fallback is false, not the current field, so a missing element always turns
                // fullscreen off.
                setFullscreenEnabled(getBoolean(getConfigString(StringDecryptor.decryptString(new byte[]{}, 153), ""), false));
                setSwipeEnabled(getBoolean(getConfigString(StringDecryptor.decryptString(new byte[]{}, 167), ""), swipeEnabled));
                setShowImage(getBoolean(getConfigString(StringDecoder.decode(new byte[]{}, 110), ""), showImage));
                setBodyText(getConfigString(StringDecryptor.decryptString(new byte[]{}, 198), ""));
                setFooterText(getConfigString(StringDecoder.decode(new byte[]{}, 209), ""));
                setTitleText(getConfigString(StringDecryptor.decryptString(new byte[]{}, 54), ""));
                setTargetUrl(getConfigString(StringDecryptor.decryptString(new byte[]{}, 152), ""));
                setLogoUrl(getConfigString(StringDecoder.decode(new byte[]{}, 248), ""));
                setSubtitleText(getConfigString(StringDecryptor.decryptString(new byte[]{}, 211), ""));
                setButtonText(getConfigString(StringDecoder.decode(new byte[]{}, 23), ""));
                // Example: "FFFF0000" is parsed as the long 4294901760 and cast to the int -65536,
                // which is opaque red; with no element the colour is opaque black. A leading "#"
                // would make parsing throw.
                setAdType(parseHexInt(getConfigString(StringDecoder.decode(new byte[]{}, 3), ""), 0xFF000000));
                // -1 here makes createAdView use its 30dp default bottom margin.
                setBottomMargin(getInt(getConfigString(StringDecoder.decode(new byte[]{}, 145), ""), -1));
                setDarkMode(getBoolean(getConfigString(StringDecryptor.decryptString(new byte[]{}, 159), ""), darkMode));
                setHasExtraLink(getBoolean(getConfigString(StringDecoder.decode(new byte[]{}, 94), ""), hasExtraLink));
                setShowSubtitle(getBoolean(getConfigString(StringDecryptor.decryptString(new byte[]{}, 160), ""), showSubtitle));
                setShowBadge(getBoolean(getConfigString(StringDecryptor.decryptString(new byte[]{}, 137), ""), showBadge));
                setSecondaryText(getConfigString(StringDecoder.decode(new byte[]{}, 45), ""));
                setCaptionText(getConfigString(StringDecoder.decode(new byte[]{}, 128), ""));
                ignoreIndex(getInt(getConfigString(StringDecoder.decode(new byte[]{}, 120), ""), 0));
                ignoreTitle(getConfigString(StringDecryptor.decryptString(new byte[]{}, 91), ""));
                setExtraText(getConfigString(StringDecoder.decode(new byte[]{}, 238), ""));
                ignoreText(getConfigString(StringDecoder.decode(new byte[]{}, 138), ""));
                // The item list is built only when this key exists in the map at all;
                // getConfigString with a null default tells a missing key apart from an empty one.
                if (getConfigString(StringDecryptor.decryptString(new byte[]{}, 54), null) != null) {
                    String tagStr = getConfigString(StringDecoder.decode(new byte[]{}, 139), "");
                    // String.split takes a regular expression and never returns null, so the null
                    // check always passes; an empty value gives a single-element array holding "",
                    // so the list then contains one empty string.
                    String[] frames = tagStr.split(StringDecoder.decode(new byte[]{}, 110));
                    if (frames != null && frames.length > 0) {
                        List<String> tmpList = new ArrayList<>();
                        for (int t = 0; t < frames.length; t++) {
                            tmpList.add(frames[t]);
                        }
                        setItemList(tmpList);
                    }
                }
                // A present but empty value leaves tags unchanged; an absent key resets tags to an
                // empty array; otherwise the value is split by the regular expression given.
                if (getConfigString(StringDecoder.decode(new byte[]{}, 174), null) != null) {
                    String tgtTags = getConfigString(StringDecryptor.decryptString(new byte[]{}, 31), "");
                    if (!TextUtils.isEmpty(tgtTags)) {
                        setTags(tgtTags.split(StringDecryptor.decryptString(new byte[]{}, 118)));
                    }
                } else {
                    setTags(new String[]{});
                }
            }
        } catch (Exception ex) {
            // An unreadable config leaves the defaults in place.
        }
    }

    /**
     * Filled by loadConfig; nothing in createAdView reads it.
     */
    public String getCaptionText() {
        return captionText;
    }

    public void setCaptionText(String str) {
        captionText = str;
    }

    public boolean isShowBadge() {
        return showBadge;
    }

    public void setShowBadge(boolean show) {
        showBadge = show;
    }

    /**
     * Returns one of three results. With transparentBg, a black full-size ImageView with FIT_XY
     * scaling and no image. With skip enabled and no transparent background, null, and no touch
     * handler is attached. Otherwise an inflated layout: a named override layout is used untouched
     * when present, else the default layout gets a background image and, when swipe is enabled, a
     * rebuilt caption panel. Every non-null result gets the corner-tap listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public View createAdView(final Context context, boolean transparentBg, boolean showDashang) {
        AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 41), StringDecryptor.decryptString(new byte[]{}, 26));
        View content = null;
        if (transparentBg) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ImageView iv = new ImageView(context);
            content = iv;
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setLayoutParams(lp);
            iv.setBackgroundColor(Color.BLACK);
        } else if (!getInstance().isSkipEnabled()) {
            // The manifest metadata value selects the scale type; any value other than the three
            // recognised names keeps FIT_XY.
            String adScale = DeviceInfo.getMetaData(context, StringDecoder.decode(new byte[]{}, 148));
            ImageView.ScaleType sType = ImageView.ScaleType.FIT_XY;
            if (adScale.equals(StringDecoder.decode(new byte[]{}, 244))) {
                sType = ImageView.ScaleType.FIT_CENTER;
            } else if (adScale.equals(StringDecryptor.decryptString(new byte[]{}, 61))) {
                sType = ImageView.ScaleType.FIT_XY;
            } else if (adScale.equals(StringDecryptor.decryptString(new byte[]{}, 229))) {
                sType = ImageView.ScaleType.CENTER_CROP;
            }
            // A layout with a fixed name in the app's own package replaces the default one.
            // getIdentifier returns 0 when there is none, and a found layout skips every
            // customisation below.
            int i = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 146),
                    StringDecryptor.decryptString(new byte[]{}, 161),
                    context.getPackageName());
            if (i > 0) {
                content = View.inflate(context, i, null);
            } else {
                content = View.inflate(context, R.layout.t5d, null);
                ImageView iv = (ImageView) content.findViewById(R.id.i6f);
                iv.setScaleType(sType);
                // FIT_XY stretches the image to the view bounds, so the view is made to fill its
                // parent to cover the whole screen.
                if (sType == ImageView.ScaleType.FIT_XY) {
                    iv.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // A configured background is an asset path decoded to a bitmap; if opening fails
                // the error is printed and the image stays empty instead of falling back to the
                // drawables below.
                if (!TextUtils.isEmpty(getInstance().getBackgroundImage())) {
                    try {
                        InputStream is = context.getAssets().open(getInstance().getBackgroundImage());
                        Bitmap bmp = BitmapFactory.decodeStream(is);
                        is.close();
                        iv.setImageBitmap(bmp);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                } else {
                    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                    int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
                    String size = StringDecoder.decode(new byte[]{}, 161) + screenWidth + StringDecoder.decode(new byte[]{}, 198) + screenHeight;
                    AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 88), size);
                    double val = 0d;
                    int resId = 0;
                    if (screenWidth < screenHeight) {
                        val = DeviceInfo.divide2(screenWidth, screenHeight, 1);
                    } else {
                        val = DeviceInfo.divide2(screenHeight, screenWidth, 1);
                    }
                    String valStr = StringDecryptor.decryptString(new byte[]{}, 92) + val;
                    AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 98), valStr);
                    // Same short-to-long side ratio as applyCutout: below 0.8 (for example 720 by
                    // 1280 gives about 0.56) selects drawable o3f, otherwise xdb.
                    if (val < 0.8d) {
                        resId = R.drawable.o3f;
                    } else {
                        resId = R.drawable.xdb;
                    }
                    if (resId > 0) {
                        iv.setImageResource(resId);
                    }
                }
                LinearLayout panel = (LinearLayout) content.findViewById(R.id.gw);
                int padH = DensityUtil2.dpToPx(context, 6);
                int panelBottomPx = DensityUtil2.dpToPx(context, 30);
                int textSize = 12;
                // Orientation 2 is landscape, where captions use 14sp instead of 12sp.
                if ((context.getResources().getConfiguration().orientation) == 2) {
                    textSize = 14;
                }
                // Caption building runs only when swipe is enabled; otherwise the panel keeps
                // whatever the inflated layout put in it.
                if (getInstance().isSwipeEnabled()) {
                    if (getInstance().getBottomMargin() != -1) {
                        FrameLayout.LayoutParams rp = (FrameLayout.LayoutParams) panel.getLayoutParams();
                        // A configured bottom margin is used as raw pixels, while the fallback is
                        // 30dp converted to pixels; the side margins are 6dp either way.
                        rp.setMargins(padH, 0, padH, getInstance().getBottomMargin());
                        panel.setLayoutParams(rp);
                    } else {
                        FrameLayout.LayoutParams rp = (FrameLayout.LayoutParams) panel.getLayoutParams();
                        rp.setMargins(padH, 0, padH, panelBottomPx);
                        panel.setLayoutParams(rp);
                    }
                    // Bold 16sp label from string resource pqo; its final visibility is the flag
                    // that footer and tv2 copy.
                    TextView tv6 = new TextView(context);
                    tv6.setMaxLines(1);
                    tv6.setGravity(Gravity.CENTER);
                    tv6.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    tv6.setTextColor(context.getResources().getColor(android.R.color.black));
                    tv6.setText(context.getResources().getString(R.string.pqo));
                    tv6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    final AutoFitTextView footer = new AutoFitTextView(context);
                    footer.setMaxLines(1);
                    footer.setGravity(Gravity.CENTER);
                    footer.setTextColor(context.getResources().getColor(android.R.color.black));
                    // Each auto-fitting line may shrink between 14dp and 8dp text size with a 6dp
                    // margin, keeping it on its single line.
                    footer.setmMaxTextSize(DensityUtil2.dpToPx(context, 14));
                    footer.setmMinTextSize(DensityUtil2.dpToPx(context, 8));
                    footer.setmMargin(DensityUtil2.dpToPx(context, 6));
                    footer.setVisibility(View.GONE);
                    footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    // shown once laid out, unless the captions are hidden below (tv6 takes the same flag)
                    footer.postDelayed(new Runnable() {
                        public void run() {
                            // Runs 100 ms after posting, by which time the visibility set on tv6
                            // below has been applied, so footer ends up matching it.
                            footer.setVisibility(tv6.getVisibility());
                        }
                    }, 100);
                    final AutoFitTextView tv2 = new AutoFitTextView(context);
                    tv2.setMaxLines(1);
                    tv2.setGravity(Gravity.CENTER);
                    tv2.setTextColor(context.getResources().getColor(android.R.color.black));
                    tv2.setmMaxTextSize(DensityUtil2.dpToPx(context, 14));
                    tv2.setmMinTextSize(DensityUtil2.dpToPx(context, 8));
                    tv2.setmMargin(DensityUtil2.dpToPx(context, 6));
                    tv2.setVisibility(View.GONE);
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    tv2.postDelayed(new Runnable() {
                        public void run() {
                            tv2.setVisibility(tv6.getVisibility());
                        }
                    }, 100);
                    final AutoFitTextView tv3 = new AutoFitTextView(context);
                    tv3.setMaxLines(1);
                    tv3.setGravity(Gravity.CENTER);
                    tv3.setTextColor(context.getResources().getColor(android.R.color.black));
                    tv3.setmMaxTextSize(DensityUtil2.dpToPx(context, 14));
                    tv3.setmMinTextSize(DensityUtil2.dpToPx(context, 8));
                    tv3.setmMargin(DensityUtil2.dpToPx(context, 6));
                    tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    tv3.postDelayed(new Runnable() {
                        public void run() {
                            // tv3, tv4, tv5 and tv6b become visible after 100 ms; when they are
                            // not added to the panel that visibility has no effect on the screen.
                            tv3.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                    final AutoFitTextView tv4 = new AutoFitTextView(context);
                    tv4.setMaxLines(1);
                    tv4.setGravity(Gravity.CENTER);
                    tv4.setTextColor(context.getResources().getColor(android.R.color.black));
                    tv4.setmMaxTextSize(DensityUtil2.dpToPx(context, 14));
                    tv4.setmMinTextSize(DensityUtil2.dpToPx(context, 8));
                    tv4.setmMargin(DensityUtil2.dpToPx(context, 6));
                    tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    tv4.postDelayed(new Runnable() {
                        public void run() {
                            tv4.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                    final AutoFitTextView tv5 = new AutoFitTextView(context);
                    tv5.setMaxLines(1);
                    tv5.setGravity(Gravity.CENTER);
                    tv5.setTextColor(context.getResources().getColor(android.R.color.black));
                    tv5.setmMaxTextSize(DensityUtil2.dpToPx(context, 14));
                    tv5.setmMinTextSize(DensityUtil2.dpToPx(context, 8));
                    tv5.setmMargin(DensityUtil2.dpToPx(context, 6));
                    tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    tv5.postDelayed(new Runnable() {
                        public void run() {
                            tv5.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                    final AutoFitTextView tv6b = new AutoFitTextView(context);
                    tv6b.setMaxLines(1);
                    tv6b.setGravity(Gravity.CENTER);
                    tv6b.setTextColor(context.getResources().getColor(android.R.color.black));
                    tv6b.setmMaxTextSize(DensityUtil2.dpToPx(context, 14));
                    tv6b.setmMinTextSize(DensityUtil2.dpToPx(context, 8));
                    tv6b.setmMargin(DensityUtil2.dpToPx(context, 6));
                    tv6b.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    tv6b.postDelayed(new Runnable() {
                        public void run() {
                            tv6b.setVisibility(View.VISIBLE);
                        }
                    }, 100);
                    // coopStr is the reference caption from string resource tvf; its length is the
                    // target width that the other lines are padded toward.
                    String coopStr = context.getResources().getString(R.string.tvf);
                    footer.setText(coopStr);
                    tv2.setText(R.string.v5j);
                    int offset;
                    // Body and footer text are joined with a fixed separator into the third line.
                    String fStr = getInstance().getBodyText() + StringDecryptor.decryptString(new byte[]{}, 237) + getInstance().getFooterText();
                    if (!TextUtils.isEmpty(fStr)) {
                        // Letters and digits count as half width; the text is padded to the width of coopStr.
                        float fractionalCount = 0F;
                        for (int iter = fStr.length() - 1; iter >= 0; iter--) {
                            char ch = (char) fStr.charAt(iter);
                            if (!Character.isDigit(ch) && ((ch < 'A' || ch > 'Z') && (ch < 'a' || ch > 'z'))) {
                                fractionalCount += 1;
                            } else {
                                fractionalCount += 0.5;
                            }
                        }
                        if (coopStr.length() > fractionalCount) {
                            // Example: coopStr of 10 characters and fStr "AB12" weigh 2.0, so
                            // offset is (10 - 2) / 2 + 1 = 5 pad units on each side; two
                            // non-letter characters, such as CJK, also weigh 2.0 and get the same
                            // 5. Whenever this branch runs, offset is at least 1.
                            offset = (int) ((coopStr.length() - fractionalCount) / 2F) + 1;
                            if (offset > 0) {
                                StringBuffer padBuf = new StringBuffer();
                                for (int p = 0; p < offset; p++) {
                                    padBuf.append(StringDecoder.decode(new byte[]{}, 150));
                                }
                                fStr = padBuf.toString() + fStr + padBuf.toString();
                            }
                        }
                        tv3.setText(fStr);
                    }
                    // Title and target URL are joined with a fixed separator and centred the same
                    // way on the fourth line.
                    String d2 = getInstance().getTitleText() + StringDecoder.decode(new byte[]{}, 3) + getInstance().getTargetUrl();
                    if (!TextUtils.isEmpty(d2)) {
                        int idx = d2.length() - 1;
                        float count2 = 0F;
                        while (idx >= 0) {
                            char ch2 = (char) d2.charAt(idx);
                            if (!Character.isDigit(ch2) && ((ch2 < 'A' || ch2 > 'Z') && (ch2 < 'a' || ch2 > 'z'))) {
                                count2 += 1;
                            } else {
                                count2 += 0.5;
                            }
                            idx--;
                        }
                        if (coopStr.length() > count2) {
                            offset = (int) ((coopStr.length() - count2) / 2F) + 1;
                            if (offset > 0) {
                                StringBuffer padBuf = new StringBuffer();
                                for (int p = 0; p < offset; p++) {
                                    padBuf.append(StringDecryptor.decryptString(new byte[]{}, 189));
                                }
                                d2 = padBuf.toString() + d2 + padBuf.toString();
                            }
                        }
                        tv4.setText(d2);
                    }
                    // The subtitle line is padded only when it weighs less than coopStr; otherwise
                    // it is shown unchanged.
                    String k = getInstance().getSubtitleText();
                    if (!TextUtils.isEmpty(k)) {
                        int idx = k.length() - 1;
                        float count3 = 0F;
                        while (idx >= 0) {
                            char ch3 = (char) k.charAt(idx);
                            if (!Character.isDigit(ch3) && ((ch3 < 'A' || ch3 > 'Z') && (ch3 < 'a' || ch3 > 'z'))) {
                                count3 += 1;
                            } else {
                                count3 += 0.5;
                            }
                            idx--;
                        }
                        if (coopStr.length() > count3) {
                            offset = (int) ((coopStr.length() - count3) / 2F) + 1;
                            AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 129) + offset);
                            if (offset > 0) {
                                StringBuffer padBuf = new StringBuffer();
                                for (int p = 0; p < offset; p++) {
                                    padBuf.append(StringDecoder.decode(new byte[]{}, 193));
                                }
                                tv5.setText(padBuf.toString() + k + padBuf.toString());
                            } else {
                                tv5.setText(k);
                            }
                        } else {
                            tv5.setText(k);
                        }
                    }
                    // The logo URL string is shown as text on the last line after the same
                    // padding.
                    String dash = getInstance().getLogoUrl();
                    if (!TextUtils.isEmpty(dash)) {
                        int idx = dash.length() - 1;
                        float count4 = 0F;
                        while (idx >= 0) {
                            char ch4 = (char) dash.charAt(idx);
                            if (!Character.isDigit(ch4) && ((ch4 < 'A' || ch4 > 'Z') && (ch4 < 'a' || ch4 > 'z'))) {
                                count4 += 1;
                            } else {
                                count4 += 0.5;
                            }
                            idx--;
                        }
                        if (coopStr.length() > count4) {
                            offset = (int) ((coopStr.length() - count4) / 2F) + 1;
                            String logStr = StringDecoder.decode(new byte[]{}, 122) + offset;
                            AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 120), logStr);
                            if (offset > 0) {
                                StringBuffer padBuf = new StringBuffer();
                                for (int p = 0; p < offset; p++) {
                                    padBuf.append(StringDecryptor.decryptString(new byte[]{}, 226));
                                }
                                dash = padBuf.toString() + dash + padBuf.toString();
                            }
                        }
                        tv6b.setText(dash);
                    }
                    // The configured ARGB colour from loadConfig is applied to every caption line
                    // and to the button link.
                    int scheme = getInstance().getAdType();
                    Pair<AutoFitTextView, String> pair = null;
                    // createTextPair builds the auto-fitting view; setClickableText then replaces
                    // its text with appName and a link span drawn in the same colour.
                    if (!TextUtils.isEmpty(getButtonText())) {
                        String appName = StringDecryptor.decryptString(new byte[]{}, 135) + getButtonText();
                        pair = createTextPair(context, appName, coopStr, textSize);
                        pair.first.setTextColor(scheme);
                        setClickableText(pair.first, appName, StringDecoder.decode(new byte[]{}, 218), scheme);
                    }
                    tv6.setTextColor(scheme);
                    footer.setTextColor(scheme);
                    tv2.setTextColor(scheme);
                    tv3.setTextColor(scheme);
                    tv4.setTextColor(scheme);
                    tv5.setTextColor(scheme);
                    tv6b.setTextColor(scheme);
                    // The header, the reference caption and tv2 are hidden together when the
                    // reference caption is empty or showImage is false.
                    int visFlag = View.VISIBLE;
                    if (footer.getText().length() <= 0 || !getInstance().isShowImage()) {
                        visFlag = View.GONE;
                    }
                    tv6.setVisibility(visFlag);
                    footer.setVisibility(visFlag);
                    tv2.setVisibility(visFlag);
                    LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Inflated children are cleared so the panel shows exactly this order: icon,
                    // header, reference caption, tv2, then the optional body, title, subtitle,
                    // button and logo lines.
                    panel.removeAllViews();
                    // Read once and captured by the click listener, so the dialog text uses the
                    // type that was current when the view was built.
                    final int brIconSize = getInstance().resolveAdType();
                    ImageView rewardBtn = new ImageView(context);
                    switch (brIconSize) {
                        case 1:
                            rewardBtn.setVisibility(View.VISIBLE);
                            rewardBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.s7l));
                            break;
                        case 2:
                            rewardBtn.setVisibility(View.VISIBLE);
                            rewardBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.zqz));
                            break;
                        case 3:
                            rewardBtn.setVisibility(View.VISIBLE);
                            rewardBtn.setImageDrawable(context.getResources().getDrawable(R.drawable.jpt));
                            break;
                        default:
                            rewardBtn.setVisibility(View.GONE);
                            break;
                    }
                    // Callers can hide the icon regardless of type; a hidden icon gets no clicks,
                    // although its listener is still set.
                    if (!showDashang) {
                        rewardBtn.setVisibility(View.GONE);
                    }
                    rewardBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // resolveTitle may return an empty string (a non-type-2 icon with no
                            // name found), in which case no dialog is shown.
                            String tipText = AdConfig.this.resolveTitle(context, brIconSize);
                            if (!TextUtils.isEmpty(tipText)) {
                                AdConfig.this.showDialog(context, tipText);
                            }
                        }
                    });
                    // The icon is 40dp by 50dp with a 20dp gap below it, centred horizontally in
                    // the panel.
                    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                            DensityUtil2.dpToPx(context, 40), DensityUtil2.dpToPx(context, 50));
                    iconParams.bottomMargin = DensityUtil2.dpToPx(context, 20);
                    iconParams.gravity = Gravity.CENTER_HORIZONTAL;
                    panel.addView(rewardBtn, iconParams);
                    panel.addView(tv6, fillParams);
                    panel.addView(footer, fillParams);
                    panel.addView(tv2, fillParams);
                    // Lines with no source text are not added to the panel at all, so they take no
                    // space.
                    if (TextUtils.isEmpty(getInstance().getBodyText()) && TextUtils.isEmpty(getInstance().getFooterText())) {
                        tv3.setVisibility(View.GONE);
                    } else {
                        AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 101));
                        panel.addView(tv3, fillParams);
                    }
                    if (TextUtils.isEmpty(getInstance().getTitleText()) && TextUtils.isEmpty(getInstance().getTargetUrl())) {
                        tv4.setVisibility(View.GONE);
                    } else {
                        panel.addView(tv4, fillParams);
                    }
                    if (!TextUtils.isEmpty(getInstance().getSubtitleText())) {
                        panel.addView(tv5, fillParams);
                    } else {
                        tv5.setVisibility(View.GONE);
                    }
                    // The button line is added only when button text exists; pair is non-null
                    // exactly in that case because both checks read the same field.
                    if (!TextUtils.isEmpty(getInstance().getButtonText())) {
                        if (pair != null) panel.addView(pair.first, fillParams);
                    } else if (pair != null) {
                        pair.first.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(getInstance().getLogoUrl())) {
                        panel.addView(tv6b, fillParams);
                    } else {
                        tv6b.setVisibility(View.GONE);
                    }
                }
                // Reached for the default layout whether or not swipe is enabled: a fixed prefix
                // plus the device Android ID is shown in view hk_.
                String androidId = StringDecoder.decode(new byte[]{}, 140) + Utils.getAndroidId();
                TextView androidIdView = (TextView) content.findViewById(R.id.hk_);
                if (!TextUtils.isEmpty(androidId)) {
                    androidIdView.setText(androidId);
                    androidIdView.setVisibility(View.VISIBLE);
                } else {
                    androidIdView.setVisibility(View.GONE);
                }
            }
        }
        if (content != null) {
            content.setOnTouchListener(new View.OnTouchListener() {
                // Per-view counter, so each view returned by createAdView needs its own three
                // taps.
                private int tapCount = 0;

                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        float px = event.getX();
                        float py = event.getY();
                        String tapLog = StringDecryptor.decryptString(new byte[]{}, 219) + tapCount;
                        AppLog2.logInfo(StringDecoder.decode(new byte[]{}, 103), tapLog);
                        // Three taps near the top-left corner start the launcher once.
                        if (px < 200 && py < 200) {
                            if (++tapCount >= 3) {
                                // Setting the counter to -1000 means more than a thousand further
                                // corner taps would be needed before the launch could happen again
                                // on this view.
                                tapCount = -1000;
                                try {
                                    // Launches with the SDK manager's context, not the view's; any
                                    // failure is printed and the touch is still consumed.
                                    ActivityLauncher.launchActivity(SdkManager.sharedInstance().getContext());
                                } catch (Exception exc) {
                                    exc.printStackTrace();
                                }
                                String cntStr = StringDecryptor.decryptString(new byte[]{}, 7) + Utils.getStoredCount();
                                AppLog2.logInfo(StringDecryptor.decryptString(new byte[]{}, 174), cntStr);
                            }
                        }
                    }
                    // Every touch is consumed, so touches not handled by a child stop here; the
                    // icon's own click listener still works because children receive events first.
                    return true;
                }
            });
        }
        return content;
    }

    public void setFooterText(String footer) {
        footerText = footer;
    }

    public void setDisplayOrder(int order) {
        displayOrder = order;
    }

    /**
     * Parses through a long and casts to int, which keeps the low 32 bits; this lets 8-digit
     * colours such as "FF000000" above Integer.MAX_VALUE work. A value outside the long range, or
     * any non-hex character, throws NumberFormatException.
     */
    public final int parseHexInt(String hex, int defaultValue) {
        return !TextUtils.isEmpty(hex) ? (int) Long.parseLong(hex, 16) : defaultValue;
    }

    /**
     * Name fallback used by resolveTitle when the SdkHelper lookup is empty.
     */
    public String getUserId() {
        return UpdatePrompt.obtain().getDetail();
    }

    public void setSkipEnabled(boolean skip) {
        skipEnabled = skip;
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    /**
     * Stores the list as given and logs its contents.
     */
    public void setItemList(List<String> words) {
        itemList = words;
        AppLog2.logList(words);
    }

    public void setShowAd(boolean show) {
        showAd = show;
    }

    public void setTitleText(String title) {
        titleText = title;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String text) {
        buttonText = text;
    }

    /**
     * Shows a non-cancelable dialog with the thanks text from mvx, the message laid out by
     * TextViewHelper, and one button. Back presses and outside taps are disabled, so that button
     * is the only way to close it.
     */
    public void showDialog(final Context context, String msg) {
        AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 232), StringDecryptor.decryptString(new byte[]{}, 33));
        final Dialog dialog = new Dialog(context, R.style.eb_);
        View view = LayoutInflater.from(context).inflate(R.layout.qdz, null);
        TextView thankView = view.findViewById(R.id.yai);
        thankView.setText(context.getResources().getString(R.string.mvx));
        LinearLayout contentLayout = view.findViewById(R.id.tx3);
        TextViewHelper.showText(msg, contentLayout);
        TextView btnDashang = view.findViewById(R.id.dc2);
        btnDashang.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The fade-in starts on the button just as the dialog is dismissed.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0F, 1F).setDuration(300).start();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window dlgWindow = dialog.getWindow();
        WindowManager.LayoutParams wlp = dlgWindow.getAttributes();
        // Width is 80% of the screen width in pixels, for example 864 px on a 1080-pixel screen,
        // and the height wraps the content.
        wlp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8D);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlgWindow.setAttributes(wlp);
    }

    /**
     * Builds one auto-fitting caption view styled like the other panel lines and a copy of action
     * padded toward btnLabel's length with the same half-width weighting. The view's text is not
     * set here; the caller sets it.
     */
    public final Pair<AutoFitTextView, String> createTextPair(Context ctx, String action, String btnLabel, int textSize) {
        final AutoFitTextView tv = new AutoFitTextView(ctx);
        tv.setMaxLines(1);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(ctx.getResources().getColor(android.R.color.black));
        tv.setmMaxTextSize(DensityUtil2.dpToPx(ctx, 14));
        tv.setmMinTextSize(DensityUtil2.dpToPx(ctx, 8));
        tv.setmMargin(DensityUtil2.dpToPx(ctx, 6));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv.postDelayed(new Runnable() {
            public void run() {
                tv.setVisibility(View.VISIBLE);
            }
        }, 100);
        String s = action;
        if (!TextUtils.isEmpty(action)) {
            int idx = action.length() - 1;
            float count = 0F;
            while (idx >= 0) {
                char ch = (char) action.charAt(idx);
                if (!Character.isDigit(ch) && ((ch < 'A' || ch > 'Z') && (ch < 'a' || ch > 'z'))) {
                    count += 1;
                } else {
                    count += 0.5;
                }
                idx--;
            }
            if (btnLabel.length() > count) {
                // Example: btnLabel of 8 characters and action weighing 3.5 gives (8 - 3.5) / 2 =
                // 2.25, cast to 2, plus 1 = 3 pad units per side.
                int padLen = (int) ((btnLabel.length() - count) / 2F) + 1;
                if (padLen > 0) {
                    StringBuffer padBuf = new StringBuffer();
                    for (int p = 0; p < padLen; p++) {
                        padBuf.append(StringDecryptor.decryptString(new byte[]{}, 185));
                    }
                    s = padBuf.toString() + action + padBuf.toString();
                }
            }
        }
        return new Pair<>(tv, s);
    }

    public void setExtraText(String extra) {
        extraText = extra;
    }

    public String getExtraText() {
        return extraText;
    }

    /**
     * Receives a value read by loadConfig and discards it.
     */
    public void ignoreText(String v) {
        // no-op
    }

    /**
     * Receives an int that loadConfig has already parsed with getInt; the value is discarded.
     */
    public void ignoreIndex(int index) {
        // no-op
    }

    public void setShowTitle(boolean show) {
        showTitle = show;
    }

    /**
     * Receives a string read by loadConfig and discards it.
     */
    public void ignoreTitle(String v) {
        // no-op
    }

    /**
     * Receives a string read by loadConfig and discards it.
     */
    public void ignoreKey(String key) {
        // no-op
    }

    public void ignoreFlag(boolean flag) {
        // no-op
    }

    /**
     * Receives the int parsed by loadConfig; the value is discarded.
     */
    public void ignoreRefreshInterval(int v) {
        // no-op
    }

    /**
     * Returns the same tipText field as getTipText.
     */
    public String getTipText2() {
        return tipText;
    }

    /**
     * Entry point used by LinkSpan; it only delegates to openUri.
     */
    public static void openLink(Activity activity, String url) {
        openUri(activity, url);
    }

    /**
     * Builds an intent whose action is a fixed string and whose data is the parsed url, and starts
     * it from the given activity; with a null activity nothing is started.
     */
    public static void openUri(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        String actionName = StringDecryptor.decryptString(new byte[]{}, 93);
        Intent intent = new Intent(actionName, uri);
        intent.setData(Uri.parse(url));
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * On API 19 and later, hides the status and navigation bars in sticky immersive mode, laying
     * content out as if the bars were absent; a swipe shows them briefly and they hide again.
     */
    public void hideSystemUi(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                         View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                         View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                         View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                         View.SYSTEM_UI_FLAG_FULLSCREEN |
                         View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }
}
