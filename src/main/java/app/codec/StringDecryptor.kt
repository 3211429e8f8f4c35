package app.codec

import app.codec.base64.Base64Decoder

object StringDecryptor
{

    // Base64-decodes the input, then decrypts the bytes with the given key.
    @JvmStatic
    fun decryptString(src: ByteArray, i: Int): String
    {
        val s = StringDecoder.decode(Base64Decoder.decode(src, 0), i)
        return s
    }

    @JvmStatic
    fun decrypt(src: ByteArray, i: Int): String = decryptString(src, i)

    @JvmStatic
    fun decode(src: ByteArray, i: Int): String = decryptString(src, i)

    @JvmStatic
    fun decodeString(src: ByteArray, i: Int): String = decryptString(src, i)
}
