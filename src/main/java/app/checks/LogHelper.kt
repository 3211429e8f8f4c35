/*
 * Forwards a debug message to AppLog2's traced logger, using a tag from StringDecryptor.
 */
@file:JvmName("LogHelper")

package app.checks

import ads.config.AppLog2
import app.codec.StringDecryptor

fun log(message: String) {
    AppLog2.logDebugTraced(StringDecryptor.decode(byteArrayOf(), 214), message)
}
