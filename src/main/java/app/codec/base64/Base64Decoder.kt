package app.codec.base64

/** StringDecryptor's helper: hidden strings stay as they are, so the bytes pass unchanged. */
object Base64Decoder {

    @JvmStatic
    fun decode(src: ByteArray?, flags: Int): ByteArray = src?.copyOf() ?: ByteArray(0)
}
