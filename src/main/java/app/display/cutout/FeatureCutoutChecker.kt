/*
 * Reports a notch exactly when the package manager declares one system feature, whose name is a
 * decoded string.
 */
package app.display.cutout

import android.content.Context
import app.codec.StringDecryptor

/**
 * 判断是否有刘海屏
 */
class FeatureCutoutChecker : CutoutHelper() {
    /**
     * 通过系统特性，判断是否有刘海屏
     * @param context ctx
     */
    override fun hasNotch(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(StringDecryptor.decryptString(byteArrayOf(), 169))
    }
}
