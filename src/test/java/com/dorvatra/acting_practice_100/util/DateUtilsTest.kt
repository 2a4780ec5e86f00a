/*
 * Plain JVM tests of DateUtils: the 30-day range checks, the month/day labels and the bidding
 * countdown format. Expected values are built relative to today with day(), so the test does not
 * depend on the date it runs on.
 */
package com.dorvatra.acting_practice_100.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar

class DateUtilsTest {

    /** 今天起第 offset 天按 pattern 的写法 */
    private fun day(offset: Int, pattern: String = "yyyy-MM-dd"): String {
        val c = Calendar.getInstance()
        // Calendar.add carries across months and years, so day(-1) on the 1st gives the last day
        // of the previous month.
        c.add(Calendar.DAY_OF_MONTH, offset)
        return SimpleDateFormat(pattern).format(c.time)
    }

    @Test
    fun dateChecksLabelsAndCountdown() {
        // 两个 年-月-日 相差不超过 30 天
        assertTrue(DateUtils.isValidTwoDate("2024-03-01", "2024-03-20"))
        // From 2024-03-01 to 2024-05-01 is 61 days, more than 30.
        assertFalse(DateUtils.isValidTwoDate("2024-03-01", "2024-05-01"))
        // 今天起 30 天内有效，昨天无效
        assertTrue(DateUtils.isValidDate(day(10)))
        assertFalse(DateUtils.isValidDate(day(-1)))
        // 上个月的同一天不是“今天”；昨天（跨月时也）是“昨天”
        val lastMonth = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        val month = SimpleDateFormat("MM").format(lastMonth.time)
        // toInt drops leading zeros, so month "03" and day "05" give "3月5日".
        assertEquals("${month.toInt()}月${day(0, "dd").toInt()}日", DateUtils.getDate(month, day(0, "dd")))
        assertEquals("昨天", DateUtils.getDate(day(-1, "MM"), day(-1, "dd")))
        // 竞价倒计时 1 天 1 时 1 分 1 秒
        assertEquals("25时01分01秒", DateUtils.formatLongToTimeStrToDayBiddingPrice(90061L))
    }
}
