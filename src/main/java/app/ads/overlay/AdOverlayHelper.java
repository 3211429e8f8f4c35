/*
 * Reserves space under a container in an Activity's content view and then asks AdCallbacks to open
 * an ad there. initWithActivity, or initIfNeeded using SdkManager's Activity, stores the bottom
 * margin and checks three class names into static flags, then posts attachAd to the main thread.
 * showAdInContent defers a depth-first search of the content tree, and the first match sets
 * traversalDone and passes a ViewGroup to a callback. The callback gives that container a bottom
 * margin and adds a spacer of the same height to the container's parent. The flags and
 * bottomMarginDp are set before the search is posted because the search and spacer code read them.
 */
package app.ads.overlay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.cdkey.dialog.AdCallbacks;
import app.config.AdConfig;
import app.sdk.manager.SdkManager;
import ads.config.AppLog2;

/**
 * 视图工具类，封装视图遍历、动态布局修改、广告插入、尺寸换算等常用操作
 *
 * 使用场景：
 * - 根据类名遍历视图，查找目标容器
 * - 在目标容器底部插入间距视图并打开广告
 * - 修改控件的 margin 和 LayoutParams 等布局属性
 */
public class AdOverlayHelper {

    // 主线程 Handler，确保 UI 操作在主线程执行
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 目标根容器类是否存在
    public static boolean isRootGroupPresent = false;
    // 第一种目标视图类是否存在
    public static boolean isSkipViewPresent = false;
    // 第二种目标视图类是否存在
    public static boolean isTargetViewPresent = false;
    // 是否已找到目标视图，找到后不再遍历
    public static boolean traversalDone = false;
    // 是否已初始化
    public static boolean initialized = false;
    // 底部间距，单位 dp
    public static int bottomMarginDp = 0;

    static {
        StringDecryptor.decryptString(new byte[]{}, 226);
        StringDecoder.decodeString(new byte[]{}, 58);
        StringDecryptor.decryptString(new byte[]{}, 84);
        StringDecoder.decodeString(new byte[]{}, 139);
        StringDecoder.decodeString(new byte[]{}, 16);
    }

    // 回调接口，用于处理找到的父容器
    public interface ViewCallback {
        /**
         * The boolean is true when a ViewGroup matched by its own class name and false when a leaf
         * view matched and its parent is passed; the callback in showAdInContent ignores it.
         */
        void onViewFound(ViewGroup parent, boolean isWebViewRoot);
    }

    /**
     * 使用指定的Activity初始化，添加广告
     */
    public static void initWithActivity(final Activity activity, int bottomMarginDp) {
        // initialized stays false when the Activity or its resources are missing, so a later
        // initIfNeeded call can retry.
        if (activity != null && activity.getResources() != null) {
            // The flag and the margin are set before the post below, so the traversal and
            // attachBottomSpacer see the values from this call.
            initialized = true;
            AdOverlayHelper.bottomMarginDp = bottomMarginDp;
            // 检查相关类是否存在
            isRootGroupPresent = AdOverlayHelper.classExists(StringDecryptor.decryptString(new byte[]{}, 184));

            // classExists runs Class.forName, which also initializes a class it finds. A false
            // result disables the matching branch in traverseViews.
            isSkipViewPresent = AdOverlayHelper.classExists(StringDecryptor.decryptString(new byte[]{}, 186));

            isTargetViewPresent = AdOverlayHelper.classExists(StringDecoder.decodeString(new byte[]{}, 95));
            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 74), StringDecoder.decodeString(new byte[]{}, 58)
                    + isRootGroupPresent + StringDecoder.decodeString(new byte[]{}, 225) + isSkipViewPresent + StringDecryptor.decryptString(new byte[]{}, 202) + isTargetViewPresent);

            // Posting to the main-looper Handler lets this method be called from any thread while
            // view lookups run on the UI thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    attachAd(activity);
                }
            });
        } else {
            AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 83), StringDecryptor.decryptString(new byte[]{}, 36));
        }
    }

    /**
     * 如果没有初始化，则去初始化
     */
    public static void initIfNeeded(int bottomMarginDp) {
        // Only the initialized flag is checked, so a later call with a different bottomMarginDp is
        // ignored once setup has succeeded.
        if (initialized) return;
        // If SdkManager returns no Activity, initWithActivity logs and returns, and initialized
        // stays false.
        initWithActivity(SdkManager.sharedInstance().getActivity(), bottomMarginDp);
    }

    /**
     * 插入广告视图
     */
    public static void attachAd(final Activity activity) {
        // This adds no behaviour of its own and forwards to showAdInContent.
        showAdInContent(activity);
    }

    /**
     * 在 Activity 的 content 容器中查找目标容器并在其底部添加间距视图
     */
    public static void showAdInContent(final Activity activity) {
        // 获取 Activity 的 content 容器
        final View content = activity.findViewById(android.R.id.content);
        // findViewById returns null when the Activity has no content view yet, and the search is
        // skipped.
        if (content == null) {
            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 46), StringDecryptor.decryptString(new byte[]{}, 92));
            return;
        }
        AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 215), StringDecoder.decodeString(new byte[]{}, 181) + String.valueOf(content.getClass()));

        // 等待 content 布局完成后再操作
        content.post(new Runnable() {
            @Override
            public void run() {
                // 创建回调以查找目标视图
                ViewCallback callback = new ViewCallback() {
                    @Override
                    public void onViewFound(ViewGroup parent, boolean skipCheck) {
                        // parent can be null when a matched leaf view has already been detached,
                        // because traverseViews passes view.getParent().
                        if (parent == null) {
                            return;
                        }
                        AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 194), StringDecoder.decodeString(new byte[]{}, 179)
                                + String.valueOf(parent.getClass()));
                        // 添加底部间距
                        boolean succeed = addSpacer(parent, activity);
                        AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 107), StringDecoder.decodeString(new byte[]{}, 129) + succeed);
                        // The ad is opened only when the spacer was added. A missing parent or an
                        // unsupported parent layout skips it.
                        if (succeed) {
                            AdCallbacks.getInstance().openAd(StringDecryptor.decryptString(new byte[]{}, 101));
                        }
                    }
                };
                // 遍历 content 视图查找父容器
                searchViews(content, callback);
            }
        });
    }

    /**
     * 检查指定类是否存在
     */
    public static boolean classExists(String className) {
        try {
            // Class.forName catches only ClassNotFoundException, so other linkage errors reach the
            // caller.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 249), StringDecoder.decodeString(new byte[]{}, 29) + e);
            return false;
        }
    }

    /**
     * 遍历视图层级，查找目标父容器
     * @param view 起始视图
     * @param callback 找到目标时的回调
     */
    public static void searchViews(View view, ViewCallback callback) {
        // 递归遍历视图树
        traverseViews(view, callback);
    }

    /**
     * 递归遍历视图，查找目标父容器或特定视图
     * @param view 当前视图
     * @param callback 找到目标时的回调
     */
    public static void traverseViews(View view, ViewCallback callback) {
        // A null child is logged and skipped, and the loop over its siblings goes on.
        if (view == null) {
            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 230), StringDecoder.decodeString(new byte[]{}, 106));
            return;
        }
        // 如果已完成遍历，立即返回
        if (traversalDone) {
            // traversalDone is static and nothing in this class resets it, so after one match
            // every later search in the process returns here at once, including recursive calls
            // still in the loop.
            return;
        }
        AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 200), StringDecoder.decodeString(new byte[]{}, 93) + traversalDone);

        // 判断是否为 ViewGroup
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int childCount = parent.getChildCount();
            String parentName = parent.getClass().getName();

            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 122), StringDecoder.decodeString(new byte[]{}, 251)
                    + parentName + StringDecoder.decodeString(new byte[]{}, 28) + childCount);

            // 根容器类存在时，检查是否为目标 ViewGroup
            if (isRootGroupPresent && StringDecoder.decodeString(new byte[]{}, 141).equals(parentName)) {
                AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 162), StringDecoder.decodeString(new byte[]{}, 33));
                // The flag is set before the callback so that sibling subtrees still in the parent
                // loops stop as soon as their calls start.
                traversalDone = true;
                callback.onViewFound(parent, true);
                return;
            }

            // 递归遍历子视图
            for (int i = 0; i < childCount; i++) {
                // Children are visited in index order, depth first, so the first match in that
                // order wins, and a matching ViewGroup's own children are never searched.
                traverseViews(parent.getChildAt(i), callback);
            }
        } else {
            // 检查是否为目标类名的视图
            String className = view.getClass().getName();
            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 162), StringDecoder.decodeString(new byte[]{}, 180) + className);
            // When the first leaf class exists, only that name is compared, and the second name is
            // never checked even if that class also exists.
            if (isSkipViewPresent) {
                if (StringDecoder.decodeString(new byte[]{}, 146).equals(className)) {
                    AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 92), StringDecoder.decodeString(new byte[]{}, 179));
                    traversalDone = true;
                    // The leaf's parent is cast to ViewGroup, so the container handed on is the
                    // matched view's direct parent.
                    callback.onViewFound((ViewGroup) view.getParent(), false);
                }
            } else if (isTargetViewPresent && StringDecoder.decodeString(new byte[]{}, 181).equals(className)) {
                AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 176), StringDecryptor.decryptString(new byte[]{}, 204));
                traversalDone = true;
                // Same handling as the first leaf match, reached only when the first leaf class is
                // absent.
                callback.onViewFound((ViewGroup) view.getParent(), false);
            }
        }
    }

    /**
     * 将dp转换为px
     */
    public static int dpToPx(Context context, float dp) {
        // density is pixels per dp. For example, 50 dp at density 2.75 gives 137.5 plus 0.5, which
        // the cast truncates to 138.
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds halves up for positive values. A margin of 0 dp
        // gives 0 px, which gives a zero-height spacer.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 在指定父容器底部添加间距
     */
    public static boolean addSpacer(View view, Activity activity) {
        // This adds no behaviour of its own and forwards to attachBottomSpacer.
        return attachBottomSpacer(view, activity);
    }

    /**
     * 添加底部间距
     * @param view 目标视图
     * @param activity 上下文
     * @return 是否成功
     */
    public static boolean attachBottomSpacer(View view, Activity activity) {
        // The callback already drops null parents, so this guard only matters for direct callers.
        if (view == null) {
            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 26), StringDecoder.decodeString(new byte[]{}, 119));
            return false;
        }

        // 转换底部 margin 大小
        int bottomMarginPx = dpToPx(activity, bottomMarginDp);
        AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 4), StringDecryptor.decryptString(new byte[]{}, 8) + bottomMarginPx);

        // 获取 MarginLayoutParams 并设置 bottom margin
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        // 设置底部 margin
        layoutParams.bottomMargin = bottomMarginPx;
        // The view's layout params are expected to be MarginLayoutParams. setLayoutParams then
        // requests a new layout, so the margin takes effect.
        view.setLayoutParams(layoutParams);
        // invalidate only schedules a redraw, so getWidth below still returns the width from the
        // last layout pass, which content.post made sure had run.
        view.invalidate();

        // 创建间距视图
        TextView spacer = createSpacerView(activity, view.getWidth(), bottomMarginPx);
        // 获取父容器并添加间距视图
        ViewParent parent = view.getParent();
        // The spacer goes into the container's parent, next to the container, so its height fills
        // the gap the bottom margin opened.
        return addViewToParent(parent, spacer);
    }

    /**
     * 创建高度固定的间距视图
     */
    @NonNull
    public static TextView createSpacerView(Activity activity, int width, int heightPx) {
        // The config value is read as hexadecimal. Long.parseLong accepts eight digits with alpha,
        // which the int cast keeps, so "FF000000" gives 4278190080 and then -16777216. A six-digit
        // value has zero alpha.
        String spacerColor = AdConfig.getInstance().getConfigValue(StringDecoder.decodeString(new byte[]{}, 25));
        // Default color, used when the config value is empty and also when it cannot be parsed.
        int color = -1645340;
        if (!TextUtils.isEmpty(spacerColor)) {
            try {
                // Parsing into a long lets values above Integer.MAX_VALUE, meaning those with a
                // high alpha byte, be cast down into the negative int that Android color ints use.
                color = (int) Long.parseLong(spacerColor, 16);
            } catch (Exception e) {
                color = -1645340;
            }
        }
        // A TextView with no text serves only as a colored block with a fixed pixel width and
        // height.
        TextView spacerView = new TextView(activity);
        spacerView.setBackgroundColor(color);
        spacerView.setWidth(width);
        spacerView.setHeight(heightPx);
        return spacerView;
    }

    /**
     * 将间距视图添加到父容器
     */
    public static boolean addViewToParent(ViewParent parentView, TextView spacer) {
        // A null parent means the container is not attached, so nothing is added and the caller
        // gets false.
        if (parentView == null) {
            AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 138), StringDecryptor.decryptString(new byte[]{}, 60));
            return false;
        }
        ViewGroup.MarginLayoutParams layoutParams = null;

        // 检查父容器类型并创建 LayoutParams
        StringDecryptor.decryptString(new byte[]{}, 131);
        // The checks run in order: first an exact class-name match, then FrameLayout,
        // ConstraintLayout and LinearLayout by instanceof. A parent matching more than one takes
        // the first branch.
        String parentClass = parentView.getClass().getName();
        // The name match comes before the instanceof checks, so that class always gets FrameLayout
        // params centered at the bottom, whatever its superclass.
        if (StringDecoder.decodeString(new byte[]{}, 74).equals(parentClass)) {
            // 按类名匹配的父容器
            AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 223), StringDecryptor.decryptString(new byte[]{}, 21));
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams = layoutParams1;
            layoutParams1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (parentView instanceof FrameLayout) {
            //FrameLayout
            AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 27), StringDecoder.decodeString(new byte[]{}, 20));
            FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams = layoutParams1;
            layoutParams1.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (parentView instanceof ConstraintLayout) {
            //ConstraintLayout
            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 86), StringDecryptor.decryptString(new byte[]{}, 3));
            // WRAP_CONTENT does not fight the spacer's own setWidth and setHeight values.
            ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams = layoutParams1;
            // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so the spacer's bottom is tied to the
            // parent's bottom. No horizontal constraint is set.
            layoutParams1.bottomToBottom = 0;
        } else if (parentView instanceof LinearLayout) {
            //LinearLayout
            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 109), StringDecryptor.decryptString(new byte[]{}, 240));
            // Gravity on LinearLayout params sets cross-axis alignment. The spacer is still
            // appended after the existing children.
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams = layoutParams1;
            layoutParams1.gravity = Gravity.BOTTOM;
        } else {
            //未兼容布局类型
            AppLog2.logDebugTraced(StringDecoder.decodeString(new byte[]{}, 93), StringDecoder.decodeString(new byte[]{}, 234));
        }
        // Reached only by the unsupported-layout branch above, so no view is added and the caller
        // does not open the ad.
        if (layoutParams == null) {
            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 33), StringDecoder.decodeString(new byte[]{}, 123));
            return false;
        }

        boolean success = false;
        // 将间距视图添加到父容器
        if (parentView instanceof ViewGroup) {
            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 24), StringDecryptor.decryptString(new byte[]{}, 85));
            ((ViewGroup) parentView).addView(spacer, layoutParams); // 添加间距视图
            // addView appends the spacer as the last child, so in a FrameLayout it is drawn above
            // its earlier siblings.
            success = true;
        } else {
            AppLog2.logDebugTraced(StringDecryptor.decryptString(new byte[]{}, 96), StringDecryptor.decryptString(new byte[]{}, 31));
        }

        // true only when a supported ViewGroup parent received the spacer, which is the condition
        // for opening the ad in showAdInContent.
        return success;
    }
}
