/*
 * Robolectric tests pinning the number-formatting extensions. They cover two-decimal output, the
 * null, empty and zero fallbacks, the dash placeholder, order prices with a yuan suffix,
 * whole-number output, discounted prices and zero-like checks.
 */
package client.xiudian_overseas.base.ext

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonExtNumberTest {

    @Test
    fun stringFormatToDoubleRuleKeepsTwoDecimals() {
        assertEquals("0.00", (null as String?).formatToDoubleRule())
        assertEquals("0.00", "".formatToDoubleRule())
        assertEquals("3.00", "3".formatToDoubleRule())
        assertEquals("2.50", "2.5".formatToDoubleRule())
        assertEquals("0.00", "0".formatToDoubleRule())
        // 不是数字时原样返回
        assertEquals("--", "--".formatToDoubleRule())
    }

    @Test
    fun doubleFormatRulesShowDashForZeroAndTwoDecimalsOtherwise() {
        // The Double overload differs from the String one: 0.0 gives "--" here, while "0" gives
        // "0.00".
        assertEquals("--", 0.0.formatToDoubleRule())
        assertEquals("1.50", 1.5.formatToDoubleRule())
        assertEquals("0.00", (null as Double?).formDouble())
        assertEquals("3.00", 3.0.formDouble())
    }

    @Test
    fun orderPriceAndIntegerRules() {
        assertEquals("--", "".formatToDoubleRuleByOrder())
        assertEquals("5.00元", "5".formatToDoubleRuleByOrder())
        // Non-numeric text is kept but still gets the yuan suffix, while an empty string gives
        // only "--".
        assertEquals("面议元", "面议".formatToDoubleRuleByOrder())
        assertEquals("0", (null as String?).formatToDoubleRuleNo())
        // 12.4 becomes "12", so this rule drops the fraction, and non-numeric text again passes
        // through.
        assertEquals("12", "12.4".formatToDoubleRuleNo())
        assertEquals("abc", "abc".formatToDoubleRuleNo())
    }

    @Test
    fun stringToDoubleTreatsEmptyAndDashAsZero() {
        assertEquals(0.0, "".stringToDouble(), 0.0)
        assertEquals(0.0, "--".stringToDouble(), 0.0)
        assertEquals(1.25, "1.25".stringToDouble(), 0.0)
    }

    @Test
    fun discountPriceIsRoundedDownToCents() {
        assertEquals(80.0, "100".formatToDoubleDiscountPrice(8), 0.0)
        // Discount n means n tenths of the price: 100 with 8 gives 80, and 99.99 with 9 gives
        // 89.991, kept to two decimals as 89.99.
        assertEquals(89.99, "99.99".formatToDoubleDiscountPrice(9), 0.0)
        assertEquals(0.0, "0.00".formatToDoubleDiscountPrice(8), 0.0)
        assertEquals(0.0, "--".formatToDoubleDiscountPrice(8), 0.0)
    }

    @Test
    fun zeroLikeStringsAreNotValues() {
        // Every zero spelling, including the string "null" and "0." with a trailing dot, must be
        // rejected; the value also serves as the assertion message.
        for (zero in listOf(null, "", "null", "0", "0.0", "0.00", "0.")) {
            assertFalse(zero, zero.isNotNullOrEmptyOrNot0())
        }
        assertTrue("0.01".isNotNullOrEmptyOrNot0())
    }
}
