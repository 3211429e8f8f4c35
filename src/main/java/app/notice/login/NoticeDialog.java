/*
 * Shows notices from a JSON response one at a time, highest id first, as a modal dialog over the
 * current top activity. showNotice parses the response once into itemMap and sortedIds, then takes
 * the head id and removes it from both. On the main thread it applies the item's display rule:
 * type 1001 shows once, 1002 once per day of year, and 1003 up to maxCount times, each tracked in
 * PreferenceStore under a key that includes the item key. If the rule allows, showDialog is posted
 * after 1000 ms; otherwise showNotice recurses to the next id. All progress lives on the
 * singleton, so later calls continue from what earlier calls consumed.
 */
package app.notice.login;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.xxdwyy.vivo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.config.AppLog2;
import ads.config.PreferenceStore;
import ads.config.ThreadUtils2;
import app.config.AdConfig;
import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.download.AdComponents;
import app.download.api.AdHandler;
import app.sdk.manager.SdkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Button type 1 on an item exits the whole app, and button type 2 moves on to the next notice in
 * descending id order.
 */
public class NoticeDialog {

    public static String logTag = StringDecryptor.decryptString(new byte[]{}, 153);
    /**
     * Items keyed by a string field of each JSON entry; an entry is removed once it is picked for
     * display, and checkResponse treats an empty map as nothing left to show.
     */
    public HashMap<String, NoticeItem> itemMap = new HashMap<>();
    public static NoticeDialog instance;
    /**
     * Ids in parse order after parsing; showNotice later rebuilds it from sortedIds and drops the
     * head.
     */
    public List<Integer> idList = new ArrayList<>();
    /**
     * Descending after parseData and one element shorter after each showNotice that gets past
     * validation.
     */
    public Integer[] sortedIds;
    /**
     * Snapshot of the ids in parse order, used to build sortedIds before sorting.
     */
    public Object[] idArray;
    public NoticeItem currentItem;
    /**
     * Guards parseData so parsing happens once per instance; later responses are not parsed again.
     */
    public boolean dataParsed;
    public Button confirmButton;
    public Dialog dialog;
    public TextView titleView;
    public TextView tipView;

    /**
     * Created lazily and then reused, so parsed items and consumed ids persist across calls.
     */
    public static NoticeDialog getInstance() {
        if (instance == null) {
            instance = new NoticeDialog();
        }
        return instance;
    }

    public void showNotice(final String json) {

        // Dismissing first keeps the recursive path from stacking a second dialog on top of the
        // current one.
        if (dialog != null) {
            dialog.dismiss();
        }

        // Parsing must come first because checkResponse tests whether itemMap is empty.
        parseData(json);

        // This is where the recursion ends: an invalid response, an empty itemMap or no ids left
        // returns without showing anything.
        if (!checkResponse(json) || sortedIds.length <= 0) {
            return;
        }

        //优先按照id从大到小的顺序取出一个弹窗互动展示
        idList = new ArrayList<>(Arrays.asList(sortedIds));
        // Reset so an id with no matching item leaves null; if several items share the id, the
        // last one iterated wins.
        currentItem = null;
        for (Map.Entry<String, NoticeItem> entry : itemMap.entrySet()) {
            if (entry.getValue().getId() == idList.get(0)) {
                currentItem = entry.getValue();
            }
        }
        AppLog2.logInfo(logTag, StringDecoder.decode(new byte[]{}, 120) + idList);

        // The head is removed even when no item matched, so the next call advances instead of
        // retrying the same id.
        idList.remove(0);
        // Example: sortedIds [5, 3, 1] selects id 5 and leaves [3, 1] for the next call.
        sortedIds = toIntegerArray(idList.toArray());
        AppLog2.logInfo(logTag, StringDecoder.decode(new byte[]{}, 165) + sortedIds);

        if (currentItem == null) {
            return;
        }
        // Removing the chosen item means checkResponse fails once every item has been picked.
        itemMap.remove(currentItem.getKey());

        AppLog2.logInfo(logTag, StringDecryptor.decryptString(new byte[]{}, 54) + currentItem.getKey() + StringDecoder.decode(new byte[]{}, 169) + currentItem.getType());

        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The item is read again through the accessor each time, so the delayed runnables
                // use whatever currentItem holds when they run.
                switch (getCurrentItem(NoticeDialog.this).getType()) {
                    case 1001:
                        boolean hasShown = PreferenceStore.getBoolean(getTag(), StringDecoder.decode(new byte[]{}, 223) + getCurrentItem(NoticeDialog.this).getKey(), false);
                        // A stored true flag makes type 1001 show only once for each item key.
                        if (!hasShown) {
                            PreferenceStore.putBoolean2(getTag(), StringDecoder.decode(new byte[]{}, 9) + getCurrentItem(NoticeDialog.this).getKey(), true);
                            // Display is delayed 1000 ms after the rule check; the preference is
                            // already written before the dialog appears.
                            ThreadUtils2.postDelayed3(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(getCurrentItem(NoticeDialog.this), json);
                                }
                            }, 1000);
                        } else {
                            // Already shown, so move straight on to the next notice.
                            showNotice(json);
                        }
                        break;
                    case 1002:
                        int lastDayNumber = PreferenceStore.getInt(getTag(), StringDecoder.decode(new byte[]{}, 170) + getCurrentItem(NoticeDialog.this).getKey(), -1);
                        int currentDayNumber = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                        // Stores the day of year, so an item shown on day 45 is skipped for the
                        // rest of that day and shown again on day 46.
                        if (lastDayNumber == -1 || lastDayNumber != currentDayNumber) {
                            PreferenceStore.putInt2(getTag(), StringDecoder.decode(new byte[]{}, 3) + getCurrentItem(NoticeDialog.this).getKey(), currentDayNumber);
                            AppLog2.logInfo(getTag(), StringDecoder.decode(new byte[]{}, 195) + PreferenceStore.getInt(getTag(), StringDecoder.decode(new byte[]{}, 44), 0));
                            ThreadUtils2.postDelayed3(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(getCurrentItem(NoticeDialog.this), json);
                                }
                            }, 1000);
                        } else {
                            showNotice(json);
                        }
                        break;
                    case 1003:
                        int showCount = PreferenceStore.getInt(getTag(), StringDecryptor.decryptString(new byte[]{}, 3) + getCurrentItem(NoticeDialog.this).getKey(), 0);
                        // Example: with maxCount 3, stored counts 0, 1 and 2 lead to a display;
                        // after the third display the count is 3 and the item is skipped.
                        if (showCount < getCurrentItem(NoticeDialog.this).getMaxCount()) {
                            showCount++;
                            PreferenceStore.putInt2(getTag(), StringDecoder.decode(new byte[]{}, 39) + getCurrentItem(NoticeDialog.this).getKey(), showCount);
                            AppLog2.logInfo(getTag(), StringDecryptor.decryptString(new byte[]{}, 191) + PreferenceStore.getInt(getTag(), StringDecoder.decode(new byte[]{}, 31) + getCurrentItem(NoticeDialog.this).getKey(), 0));
                            ThreadUtils2.postDelayed3(new Runnable() {
                                @Override
                                public void run() {
                                    showDialog(getCurrentItem(NoticeDialog.this), json);
                                }
                            }, 1000);
                        } else {
                            showNotice(json);
                        }
                        // An item type that matches no case shows no dialog and does not recurse,
                        // so the chain stops at that item.
                        break;
                }
            }
        });

    }

    /**
     * Static accessor the anonymous classes use to reach the current item.
     */
    public static NoticeItem getCurrentItem(NoticeDialog noticeDialog) {
        return noticeDialog.currentItem;
    }

    public static void finishApp(NoticeDialog noticeDialog) {
        noticeDialog.exitApp();
    }

    /**
     * Valid only when the response is non-empty, parses as a JSON object, contains a marker text
     * and itemMap still holds items; a JSONException also yields false.
     */
    public boolean checkResponse(String response) {

        boolean isValid = true;

        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                String jsonStr = json.toString();
                if (!jsonStr.contains(StringDecoder.decode(new byte[]{}, 22))) {
                    isValid = false;
                } else {
                    if (itemMap.isEmpty()) {
                        isValid = false;
                    }
                }
            } catch (JSONException e) {
                isValid = false;
                e.printStackTrace();
            }
        } else {
            isValid = false;
            AppLog2.logDebugTraced(logTag, StringDecryptor.decryptString(new byte[]{}, 156));
        }

        return isValid;
    }

    /**
     * Does nothing when there is no top activity, the API level is below 17 or the activity is
     * finishing or destroyed.
     */
    public void showDialog(final NoticeItem item, final String json) {

        Activity activity = SdkManager.sharedInstance().getTopActivity();

        // Activity.isDestroyed needs API 17, hence the version check before it is called.
        if (activity == null || Build.VERSION.SDK_INT < 17) {
            return;
        }

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // The event for this item is sent before the dialog is built.
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put(StringDecoder.decode(new byte[]{}, 117), item.getKey());
        eventMap.put(StringDecryptor.decryptString(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 55));
        trackEvent(activity, eventMap);

        AdConfig.getInstance().hideSystemUi(activity);
        // Not cancelable by back or outside touch, so the confirm button is the only way out.
        dialog = new Dialog(activity, R.style.notice_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        RelativeLayout layout;
        // Click mode 0 uses one layout and any other value uses the alternate layout; both must
        // provide the three view ids read below.
        if (AdConfig.getInstance().getClickMode() == 0) {
            layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.login_notice_dialog, null);
        } else {
            layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.login_notice_dialog_alt, null);
        }

        tipView = layout.findViewById(R.id.login_notice_tip);
        titleView = layout.findViewById(R.id.login_notice_title);
        confirmButton = layout.findViewById(R.id.login_notice_confirm);

        tipView.setText(item.getTip());
        titleView.setText(item.getTitle());
        // Scrolling movement lets long tip text scroll inside a fixed-size view.
        tipView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Button types other than 1 and 2 keep the layout's default label, and clicking then only
        // cancels the dialog.
        if (item.getButtonType() == 1) {
            confirmButton.setText(R.string.login_notice_exit);
        } else if (item.getButtonType() == 2) {
            confirmButton.setText(R.string.login_notice_continue);
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getButtonType() == 1) {
                    finishApp(NoticeDialog.this);
                } else if (item.getButtonType() == 2) {
                    // showNotice runs before cancel, and it dismisses the dialog field itself
                    // before deciding what comes next.
                    showNotice(json);
                }
                getDialog(NoticeDialog.this).cancel();
            }
        });

        dialog.setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The container is replaced with full-width, wrap-content params centred in the parent,
        // overriding its size from the layout.
        LinearLayout ll_container = layout.findViewById(R.id.ll_container);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ll_container.setLayoutParams(params);

        dialog.show();
    }

    public static Dialog getDialog(NoticeDialog noticeDialog) {
        return noticeDialog.dialog;
    }

    public static String getTag() {
        return logTag;
    }

    /**
     * Ends every app task on API 21 and above, finishes the top activity, then System.exit(0)
     * stops the process.
     */
    public final void exitApp() {
        Activity activity = SdkManager.sharedInstance().getTopActivity();
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(StringDecryptor.decryptString(new byte[]{}, 24));
        if (Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> AppTasks = activityManager.getAppTasks();
            if (AppTasks != null) {
                for (ActivityManager.AppTask item : AppTasks) {
                    AppLog2.logInfo(logTag, StringDecoder.decode(new byte[]{}, 107) + item.getTaskInfo());
                    item.finishAndRemoveTask();
                }
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        System.exit(0);
    }

    /**
     * Events are sent only when a module is attached; otherwise they are dropped.
     */
    public static void trackEvent(Context context, HashMap<String, String> map) {
        AdHandler module = AdComponents.attachedModule;
        if (module != null) {
            module.sendEvent(context, StringDecoder.decode(new byte[]{}, 231), map);
        }
    }

    /**
     * Fills itemMap and idList from the response's notice array and sorts the ids in descending
     * order into sortedIds.
     */
    public final void parseData(String response) {
        if (!dataParsed) {
            if (!TextUtils.isEmpty(response)) {
                try {
                    JSONObject json = new JSONObject(response);
                    String jsonStr = json.toString();
                    if (jsonStr.contains(StringDecryptor.decryptString(new byte[]{52, 111, 51, 113, 103, 43, 50, 106, 122, 76, 106, 82, 115, 116, 99, 61, 10}, 142))) {
                        JSONObject notice = json.optJSONObject(StringDecoder.decode(new byte[]{}, 135));
                        //解析弹窗列表
                        JSONArray contentArray = notice.optJSONArray(StringDecryptor.decryptString(new byte[]{}, 97));
                        AppLog2.logInfo(logTag, StringDecoder.decode(new byte[]{}, 79) + contentArray.length());
                        for (int i = 0; i < contentArray.length(); i++) {
                            NoticeItem item = new NoticeItem();
                            JSONObject itemObj = contentArray.optJSONObject(i);
                            item.setKey(itemObj.optString(StringDecryptor.decryptString(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 206)));
                            item.setTitle(itemObj.optString(StringDecryptor.decryptString(new byte[]{}, 129), ""));
                            item.setTip(itemObj.optString(StringDecryptor.decryptString(new byte[]{}, 117), StringDecryptor.decryptString(new byte[]{}, 2)));
                            // Numeric fields are read as strings and parsed, so a non-numeric
                            // value throws NumberFormatException, which the JSONException handler
                            // does not catch; dataParsed then stays false.
                            item.setId(Integer.parseInt(itemObj.optString(StringDecoder.decode(new byte[]{}, 255), StringDecryptor.decryptString(new byte[]{}, 239))));
                            int type = Integer.parseInt(itemObj.optString(StringDecoder.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 1)));
                            item.setType(type);
                            // maxCount is read only for type 1003 and is used only by that type's
                            // rule.
                            if (type == 1003) {
                                item.setMaxCount(Integer.parseInt(itemObj.optString(StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 189))));
                            }
                            item.setButtonType(Integer.parseInt(itemObj.optString(StringDecryptor.decryptString(new byte[]{}, 78), StringDecryptor.decryptString(new byte[]{}, 136))));
                            // If two entries share a key, the later one replaces the earlier in
                            // itemMap while both ids stay in idList.
                            itemMap.put(itemObj.optString(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 160)), item);
                            idList.add(Integer.parseInt(itemObj.optString(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 54))));
                        }

                        idArray = idList.toArray();
                        sortedIds = toIntegerArray(idArray);
                        AppLog2.logInfo(logTag, StringDecoder.decode(new byte[]{}, 230) + idArray.length + StringDecoder.decode(new byte[]{}, 137) + sortedIds.length);
                        // Exchange sort into descending order: [2, 7, 4] becomes [7, 2, 4] after
                        // comparing indexes 0 and 1, then [7, 4, 2] after comparing indexes 1 and
                        // 2.
                        for (int i = 0; i < sortedIds.length; i++) {
                            for (int j = i + 1; j < sortedIds.length; j++) {
                                if (sortedIds[i] < sortedIds[j]) {
                                    int temp = sortedIds[i];
                                    sortedIds[i] = sortedIds[j];
                                    sortedIds[j] = temp;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Set even when the response was empty or not valid JSON, so a later call will not try
            // to parse again.
            dataParsed = true;
        }
    }

    /**
     * Casts each element to Integer and keeps the same length and order; a non-Integer element
     * throws ClassCastException.
     */
    public Integer[] toIntegerArray(Object[] objectArray) {
        Integer[] intArray = new Integer[objectArray.length];
        for (int i = 0; i < objectArray.length; i++) {
            intArray[i] = (Integer) objectArray[i];
        }
        return intArray;
    }
}
