/*
 * Shows a dialog-styled consent screen and turns its buttons and inline links into consent
 * outcomes. The message text is built by createSpannableString with coloured, clickable ranges
 * that open notice, update or fallback dialogs through UpdatePrompt. The three buttons carry
 * integer tags, and the single onClick switches on them. Accepting records consent in
 * ConsentManager, fires its callback and may post a delayed age dialog before finishing. Closing
 * or declining either ends the screen through closeDialog or first shows a confirmation dialog,
 * depending on the agreement flag derived from UpdatePrompt's code.
 */
package com.ralmevio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.xd.xxdwyy.vivo.R;

import app.consent.ConsentManager;
import app.dialog.SizedDialog;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.config.AdConfig;
import ads.config.DeviceInfo;
import app.sdk.manager.SdkManager;
import app.net.api.signing.UpdatePrompt;
import ads.config.AppLog2;
import ads.config.ThreadUtils2;
import app.messaging.util.DensityUtil2;

public class AgreementDialogActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Delay in milliseconds before the age dialog is posted to the main handler; it is posted just
     * before finish(), so the dialog appears over whatever activity SdkManager reports at that
     * moment.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500;

    /**
     * Built in showAgeDialog on the context passed in, not on this activity, so it can outlive
     * this screen.
     */
    private Dialog mLimitDialog;
    /**
     * Kept in a field because the listeners built inside showCancelDialog cancel it when clicked,
     * and by then the assignment has completed.
     */
    private Dialog cancelDialog;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;

    /**
     * Hidden while the confirmation dialog is up and made visible again when the user returns from
     * it.
     */
    private View rootView = null;
    /**
     * Holds resolveAdType's result, which picks the badge image and is later passed to
     * resolveTitle; local variables named flag in onCreate and onClick shadow it.
     */
    public int flag = 0;

    /**
     * Read from the launching intent with a default of 0 and forwarded to every UpdatePrompt
     * dialog opened from the text links.
     */
    public int companyIndex = 0;
    private final String TAG = StringDecoder.decode(new byte[]{}, 207);

    /**
     * Decline path: clears the accepted state, notifies onDismiss only when a callback is
     * registered, then finishes the activity.
     */
    private void closeDialog() {
        ConsentManager.getInstance(this).clearAccepted();
        if (ConsentManager.getInstance(this).callback != null) {
            ConsentManager.getInstance(this).callback.onDismiss();
        }
        finish();
    }

    /**
     * Builds the confirmation dialog at a width of 330 and a height of -2 as passed to
     * SizedDialog. Its message is always the type 1 text, so the links stay clickable there too. A
     * null listener leaves that button with no handler.
     */
    private Dialog createMyDialog(final Context context, final String title, final String positiveText, final String negativeText, final View.OnClickListener onPositiveBtnClickListener, final View.OnClickListener onNagativeBtnClickListener, final View.OnClickListener closeBtnClickListener) {
        View customDialogView;
        final Dialog dialog = new SizedDialog(context, 330.0F, -2.0F, R.layout.elv, R.style.iy9);
        dialog.setContentView(R.layout.elv);
        customDialogView = dialog.findViewById(R.id.bio);
        Button pBtn = dialog.findViewById(R.id.btn_positive);
        Button nBtn = dialog.findViewById(R.id.btn_negative);
        AppCompatImageView closeBtn = dialog.findViewById(R.id.z0v);
        ((TextView) customDialogView).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) customDialogView).setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        pBtn.setText(positiveText);
        nBtn.setText(negativeText);

        if (onPositiveBtnClickListener != null)
            pBtn.setOnClickListener(onPositiveBtnClickListener);
        if (onNagativeBtnClickListener != null)
            nBtn.setOnClickListener(onNagativeBtnClickListener);

        if (closeBtnClickListener != null)
            closeBtn.setOnClickListener(closeBtnClickListener);
        return dialog;
    }

    /**
     * Places spans at fixed character offsets, so they must match the chosen string resource. For
     * type 0 the ranges are [7,13), [14,20) and, with extra text present, [21,29). For type 1 they
     * are [2,6), [7,11) and [12,18). If a string is shorter than an end offset, setSpan throws
     * IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        String customPrivacyPolicy = AdConfig.getInstance().getExtraText();
        // Which resource is used depends only on whether the configured extra text is empty; the
        // extra text itself is never appended.
        String dialogMessage = TextUtils.isEmpty(customPrivacyPolicy) ? getResources().getString(R.string.vfj) : getResources().getString(R.string.g_z);
        String updateDialogMessage;
        int currentPosition = 21;
        int currentPositionLength = 8;
        int userNameStartPosition = 7;
        int userNameLength = 6;
        int privacyStartPosition;

        // Type 1 serves the confirmation dialog and overrides every offset. Type 0 keeps the
        // defaults and moves only the second range to start at 14.
        if (type == 1) {
            updateDialogMessage = TextUtils.isEmpty(customPrivacyPolicy) ? getResources().getString(R.string.b99) : getResources().getString(R.string.wsl);
            currentPositionLength = 6;
            privacyStartPosition = 7;
            userNameStartPosition = 2;
            userNameLength = 4;
            currentPosition = 12;
        } else {
            updateDialogMessage = dialogMessage;
            privacyStartPosition = 14;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(updateDialogMessage);
        // Without extra text only two ranges are coloured; with it a third range gets its own
        // colour and later its own link.
        if (TextUtils.isEmpty(customPrivacyPolicy)) {
            //设置字符颜色

            ForegroundColorSpan span0 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 66)));
            // 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE, so text inserted at the end of the range
            // would take on the colour.
            builder.setSpan(span0, userNameStartPosition, userNameStartPosition + userNameLength, 34);
            ForegroundColorSpan span1 = new ForegroundColorSpan(
                    Color.parseColor(StringDecoder.decode(new byte[]{}, 10)));
            builder.setSpan(span1, privacyStartPosition, privacyStartPosition + userNameLength, 34);

        } else {
            ForegroundColorSpan span0 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 161)));
            builder.setSpan(span0, userNameStartPosition, userNameStartPosition + userNameLength, 34);
            ForegroundColorSpan span1 = new ForegroundColorSpan(
                    Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 14)));
            builder.setSpan(span1, privacyStartPosition, privacyStartPosition + userNameLength, 34);

            ForegroundColorSpan span2 = new ForegroundColorSpan(
                    Color.parseColor(StringDecoder.decode(new byte[]{}, 230)));
            builder.setSpan(span2, currentPosition, currentPosition + currentPositionLength, 34);
        }
        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Reports an event before opening the notice dialog, passing this activity and
                // companyIndex as read at click time.
                DeviceInfo.reportEvent(StringDecoder.decode(new byte[]{}, 17));
                UpdatePrompt.obtain().showNoticeDialog(AgreementDialogActivity.this, companyIndex);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // updateDrawState applies the link colour at draw time and turns off the default
                // underline for this range.
                ds.setColor(Color.parseColor(
                        StringDecryptor.decryptString(
                                new byte[]{}, 54)));
                ds.setUnderlineText(false);
            }
        };
        // The first link covers the same range as span0, and the second link below covers the same
        // range as span1.
        builder.setSpan(serviceSpan, userNameStartPosition, userNameStartPosition + userNameLength, 0);

        //监听
        ClickableSpan userNameSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Second link: opens the update dialog and then reports its event, the reverse of
                // the first link's order.
                UpdatePrompt.obtain().showUpdateDialog(AgreementDialogActivity.this, companyIndex);
                DeviceInfo.reportEvent(StringDecryptor.decryptString(
                        new byte[]{}, 15));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(
                        StringDecryptor.decryptString(
                                new byte[]{}, 112)));
                //去掉超链接自揩的下划线
                ds.setUnderlineText(false);

            }
        };

        // Uses userNameLength for the end, so the second range is always as long as the first.
        builder.setSpan(userNameSpan, privacyStartPosition, privacyStartPosition + userNameLength, 0);
        // The third link exists only with extra text present, matching the third colour span added
        // above.
        if (!TextUtils.isEmpty(customPrivacyPolicy)) {
            ClickableSpan customSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    UpdatePrompt.obtain().showFallbackDialog(AgreementDialogActivity.this, companyIndex);
                    DeviceInfo.reportEvent(StringDecoder.decode(new byte[]{}, 144));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecryptor.decryptString(new byte[]{}, 178)));
                    ds.setUnderlineText(false);
                }
            };
            builder.setSpan(customSpan, currentPosition, currentPosition + currentPositionLength, 0);
        }
        return builder;
    }

    private boolean enableEighteenAgeLimit() {
        // A missing or empty value means no age dialog. Otherwise only the config value is
        // lower-cased before the exact comparison.
        String age = AdConfig.getInstance().getConfigValue(StringDecoder.decode(new byte[]{}, 179));
        if (TextUtils.isEmpty(age)) {
            return false;
        }
        return age.toLowerCase().equals(StringDecryptor.decryptString(new byte[]{}, 177));
    }

    /**
     * A code of -1 becomes 6. Flag 6 shows the negative button, sends both close and negative
     * through the confirmation dialog, and makes that dialog's negative button decline outright.
     */
    private int getAgreementFlag() {
        int code = UpdatePrompt.obtain().getCode();
        if (code == -1) {
            code = 6;
        }
        return code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With target SDK at least P and a device running O up to but not including P, the
        // orientation request is skipped and only logged; every other combination sets the
        // orientation from getClickMode.
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 64), StringDecryptor.decryptString(new byte[]{}, 135));
        } else {
            setRequestedOrientation(AdConfig.getInstance().getClickMode());
        }

        AdConfig.getInstance().applyFullscreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wb_protocol_dialog);

        rootView = findViewById(R.id.i_t);
        // The window spans the full width, wraps its content in height and is centred, which makes
        // the activity look like a dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        getWindow().setGravity(Gravity.CENTER);
        TextView company = findViewById(R.id.rvy);
        TextView user = findViewById(R.id.rrr);
        TextView privacy = findViewById(R.id.axd);
        // All three labels start hidden. A tag containing a given decoded substring reveals the
        // matching label, and one tag can reveal several. With a null or empty tag array only the
        // user label is shown.
        company.setVisibility(View.GONE);
        user.setVisibility(View.GONE);
        privacy.setVisibility(View.GONE);
        String[] tags = AdConfig.getInstance().getTags();

        if (tags != null && tags.length > 0) {
            for (int i = 0; i < AdConfig.getInstance().getTags().length; i++) {
                String tag = AdConfig.getInstance().getTags()[i];
                if (tag.contains(StringDecryptor.decryptString(new byte[]{}, 236))) {
                    user.setVisibility(View.VISIBLE);
                    user.setText(getResources().getString(R.string.nou) + getResources().getString(R.string.r7m));
                }
                if (tag.contains(StringDecryptor.decryptString(new byte[]{}, 136))) {
                    company.setVisibility(View.VISIBLE);
                    company.setText(getResources().getString(R.string.s__) + getResources().getString(R.string.yzd));
                }
                if (tag.contains(StringDecryptor.decryptString(new byte[]{}, 34))) {
                    privacy.setVisibility(View.VISIBLE);
                    privacy.setText(getResources().getString(R.string.xjd) + getResources().getString(R.string.hmz));
                }
            }
        } else {
            user.setVisibility(View.VISIBLE);
            user.setText(getResources().getString(R.string.nou) + getResources().getString(R.string.r7m));
        }
        // Set before the spans are built, although the spans read companyIndex only when clicked.
        companyIndex = getIntent().getIntExtra(StringDecoder.decode(new byte[]{}, 108), 0);
        TextView dlgMsgTv = findViewById(R.id.wti);
        dlgMsgTv.setMovementMethod(LinkMovementMethod.getInstance());
        dlgMsgTv.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = findViewById(R.id.m_r);

        // Tags 1, 2 and 3 mark close, positive and negative for the switch in onClick; the badge
        // gets no tag and is matched by id instead.
        closeBtn.setTag(1);

        nagativeBtn = findViewById(R.id.jy4);

        nagativeBtn.setTag(3);

        positiveBtn = findViewById(R.id.yls);

        positiveBtn.setTag(2);
        ageAppropriateTips = findViewById(R.id.o5z);

        AppLog2.logDebug(StringDecoder.decode(new byte[]{}, 33), StringDecryptor.decryptString(new byte[]{}, 94) + AdConfig.getInstance().resolveAdType());
        flag = AdConfig.getInstance().resolveAdType();
        // Values 1 to 3 each show a different badge image; any other value hides the badge.
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.s7l));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.zqz));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.jpt));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // Local variable shadowing the field; the negative button is visible only for flags 4, 5
        // and 6.
        int flag = getAgreementFlag();

        if (flag == 4 || (flag == 5 || flag == 6)) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        DeviceInfo.hideSystemUi(this);
        DeviceInfo.reportEvent(StringDecryptor.decryptString(
                new byte[]{}, 214));
    }

    /**
     * The dialog cannot be dismissed by the back key or by touching outside, so one of its three
     * buttons must be used. The root view is hidden while it is shown.
     */
    private void showCancelDialog(final int flag) {
        DeviceInfo.reportEvent(StringDecryptor.decryptString(new byte[]{}, 47));
        cancelDialog = createMyDialog(this, "", getString(R.string.x4d), getString(R.string.her), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.reportEvent(StringDecoder.decode(new byte[]{}, 251));
                // The dialog is cancelled before finish so it is not left attached to a finishing
                // activity. Consent is then recorded exactly as on the main positive button.
                cancelDialog.cancel();
                ConsentManager.getInstance(AgreementDialogActivity.this).setAccepted();
                if (ConsentManager.getInstance(AgreementDialogActivity.this).callback != null) {
                    ConsentManager.getInstance(AgreementDialogActivity.this).callback.onAccept();
                }
                if (enableEighteenAgeLimit()) {
                    ThreadUtils2.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAgeDialog(SdkManager.sharedInstance().getActivity());
                        }
                    }, DELAYED_SHOW_AGE_TIP);
                }
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceInfo.reportEvent(StringDecryptor.decryptString(new byte[]{}, 25));
                // The flag is captured at creation. For example, with UpdatePrompt code -1 the
                // flag is 6 and declining here ends the screen; for 2 or 5 it returns to the
                // agreement.
                if (flag == 3 || flag == 6) {
                    closeDialog();
                } else {
                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon never declines; it always returns to the agreement view.
                DeviceInfo.reportEvent(StringDecoder.decode(new byte[]{}, 187));
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // Runs after show(), so the agreement view disappears only once the confirmation dialog is
        // up.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {
            // Unboxes the Integer tag; only the three buttons have tags here, so any other tagged
            // view would need an Integer tag.
            int index = (int) view.getTag();
            switch (index) {
                case 1:
                    DeviceInfo.reportEvent(StringDecoder.decode(new byte[]{}, 165));
                    // The flag is read again on each click. Close confirms for flags 2, 3, 5 and 6
                    // and declines directly for any other value, e.g. 1 or 4.
                    int flag = getAgreementFlag();
                    if (flag == 2 || flag == 3 || (flag == 5 || flag == 6)) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    DeviceInfo.reportEvent(StringDecoder.decode(new byte[]{}, 123));
                    ConsentManager.getInstance(this).setAccepted();
                    if (ConsentManager.getInstance(this).callback != null) {
                        ConsentManager.getInstance(this).callback.onAccept();
                    }
                    // Same accept sequence as the confirmation's positive button: record consent,
                    // call onAccept if a callback is set, maybe schedule the age dialog, then
                    // finish.
                    if (enableEighteenAgeLimit()) {
                        ThreadUtils2.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAgeDialog(SdkManager.sharedInstance().getActivity());
                            }
                        }, DELAYED_SHOW_AGE_TIP);
                    }
                    finish();
                    break;
                case 3:
                    DeviceInfo.reportEvent(StringDecryptor.decryptString(new byte[]{}, 57));
                    int flag2 = getAgreementFlag();
                    // The negative button confirms only for flags 5 and 6; for 4 it declines
                    // immediately.
                    if (flag2 == 5 || flag2 == 6) {
                        showCancelDialog(flag2);
                    } else {
                        closeDialog();
                    }
            }
        } else {
            if (view.getId() == R.id.o5z) {
                // Uses the field flag from resolveAdType, not the agreement flag, and opens a
                // dialog only when a non-empty value comes back.
                String url = AdConfig.getInstance().resolveTitle(this, flag);
                if (!TextUtils.isEmpty(url)) {
                    AdConfig.getInstance().showDialog(this, url);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false without calling super, so Activity's default handling, which can finish a
        // dialog-styled activity on an outside touch, never runs.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the screen can only be left through its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The context is the SDK's current activity, looked up when the delayed task runs; null skips
     * the dialog.
     */
    private void showAgeDialog(Context mContext) {
        if (mContext == null) {
            return;
        }
        mLimitDialog = new Dialog(mContext,
                R.style.msd);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.gj9, null);
        TextView mTextView = v.findViewById(R.id.z9k);
        mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the text is the only way to close it, since cancelling via back and via
                // outside touches is disabled below.
                mLimitDialog.cancel();
            }
        });
        mLimitDialog.setContentView(v);
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mLimitDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is fixed at 300 dp converted to pixels for this context, and the height wraps
        // the inflated content.
        lp.width = DensityUtil2.dpToPx(mContext, 300.0F);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        mLimitDialog.show();
    }
}
