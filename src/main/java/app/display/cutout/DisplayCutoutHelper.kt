/*
 * Decides whether the screen has a cutout and which part of the activity's visible window lies
 * clear of it. Above API 28 it reads the platform DisplayCutout from the decor view's root window
 * insets. From API 26 through 28 it picks a CutoutHelper by matching the upper-cased device brand
 * against decoded strings and asks that helper. getSafeInsets then shrinks the visible display
 * frame by the insets from whichever branch applies.
 */
package app.display.cutout

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import androidx.annotation.RequiresApi
import app.codec.StringDecoder
import app.codec.StringDecryptor
import java.lang.reflect.InvocationTargetException
import java.util.Locale

/**
 * 刘海屏工具类。
 */
@Suppress("MemberVisibilityCanBePrivate")
object DisplayCutoutHelper {
    /** 当前屏幕是否有刘海屏 */
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun hasDisplayCutout(activity: Activity): Boolean {
        // API 28 itself fails the first test, so it also goes through the brand-specific helper.
        return when {
            Build.VERSION.SDK_INT > 28 ->
                getDisplayCutout(activity) != null
            Build.VERSION.SDK_INT >= 26 -> /* 各个厂商 API 不同，按品牌选择帮助类 */
                getChecker()
                        .hasNotch(activity)
            else ->
                false
        }
    }

    /** 除去安全区域的剩余可见区域 */
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getSafeInsets(activity: Activity): Rect {
        val safeVisibleFrame = getVisibleFrame(activity)
        val safeInsets = when {
            /* SDK > 28，上下左右安全边距 */
            Build.VERSION.SDK_INT > 28 ->
                getCutoutInsets(activity)
            /* SDK >= 26，厂商提供的安全边距 */
            Build.VERSION.SDK_INT >= 26 ->
                getCompatInsets(activity)
            /* SDK < 26，不计算安全边距 */
            else -> Rect()
        }
        // Each edge moves inward by its inset. For example, a frame of (0, 0, 1080, 2340) with a
        // top inset of 80 becomes (0, 80, 1080, 2340). Edges whose inset is 0 stay put, so an
        // empty Rect leaves the frame unchanged.
        safeVisibleFrame.left += safeInsets.left
        safeVisibleFrame.top += safeInsets.top
        safeVisibleFrame.right -= safeInsets.right
        safeVisibleFrame.bottom -= safeInsets.bottom
        return safeVisibleFrame
    }

    /** 可见区域：[Activity] 屏幕 */
    fun getVisibleFrame(activity: Activity): Rect {
        val display = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(display)
        return display
    }

    /** 获得刘海区域：由厂商帮助类计算 */
    @RequiresApi(26)
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun getCompatInsets(activity: Activity): Rect {
        val helper = getChecker()
        // If the helper reports no notch, the result is an all-zero Rect.
        return if (helper.hasNotch(activity)) {
            helper.getCutoutRect(activity)
        } else {
            Rect()
        }
    }

    @RequiresApi(26)
    fun getChecker(): CutoutHelper {
        // The root locale keeps the upper-casing independent of the device language, so
        // comparisons against the decoded brand strings behave the same everywhere.
        val brand = getBrand().uppercase(Locale.ROOT)
        val helper = when (brand) {
            StringDecoder.decryptString(byteArrayOf(), 225) ->
                ReflectiveNotchHelper()
            StringDecoder.decryptString(byteArrayOf(), 71) ->
                FeatureCutoutChecker()
            StringDecryptor.decryptString(byteArrayOf(), 29) ->
                PropertyCutoutChecker()
            StringDecoder.decryptString(byteArrayOf(), 120) ->
                PropertyCutoutHelper()
            else ->
                CutoutHelper()
        }
        return helper
    }

    fun getBrand(): String = Build.BRAND

    /** 获得刘海区域：上边区域、左边区域、右边区域、下边区域 */
    @RequiresApi(28)
    fun getCutoutInsets(activity: Activity): Rect {
        val displayCutout = getDisplayCutout(activity)
        return if (displayCutout == null) {
            Rect()
        } else {
            Rect(
                displayCutout.safeInsetLeft,
                displayCutout.safeInsetTop,
                displayCutout.safeInsetRight,
                displayCutout.safeInsetBottom
            )
        }
    }

    /** 切口区域 */
    @RequiresApi(28)
    fun getDisplayCutout(activity: Activity): DisplayCutout? {
        // Root window insets are null until the decor view is attached, and then this throws
        // NullPointerException. A null return means only that the attached window has no cutout.
        val decorView = activity.window.decorView
        val windowInsets = decorView.rootWindowInsets
            ?: throw NullPointerException(StringDecoder.decryptString(byteArrayOf(), 198))
        return windowInsets.displayCutout
    }
}
