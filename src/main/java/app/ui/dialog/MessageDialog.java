/*
 * Builds a modal dialog that shows an amount given in hundredths, a scrolling message line and a
 * pair of option buttons, picking one of three layouts by resource name when it is constructed.
 * The constructor calls initView, which reads layoutMode from PreferenceStore and hands off to
 * inflateStandardLayout, inflateAlternateLayout or inflateSimpleLayout. Each of these fills the
 * shared view fields and wires the click handlers. Callers then attach actions with
 * setPositiveListener and setNegativeListener, which must come after construction because they
 * touch the button views. In the standard layout the two buttons only pick an option and the share
 * button runs the chosen option's listener, while in the other two layouts each button runs its
 * own listener directly.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.xxdwyy.vivo.R;

import java.text.DecimalFormat;

import ads.config.AppLog2;
import ads.config.PreferenceStore;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.messaging.util.DensityUtil2;

/**
 * View fields are public and are filled by whichever layout method ran. Because findViewById
 * returns null for an id the inflated layout lacks, any of them may be null for a given layout.
 */
public class MessageDialog extends Dialog {
    /**
     * Only inflateSimpleLayout assigns titleView, progressText and closeIcon, so setTitle and
     * setProgress have no visible effect after the other two layouts.
     */
    public TextView titleView;
    public TextView progressText;
    public ImageView closeIcon;
    /**
     * setPositiveListener and setNegativeListener change the visibility of these views, so both
     * must have been found by the chosen layout before those setters are called.
     */
    public View positiveButton;
    public View negativeButton;
    public ImageView closeButton;
    public TextView contentText;
    public LinearLayout contentLayout;
    /**
     * Read from PreferenceStore in initView before any layout method runs. Value 0 or 1 picks
     * which button row is highlighted (standard layout) or which row sits below the other
     * (alternate layout); any other value keeps the inflated layout's own arrangement.
     */
    public int layoutMode;
    public LinearLayout topButtons;
    public ImageView bottomImage;
    public LinearLayout bottomButtons;
    /**
     * Both listeners start null, and every click path that calls one checks for null first, so a
     * button without a listener does nothing.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;
    public ImageView shareButton;
    /**
     * Tracks which option the standard layout shows as chosen. layoutMode and the two buttons set
     * it, and the share button reads it to decide which listener to call; the other layouts never
     * read it.
     */
    public boolean primarySelected = true;
    /**
     * Resource ids of the two button rows in the alternate layout: the row found by
     * negativeButtonId is stored in bottomButtons and the one found by positiveButtonId in
     * topButtons. Each id also anchors the BELOW rule that stacks one row under the other.
     */
    public int negativeButtonId;
    public int positiveButtonId;
    public TextView titleText;

    /**
     * All view building happens here, so every field is set before the caller can use the dialog;
     * amount is in hundredths and message is the scrolling text.
     */
    public MessageDialog(Context context, int amount, String message) {
        super(context);
        initView(context, amount, message);
    }


    /**
     * msgDialogId is the layout already resolved by initView. Child views, drawables and row ids
     * are then looked up by decoded names in the app package, so a missing name yields id 0 and a
     * null view.
     */
    public final void inflateStandardLayout(Context context, int amount, String message, int msgDialogId) {
        RelativeLayout diaLayoutView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(msgDialogId, null);
        contentLayout = (LinearLayout) diaLayoutView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 116), StringDecoder.decodeString(new byte[]{}, 90), getContext().getPackageName()));
        titleText = (TextView) diaLayoutView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 50), StringDecryptor.decryptString(new byte[]{}, 158), getContext().getPackageName()));
        contentText = (TextView) diaLayoutView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 110), StringDecryptor.decryptString(new byte[]{}, 165), getContext().getPackageName()));
        positiveButton = diaLayoutView.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 93), StringDecryptor.decryptString(new byte[]{}, 136), getContext().getPackageName()));
        negativeButton = diaLayoutView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 185), StringDecryptor.decryptString(new byte[]{}, 183), getContext().getPackageName()));
        closeButton = (ImageView) diaLayoutView.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 123), StringDecoder.decodeString(new byte[]{}, 19), getContext().getPackageName()));
        shareButton = (ImageView) diaLayoutView.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 230), StringDecryptor.decryptString(new byte[]{}, 92), getContext().getPackageName()));
        final int primaryDrawable = getContext().getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 70), StringDecryptor.decryptString(new byte[]{}, 59), getContext().getPackageName());
        final int secondaryDrawable = getContext().getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 12), StringDecoder.decodeString(new byte[]{}, 113), getContext().getPackageName());
        final int primaryButtonId = getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 77), StringDecoder.decodeString(new byte[]{}, 80), getContext().getPackageName());
        final int secondaryButtonId = getContext().getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 38), StringDecoder.decodeString(new byte[]{}, 58), getContext().getPackageName());
        // These row views, not positiveButton and negativeButton themselves, receive the
        // highlighted and plain backgrounds.
        final LinearLayout positiveButtonLayout = (LinearLayout) diaLayoutView.findViewById(primaryButtonId);
        final LinearLayout negativeButtonLayout = (LinearLayout) diaLayoutView.findViewById(secondaryButtonId);
        // Mode 0 highlights the positive row and selects it, mode 1 highlights the negative row;
        // other values leave primarySelected true and the rows' inflated backgrounds.
        if (layoutMode == 0) {
            primarySelected = true;
            positiveButtonLayout.setBackgroundResource(primaryDrawable);
            negativeButtonLayout.setBackgroundResource(secondaryDrawable);
        } else if (layoutMode == 1) {
            primarySelected = false;
            negativeButtonLayout.setBackgroundResource(primaryDrawable);
            positiveButtonLayout.setBackgroundResource(secondaryDrawable);
        }
        // A zero or negative amount leaves the content text as inflated.
        if (amount > 0) {

            DecimalFormat df = new DecimalFormat(StringDecoder.decodeString(new byte[]{}, 124));

            if (contentText != null) {

                // The amount is in hundredths: 1234 becomes 12.34 before the decoded pattern
                // formats it, and the result is placed after a decoded prefix.
                String relValueStr = df.format(((double) amount) / 100.0);

                contentText.setText(StringDecryptor.decryptString(new byte[]{}, 222) + relValueStr);
            }
        }
        if (!TextUtils.isEmpty(message)) {

            if (titleText != null) {
                titleText.setText(message);

                // Horizontal scrolling with repeat limit -1 lets a long message run as a marquee
                // without end; a TextView marquee moves only while the view holds focus, hence the
                // focus calls.
                titleText.setHorizontallyScrolling(true);
                titleText.setMarqueeRepeatLimit(-1);
                titleText.setClickable(true);
                titleText.setFocusableInTouchMode(true);
                titleText.requestFocus();

                // Tapping the text takes focus back, restarting the marquee if another view had
                // taken it.
                titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleText.setClickable(true);
                        titleText.setFocusableInTouchMode(true);
                        titleText.requestFocus();
                    }
                });
            }
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // In this layout the two buttons only change the selection and swap the highlight; neither
        // calls a listener.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                primarySelected = true;

                positiveButtonLayout.setBackgroundResource(primaryDrawable);
                negativeButtonLayout.setBackgroundResource(secondaryDrawable);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                primarySelected = false;

                negativeButtonLayout.setBackgroundResource(primaryDrawable);
                positiveButtonLayout.setBackgroundResource(secondaryDrawable);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forward the click to the listener of the currently selected option
                String logMsg = StringDecryptor.decryptString(new byte[]{}, 115) + primarySelected;
                AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 240), logMsg);

                // Only the selected side's listener runs; when it is null the tap is ignored
                // rather than falling back to the other listener.
                if (primarySelected) {
                    if (positiveListener == null) return;
                    positiveListener.onClick(view);
                    return;
                }

                if (negativeListener == null) return;

                negativeListener.onClick(view);
            }
        });
        // Screen size in pixels decides the landscape handling: width greater than height counts
        // as landscape, and a square screen takes the portrait path.
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // In this method deltaHeight and messageboxHeight feed only the log line below.
        int deltaHeight = DensityUtil2.dpToPx(getContext(), 60);
        int messageboxHeight = DensityUtil2.dpToPx(getContext(), 350);

        String logMsg = StringDecoder.decodeString(new byte[]{}, 85) + messageboxHeight + StringDecryptor.decryptString(new byte[]{}, 45) + height + StringDecoder.decodeString(new byte[]{}, 83) + width + StringDecoder.decodeString(new byte[]{}, 2) + deltaHeight;
        AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 122), logMsg);


        if (width > height) {
            TextView positiveTextView = (TextView) diaLayoutView.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 184), StringDecryptor.decryptString(new byte[]{}, 199), getContext().getPackageName()));
            TextView negativeTextView = (TextView) diaLayoutView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 18), StringDecryptor.decryptString(new byte[]{}, 224), getContext().getPackageName()));

            // Both label views must exist, otherwise their text size stays as inflated;
            // setTextSize with a plain number uses scaled pixels.
            if (positiveTextView != null && negativeTextView != null) {
                positiveTextView.setTextSize(12);
                negativeTextView.setTextSize(12);

                AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 233), StringDecoder.decodeString(new byte[]{}, 79));
            }
            // 70% of the screen height, raised to at least 280dp: at 720 px high it is 504, and if
            // 280dp comes to 560 px it becomes 560. It feeds only the log, since the params below
            // use a fixed width and WRAP_CONTENT height.
            int layoutHeight = (int) (height * 0.7);
            int min = DensityUtil2.dpToPx(getContext(), 280);

            if (layoutHeight < min) {
                layoutHeight = min;
            }
            int layoutWidth = DensityUtil2.dpToPx(getContext(), 320);

            String layoutDesc = StringDecoder.decodeString(new byte[]{}, 44) + layoutWidth + StringDecryptor.decryptString(new byte[]{}, 144) + layoutHeight;
            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 140), layoutDesc);

            // In landscape the content box gets a fixed 320dp width, centred, with height
            // following its content; in portrait it keeps the inflated params.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(layoutWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(layoutParams);

        }


        // requestWindowFeature has to run before setContentView, which Android enforces by
        // throwing, so the title bar is removed first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(diaLayoutView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // applyWindowStyle runs last so its full-screen, transparent window settings apply over
        // the content just set.
        applyWindowStyle();
    }

    /**
     * Fallback when neither named layout exists. The window is centred and wraps its content
     * instead of taking the full-screen style of the other two layouts, and views are found
     * through the dialog's findViewById, so they resolve only after setContentView.
     */
    public final void inflateSimpleLayout(Context context, int amount, String content) {
        String packageName = context.getPackageName();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        int layout = context.getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 51), StringDecryptor.decryptString(new byte[]{}, 114), packageName);
        ViewGroup dialogView = (ViewGroup) LayoutInflater.from(context).inflate(layout, null);
        // This view is found through a compile-time R id rather than by name, and it always gets a
        // fixed decoded text.
        TextView textView = (TextView) dialogView.findViewById(R.id.txt_kfdh);
        textView.setText(StringDecryptor.decryptString(new byte[]{}, 73));
        setContentView(dialogView);
        int drawable = context.getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 108), StringDecryptor.decryptString(new byte[]{}, 67), packageName);
        getWindow().setBackgroundDrawableResource(drawable);
        // Same hundredths rule as the standard layout, but here the decoded suffix follows the
        // number: 250 becomes 2.5 before formatting.
        if (amount > 0) {
            DecimalFormat df = new DecimalFormat(StringDecoder.decodeString(new byte[]{}, 93));
            TextView TextView = (TextView) findViewById(context.getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 57), StringDecryptor.decryptString(new byte[]{}, 224), packageName));
            if (TextView != null) {
                TextView.setText(df.format(((double) amount) / 100) + StringDecoder.decodeString(new byte[]{}, 115));
            }
        }
        // A non-empty content string goes into a marquee line; focus is requested so the scrolling
        // can start.
        if (content.length() > 0) {
            TextView contentId = (TextView) findViewById(context.getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 121), StringDecryptor.decryptString(new byte[]{}, 8), packageName));
            if (contentId != null) {
                contentId.setHorizontallyScrolling(true);
                contentId.setMarqueeRepeatLimit(-1);
                contentId.setClickable(true);
                contentId.setFocusableInTouchMode(true);
                contentId.requestFocus();
                contentId.setText(content);
            }
        }
        // setProgress later fills progressText and makes both of these views visible.
        progressText = (TextView) findViewById(context.getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 198), StringDecoder.decodeString(new byte[]{}, 225), packageName));
        closeIcon = (ImageView) findViewById(context.getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 34), StringDecryptor.decryptString(new byte[]{}, 0), packageName));
        ImageView closeButton = (ImageView) findViewById(context.getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 205), StringDecryptor.decryptString(new byte[]{}, 74), packageName));
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        // Here each button calls its own listener directly, and both are hidden until a listener
        // is attached through the setters.
        positiveButton = (View) findViewById(context.getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 143), StringDecoder.decodeString(new byte[]{}, 198), packageName));
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (positiveListener != null) {
                        positiveListener.onClick(view);
                    }
                }
            });
        }
        positiveButton.setVisibility(View.GONE);
        negativeButton = (View) findViewById(context.getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 222), StringDecryptor.decryptString(new byte[]{}, 202), packageName));
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (negativeListener != null) {
                        negativeListener.onClick(view);
                    }
                }
            });
        }
        negativeButton.setVisibility(View.GONE);
        // titleView is the only view setTitle writes to.
        titleView = (TextView) findViewById(context.getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 242), StringDecryptor.decryptString(new byte[]{}, 160), packageName));
    }

    /**
     * Shows the button only while a listener is set: passing null hides it and clears the
     * listener. It relies on the constructor having found positiveButton.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        positiveButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        positiveListener = listener;
    }

    /**
     * Mirror of setPositiveListener for the negative button and its listener.
     */
    public void setNegativeListener(View.OnClickListener listener) {
        negativeButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        negativeListener = listener;
    }


    /**
     * progress is a fraction: 0.456 shows 45 between a decoded prefix and suffix, because the cast
     * drops the fraction. Zero, negative or NaN values, or a layout without these views, leave
     * everything unchanged.
     */
    public void setProgress(float progress) {
        if (progress > 0 && progressText != null && closeIcon != null) {
            progressText.setText(StringDecryptor.decryptString(new byte[]{}, 143) + (int) (progress * 100) + StringDecryptor.decryptString(new byte[]{}, 151));
            progressText.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Writes into titleView instead of a window title; an empty title keeps the current text.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    /**
     * getIdentifier returns 0 when a name is absent, and the checks below rely on that to pick the
     * layout.
     */
    public void initView(Context context, int amount, String content) {
        int bottomImageDialogId = getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 116), StringDecoder.decodeString(new byte[]{}, 87), getContext().getPackageName());
        int standardDialogId = getContext().getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 62), StringDecoder.decodeString(new byte[]{}, 54), getContext().getPackageName());

        // layoutMode must be read before inflating because the layout methods branch on it; it is
        // 0 when nothing is stored.
        layoutMode = PreferenceStore.getInt(StringDecoder.decodeString(new byte[]{}, 38), StringDecryptor.decryptString(new byte[]{}, 30), 0);

        String logMsg = StringDecryptor.decryptString(new byte[]{}, 114) + layoutMode + StringDecryptor.decryptString(new byte[]{}, 30) + amount + StringDecryptor.decryptString(new byte[]{}, 185) + bottomImageDialogId + StringDecoder.decodeString(new byte[]{}, 176) + standardDialogId;
        AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 255), logMsg);

        // Use the first dialog layout found in the app's resources, else the simple fallback
        if (standardDialogId > 0) {
            inflateStandardLayout(context, amount, content, standardDialogId);
        } else if (bottomImageDialogId > 0) {
            inflateAlternateLayout(context, amount, content, bottomImageDialogId);
        } else {
            inflateSimpleLayout(context, amount, content);
        }
    }


    /**
     * Turns the dialog into a dimmed full-screen overlay. FLAG_FULLSCREEN hides the status bar,
     * and the transparent background with zero decor padding lets the inflated layout draw edge to
     * edge. The window behind is dimmed to half. Returns early if the dialog has no window.
     */
    public final void applyWindowStyle() {
        Window mWindow = getWindow();
        if (mWindow == null) {
            return;
        }


        mWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mWindow.getDecorView().setPadding(0, 0, 0, 0);

        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mWindow.setDimAmount(0.5f);
    }


    /**
     * Layout with an image strip above the content box. It uses the same lookup-by-name scheme as
     * the standard layout, and keeps the content box and image ids because the layout rules below
     * anchor on them.
     */
    public final void inflateAlternateLayout(Context context, int amount, String content, int messageboxId) {
        RelativeLayout diaLayoutView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(messageboxId, null);
        int contentLayoutId = getContext().getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 203), StringDecryptor.decryptString(new byte[]{}, 147), getContext().getPackageName());
        int bottomImageId = getContext().getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 36), StringDecoder.decodeString(new byte[]{}, 193), getContext().getPackageName());
        contentLayout = (LinearLayout) diaLayoutView.findViewById(contentLayoutId);
        bottomImage = (ImageView) diaLayoutView.findViewById(bottomImageId);
        titleText = (TextView) diaLayoutView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 198), StringDecryptor.decryptString(new byte[]{}, 101), getContext().getPackageName()));
        contentText = (TextView) diaLayoutView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 104), StringDecoder.decodeString(new byte[]{}, 206), getContext().getPackageName()));
        positiveButton = diaLayoutView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 80), StringDecryptor.decryptString(new byte[]{}, 53), getContext().getPackageName()));
        negativeButton = diaLayoutView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 203), StringDecryptor.decryptString(new byte[]{}, 4), getContext().getPackageName()));
        closeButton = (ImageView) diaLayoutView.findViewById(getContext().getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 201), StringDecoder.decodeString(new byte[]{}, 5), getContext().getPackageName()));
        negativeButtonId = getContext().getResources().getIdentifier(StringDecryptor.decryptString(new byte[]{}, 167), StringDecoder.decodeString(new byte[]{}, 219), getContext().getPackageName());
        positiveButtonId = getContext().getResources().getIdentifier(StringDecoder.decodeString(new byte[]{}, 219), StringDecoder.decodeString(new byte[]{}, 203), getContext().getPackageName());
        bottomButtons = (LinearLayout) diaLayoutView.findViewById(negativeButtonId);
        topButtons = (LinearLayout) diaLayoutView.findViewById(positiveButtonId);
        // Mode 0 puts topButtons below the row with negativeButtonId and mode 1 puts bottomButtons
        // below the row with positiveButtonId, each 10dp down, so the two modes swap the stacking
        // order; other values keep the inflated order.
        if (layoutMode == 0) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, negativeButtonId);
            params.topMargin = DensityUtil2.dpToPx(context, 10);
            topButtons.setLayoutParams(params);
        } else if (layoutMode == 1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW, positiveButtonId);
            params.topMargin = DensityUtil2.dpToPx(context, 10);
            bottomButtons.setLayoutParams(params);
        }
        if (amount > 0) {
            DecimalFormat df = new DecimalFormat(StringDecryptor.decryptString(new byte[]{}, 173));
            if (contentText != null) {
                String relValueStr = df.format(((double) amount) / 100.0);
                // Here the formatted amount comes before a decoded suffix, e.g. 1234 gives 12.34
                // formatted and then the suffix.
                contentText.setText(relValueStr + StringDecryptor.decryptString(new byte[]{}, 4));
            }
        }
        if (content.length() > 0) {
            if (titleText != null) {
                titleText.setText(content);
                titleText.setHorizontallyScrolling(true);
                titleText.setMarqueeRepeatLimit(-1);
                titleText.setClickable(true);
                titleText.setFocusableInTouchMode(true);
                titleText.requestFocus();
                titleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titleText.setClickable(true);
                        titleText.setFocusableInTouchMode(true);
                        titleText.requestFocus();
                    }
                });
            }
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positiveListener != null) {
                    positiveListener.onClick(view);
                }

            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (negativeListener != null) {
                    negativeListener.onClick(view);
                }
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int buttonHeight = DensityUtil2.dpToPx(getContext(), 60);
        int messageboxHeight = DensityUtil2.dpToPx(getContext(), 350);

        String logMsg = StringDecryptor.decryptString(new byte[]{}, 39) + messageboxHeight + StringDecryptor.decryptString(new byte[]{}, 155) + width + StringDecryptor.decryptString(new byte[]{}, 163) + height;
        AppLog2.logDebug(StringDecoder.decodeString(new byte[]{}, 71), logMsg);

        if (width > height) {
            // Landscape: the content box is limited by the screen height
            if (messageboxHeight <= height) {
                height = messageboxHeight;
            }
            // Example at 3 px per dp on a 1080 px high screen: the 1050 px box height fits, so
            // height becomes 1050, and a 180 px buttonHeight gives an 870 px wide, 840 px high
            // box. On a 900 px screen height stays 900 and the box is 720 by 690.
            int contentWidth = height - buttonHeight;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(contentWidth, contentWidth - DensityUtil2.dpToPx(getContext(), 10));
            params.bottomMargin = -1 * buttonHeight;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(params);

            String logs = StringDecryptor.decryptString(new byte[]{}, 63) + height;
            AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 151), logs);
            logs = StringDecryptor.decryptString(new byte[]{}, 97) + buttonHeight;
            AppLog2.logDebug(StringDecryptor.decryptString(new byte[]{}, 98), logs);
            int margin = DensityUtil2.dpToPx(getContext(), 70);
            // The image is the capped height less 70dp per side wide and buttonHeight tall, e.g.
            // 1050 - 2*210 = 630 px. It is placed above the content box, and the negative bottom
            // margin moves it down by 34dp so the two overlap.
            RelativeLayout.LayoutParams imgp = new RelativeLayout.LayoutParams(height - margin * 2, buttonHeight);
            imgp.bottomMargin = DensityUtil2.dpToPx(getContext(), -34);
            imgp.topMargin = DensityUtil2.dpToPx(getContext(), 10);
            imgp.addRule(RelativeLayout.ABOVE, contentLayoutId);
            imgp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bottomImage.setLayoutParams(imgp);

            // 40dp square close button placed right of the view with bottomImageId, 18dp below its
            // top edge.
            int closeSize = DensityUtil2.dpToPx(getContext(), 40);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
            closeParams.addRule(RelativeLayout.RIGHT_OF, bottomImageId);
            closeParams.leftMargin = DensityUtil2.dpToPx(getContext(), 10);
            closeParams.topMargin = DensityUtil2.dpToPx(getContext(), 18);
            closeButton.setLayoutParams(closeParams);
        } else {
            // Portrait: the box spans the width less 30dp per side at a fixed 350dp height, and
            // the image strip spans the width less 70dp per side, overlapping the box top by 22dp.
            // The close button keeps its inflated params.
            int marginWidth = DensityUtil2.dpToPx(getContext(), 30);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, messageboxHeight);
            params.rightMargin = marginWidth;
            params.leftMargin = marginWidth;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentLayout.setLayoutParams(params);

            int margin = DensityUtil2.dpToPx(getContext(), 70);
            RelativeLayout.LayoutParams imgp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, buttonHeight);
            imgp.rightMargin = margin;
            imgp.leftMargin = margin;
            imgp.bottomMargin = DensityUtil2.dpToPx(getContext(), -22);
            imgp.addRule(RelativeLayout.ABOVE, contentLayoutId);
            imgp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            bottomImage.setLayoutParams(imgp);
        }
        // Same order as the standard layout: drop the title feature, set the content, then apply
        // the window style.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(diaLayoutView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        applyWindowStyle();
    }
}
