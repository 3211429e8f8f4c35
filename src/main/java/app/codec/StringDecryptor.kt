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
}
