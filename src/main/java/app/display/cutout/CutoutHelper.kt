/*
 * Supplies the base display-cutout strategy. hasNotch defaults to false. getCutoutRect looks up a
 * dimension resource by a decoded name, type and package, then turns its pixel height into a Rect
 * through createInsetRect. Subclasses override both open methods and reuse createInsetRect, which
 * puts the height on one side of the Rect according to the display rotation.
 */
package app.display.cutout

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager
import app.codec.StringDecoder
import java.lang.reflect.InvocationTargetException

@Suppress("unused")
open class CutoutHelper {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun hasNotch(context: Context): Boolean = false

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getCutoutRect(context: Context): Rect {
        // getIdentifier returns 0 when no resource matches, so the rid > 0 check below falls back
        // to a zero inset.
        val rid: Int = context.resources.getIdentifier(
            StringDecoder.decryptString(
                byteArrayOf(), 139
            ), StringDecoder.decryptString(byteArrayOf(), 217), StringDecoder.decryptString(byteArrayOf(), 1)
        )
        val insetHeight =
            if (rid > 0) context.resources.getDimensionPixelOffset(rid) else 0
        return createInsetRect(context, insetHeight)
    }

    // Puts the inset on the edge that matches the current display rotation.
    @Suppress("DEPRECATION")
    fun createInsetRect(context: Context, height: Int): Rect {
        val display =
            (context.getSystemService(StringDecoder.decryptString(byteArrayOf(), 218)) as WindowManager).defaultDisplay
        return when (display.rotation) {
            // For example, height 80 at ROTATION_0 gives Rect(0, 80, 0, 0), with 80 in top.
            // ROTATION_180 and any other value give an all-zero Rect.
            Surface.ROTATION_0 -> Rect(0, height, 0, 0)
            Surface.ROTATION_90 -> Rect(height, 0, 0, 0)
            Surface.ROTATION_270 -> Rect(0, 0, height, 0)
            else -> Rect(0, 0, 0, 0)
        }
    }
}
