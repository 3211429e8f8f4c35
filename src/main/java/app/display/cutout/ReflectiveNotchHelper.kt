/*
 * Gets its notch flag from a reflectively called getter that takes a key and a default string. It
 * gets its inset height from a dimension resource found by decoded names. hasNotch compares the
 * getter's result with a decoded expected string. getCutoutRect falls back to the base class
 * lookup when its own resource yields zero.
 */
package app.display.cutout

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import app.codec.StringDecoder
import app.codec.StringDecryptor

class ReflectiveNotchHelper : CutoutHelper() {
    @JvmField
    val className: String = StringDecryptor.decryptString(byteArrayOf(), 59)

    override fun hasNotch(context: Context): Boolean =
        StringDecryptor.decryptString(byteArrayOf(), 36) == invokeStringMethod(
            StringDecoder.decryptString(byteArrayOf(), 127),
            StringDecryptor.decryptString(byteArrayOf(), 25)
        )

    override fun getCutoutRect(context: Context): Rect {
        val rid: Int = context.resources.getIdentifier(
            StringDecoder.decryptString(byteArrayOf(), 70), StringDecryptor.decryptString(byteArrayOf(), 243), StringDecoder.decryptString(byteArrayOf(), 219)
        )
        val insetHeight: Int = when {
            rid > 0 -> context.resources.getDimensionPixelSize(rid)
            else -> 0
        }
        // A zero height comes from a missing resource or a resource sized 0, and in either case
        // the base class's resource lookup is used instead.
        return if (insetHeight == 0) {
            super.getCutoutRect(context)
        } else {
            createInsetRect(context, insetHeight)
        }
    }

    @SuppressLint("PrivateApi")
    fun invokeStringMethod(invokedName: String, defaultValue: String): String {
        return try {
            val mClass = Class.forName(className)
            val mMethod = mClass.getMethod(
                StringDecryptor.decryptString(byteArrayOf(), 136),
                String::class.java,
                String::class.java
            )
            // Arguments go in the order of the two String parameters. On any Exception, including
            // a non-String result, defaultValue is returned, and hasNotch then compares that
            // default instead.
            val res = mMethod.invoke(mClass, invokedName, defaultValue)
            res as String
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        } catch (t: Throwable) {
            defaultValue
        }
    }
}
