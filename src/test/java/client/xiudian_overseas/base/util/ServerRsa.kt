/*
 * Plays the server's side of the RSA exchange in tests, using a PKCS#8 private key read once from
 * the server.properties resource. encrypt and decrypt both go through cipher, which splits the
 * input into fixed-size chunks and runs each chunk through RSA/ECB/PKCS1Padding. It then joins the
 * outputs, and the caller Base64-encodes or has already Base64-decoded them.
 */
package client.xiudian_overseas.base.util

import java.io.ByteArrayOutputStream
import java.security.Key
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.Properties
import javax.crypto.Cipher

/**
 * 测试用：服务端一侧的 RSA（私钥取自 stubs/server/resources/server.properties）
 */
object ServerRsa {

    /**
     * Built lazily on first use. If the resource or the rsa_private_key property is missing, that
     * first use throws.
     */
    private val privateKey: PrivateKey by lazy {
        val properties = Properties()
        ServerRsa::class.java.classLoader!!.getResourceAsStream("server.properties")!!.use { properties.load(it) }
        val keyBytes = Base64.getDecoder().decode(properties.getProperty("rsa_private_key").trim())
        KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(keyBytes))
    }

    /** 服务端应答：私钥加密 */
    fun encrypt(text: String): String =
        Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, privateKey, text.toByteArray(Charsets.UTF_8), 117))

    /** 服务端读请求：私钥解密 */
    fun decrypt(text: String): String =
        String(cipher(Cipher.DECRYPT_MODE, privateKey, Base64.getDecoder().decode(text), 128), Charsets.UTF_8)

    /**
     * block is 117 when encrypting, which is 128 minus the 11 bytes of PKCS#1 v1.5 padding. It is
     * 128 when decrypting, which is one whole cipher block of a 1024-bit key. Each doFinal resets
     * the cipher, so one instance serves every chunk. Empty input yields empty output.
     */
    private fun cipher(mode: Int, key: Key, input: ByteArray, block: Int): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(mode, key)
        val out = ByteArrayOutputStream()
        var offset = 0
        while (offset < input.size) {
            // The last chunk may be shorter. For example, 300 plain bytes split into 117, 117 and
            // 66.
            val len = minOf(block, input.size - offset)
            out.write(cipher.doFinal(input, offset, len))
            offset += len
        }
        return out.toByteArray()
    }
}
