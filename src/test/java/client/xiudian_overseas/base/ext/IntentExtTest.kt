/*
 * Checks that getKeyString returns the extra typed as the default's type: a stored Int 2 comes
 * back as 2, and a missing key gives the default 0.
 */
package client.xiudian_overseas.base.ext

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntentExtTest {

    @Test
    fun missingKeyGivesAValueOfTheAskedType() {
        val intent = Intent().putExtra("page", 2)
        val page: Int = intent.getKeyString("page", 0)!!
        val count: Int = intent.getKeyString("count", 0)!!
        assertEquals(2, page)
        assertEquals(0, count)
    }
}
