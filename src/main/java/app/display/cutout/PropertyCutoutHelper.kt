/*
 * Asks a class, loaded through the context's class loader by a decoded name, whether a notch
 * exists and how large it is, using reflection. hasNotch delegates to queryNotchFlag.
 * getCutoutRect decodes its own class and method names separately, reads a flag and a size array,
 * and passes the resulting height to the inherited createInsetRect.
 */
package app.display.cutout

import android.content.Context
import android.graphics.Rect
import app.codec.StringDecoder
import app.codec.StringDecryptor
import java.lang.reflect.InvocationTargetException

class PropertyCutoutHelper : CutoutHelper() {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasNotch(context: Context): Boolean = queryNotchFlag(context)

    override fun getCutoutRect(context: Context): Rect {
        var insetHeight = 0
        try {
            val mClass =
                context.classLoader.loadClass(StringDecoder.decryptString(byteArrayOf(), 228))
            val mMethod = mClass.getMethod(
                StringDecryptor.decryptString(byteArrayOf(), 212)
            )
            // Any failure in this block is caught below and leaves insetHeight at 0. That includes
            // a missing class or method, a failed cast or an array shorter than two elements.
            val isNotch = mMethod.invoke(mClass) as Boolean
            val getPxSizes = mClass.getMethod(
                StringDecryptor.decryptString(byteArrayOf(), 37)
            )
            val sizes = getPxSizes.invoke(mClass) as IntArray
            // Index 1 of the array is used as the height. For example, isNotch true with sizes [w,
            // 90] gives 90, and isNotch false gives 0 whatever sizes holds.
            insetHeight = if (isNotch) Integer.parseInt(sizes[1].toString()) else 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return createInsetRect(context, insetHeight)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun queryNotchFlag(context: Context): Boolean {
        val mClass = try {
            context.classLoader.loadClass(StringDecoder.decryptString(byteArrayOf(), 167))
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return false
        }
        val mMethod = try {
            mClass.getMethod(StringDecoder.decryptString(byteArrayOf(), 240))
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            return false
        }
        return mMethod.invoke(mClass) as Boolean
    }
}
