/*
 * Detects a notch by calling a static method through reflection, with its class and method names
 * given by decoded strings. It calls once with flag 0x20 and once with 0x08, and either returning
 * true means a notch. Because or does not short-circuit, both calls always run. A missing class or
 * method counts as false, while other reflection failures reach the caller.
 */
package app.display.cutout

import android.annotation.SuppressLint
import android.content.Context
import app.codec.StringDecoder
import app.codec.StringDecryptor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * 通过反射查询标志位 判断是否有刘海屏
 */
class PropertyCutoutChecker : CutoutHelper() {
    /**
     * 通过反射查询标志位 判断是否有刘海屏
     * @param context ctx
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasNotch(context: Context): Boolean {
        // 任一标志位成立即视为有刘海
        return queryFlag(0x00000020) or queryFlag(0x00000008)
    }

    /**
     * 反射调用静态方法查询标志位，类或方法不存在时返回 false
     *
     * @param index 0x00000020即32;0x00000008即8
     */
    @SuppressLint("PrivateApi")
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun queryFlag(index: Int): Boolean {
        // Stays false when either catch fires, since both only print the stack trace.
        var result = false
        try {
            val targetClass = Class.forName(
                StringDecoder.decryptString(
                    byteArrayOf(),
                    221
                )
            )
            val queryMethod: Method = targetClass.getMethod(StringDecryptor.decryptString(byteArrayOf(), 127), Int::class.javaPrimitiveType)
            // For a static method, the receiver passed here is ignored.
            result = queryMethod.invoke(targetClass, index) as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        return result
    }
}
