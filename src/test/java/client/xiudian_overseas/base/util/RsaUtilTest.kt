/*
 * Checks that RsaUtil and ServerRsa understand each other in both directions. Text that RsaUtil
 * encrypts with the public key must come back unchanged through ServerRsa's private key, and the
 * reverse must hold too. Each case uses a short JSON and a long multi-byte JSON, so both the
 * single-block path and the multi-block path run.
 */
package client.xiudian_overseas.base.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RsaUtilTest {

    private val shortJson = """{"phone":"13800138000","password":"abc123"}"""

    /** 超过一段（117 字节）的文本，含多字节字符 */
    private val longJson = "{\"content\":\"" + "代练订单说明 order note ".repeat(20) + "\"}"

    @Test
    fun requestEncryptedWithPublicKeyIsReadWithPrivateKey() {
        for (text in listOf(shortJson, longJson)) {
            val cipherText = RsaUtil.encrypt(text)
            // The Base64 result must be one unbroken line with no embedded newlines.
            assertFalse(cipherText.contains("\n"))
            assertEquals(text, ServerRsa.decrypt(cipherText))
        }
    }

    @Test
    fun answerEncryptedWithPrivateKeyIsReadWithPublicKey() {
        for (text in listOf(shortJson, longJson)) {
            assertEquals(text, RsaUtil.decrypt(ServerRsa.encrypt(text)))
        }
    }

    @Test
    fun cipherTextIsOneBlockPerStartedPlainBlock() {
        val bytes = longJson.toByteArray(Charsets.UTF_8).size
        // Ceiling division gives the number of 117-byte plain chunks, and each chunk becomes one
        // 128-byte cipher block. For example, 300 bytes gives (300+116)/117 = 3 blocks, so the
        // decoded length is 384.
        val blocks = (bytes + 116) / 117
        assertEquals(blocks * 128, java.util.Base64.getDecoder().decode(RsaUtil.encrypt(longJson)).size)
    }
}
