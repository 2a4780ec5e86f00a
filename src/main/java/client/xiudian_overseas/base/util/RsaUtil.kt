/*
 * Encrypts and decrypts strings with RSA, using a public key decoded on first use from the
 * rsa_public_key setting. Both directions go through doCipher, which splits the bytes into
 * fixed-size chunks and joins each chunk's output. The sizes fit a 1024-bit key, where PKCS#1
 * padding leaves 117 input bytes for each 128-byte block.
 */
package client.xiudian_overseas.base.util

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.Key
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA 工具类（1024 位密钥，RSA/ECB/PKCS1Padding，分段处理，Base64 不换行）。
 * 公钥取自 app_config.properties 的 rsa_public_key：请求用公钥加密，服务端用私钥加密的应答用公钥解密。
 */
object RsaUtil {

    private const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"

    /** 每段明文最大字节数（1024 位密钥） */
    private const val MAX_ENCRYPT_BLOCK = 117

    /** 每段密文字节数（1024 位密钥） */
    private const val MAX_DECRYPT_BLOCK = 128

    private val publicKey: PublicKey by lazy {
        val keyBytes = Base64.decode(AppConfig.get("rsa_public_key"), Base64.NO_WRAP)
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(keyBytes))
    }

    /**
     * 公钥加密：UTF-8 文本 → Base64 密文
     */
    @JvmStatic
    fun encrypt(data: String): String {
        val result = doCipher(Cipher.ENCRYPT_MODE, publicKey, data.toByteArray(Charsets.UTF_8), MAX_ENCRYPT_BLOCK)
        return Base64.encodeToString(result, Base64.NO_WRAP)
    }

    /**
     * 公钥解密：Base64 密文 → UTF-8 文本
     */
    @JvmStatic
    fun decrypt(data: String): String {
        val bytes = Base64.decode(data.trim(), Base64.NO_WRAP)
        return String(doCipher(Cipher.DECRYPT_MODE, publicKey, bytes, MAX_DECRYPT_BLOCK), Charsets.UTF_8)
    }

    /**
     * 分段加解密
     */
    private fun doCipher(mode: Int, key: Key, input: ByteArray, blockSize: Int): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(mode, key)
        val out = ByteArrayOutputStream()
        var offset = 0
        while (offset < input.size) {
            // For example, 300 bytes of text encrypt as chunks of 117, 117 and 66, each producing
            // 128 bytes, so 384 bytes go to Base64. Decryption then reads three 128-byte blocks.
            val len = minOf(blockSize, input.size - offset)
            out.write(cipher.doFinal(input, offset, len))
            offset += len
        }
        return out.toByteArray()
    }
}
