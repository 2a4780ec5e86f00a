/*
 * Formats, parses and compares dates and times with SimpleDateFormat and Calendar, for display and
 * for simple range checks. It covers the current date in several patterns, timestamps turned into
 * text, text parsed back to timestamps, day labels such as 今天/昨天/前天, week and month boundaries,
 * one-month spans, and countdown strings built from a count of seconds or milliseconds. Each
 * method creates its own formatter or Calendar, so calls share no state. Several methods build on
 * others: getTime uses getDate, currentDayNum goes through getYMD and dateToStampLongChoice, and
 * timeTwoMonth, totalEndTime and totalStartTime split dates with getY, getM and getD. Units differ
 * by method: some take or return milliseconds, others seconds.
 */
package com.dorvatra.acting_practice_100.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * 获取当前 年-月-日
     */
    public static String getCurrentYMD() {
        Calendar c = Calendar.getInstance();
        // The pattern gives a four-digit year with a zero-padded month and day in the device's
        // default time zone, which is the form getY, getM and getD expect.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * 获取当前 年-月
     */
    public static String getCurrentYM() {
        Calendar c = Calendar.getInstance();
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    /**
     * 获取当前 年-月-日 时:分
     */
    public static String getCurrentYMDHM() {
        Calendar c = Calendar.getInstance();
        // Three spaces separate the date from the time in this output, and timeThreeMinute passes
        // the string to dateToStampLong.
        return new SimpleDateFormat("yyyy-MM-dd   HH:mm").format(c.getTime());
    }


    /**
     * 获取当前 年-月-日-时-分-秒
     */
    public static String getCurrentYMDHMS() {
        Calendar c = Calendar.getInstance();
        // Every field is joined by hyphens, so the result contains no spaces or colons.
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(c.getTime());
    }

    /**
     * 获取当前 年-月-日-时-分-秒1
     */
    public static String getCurrentYMDHMS1() {
        Calendar c = Calendar.getInstance();
        // The pattern is the same one dateToStamp parses, so this output can be turned back into
        // milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }


    /**
     * The parse step sits outside the try, so a non-numeric strTime throws NumberFormatException,
     * while a failure inside the try leaves null as the result. The parsed number is formatted
     * directly as milliseconds.
     */
    public static String getTime(String strTime) {
        long nowStamp = Long.parseLong(strTime);
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String strRet = null;
        try {
            Date d2 = new Date();
            long diff = d2.getTime() / 1000 - nowStamp;
            long days = diff / (60);

            Date now = new Timestamp(System.currentTimeMillis());

            String sDate = format.format(new Timestamp(nowStamp));

            // In yyyy-MM-dd HH:mm:ss text, characters 5–7 are the month, 8–10 the day and 11–16
            // the HH:mm time, assuming a four-digit year.
            String sm = sDate.substring(5, 7);
            String  sd = sDate.substring(8, 10);

            strRet = sDate.substring(11,16);
            // The day label from getDate is joined to the time with no separator between them.
            strRet = getDate(sm,sd)+strRet;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return strRet;
    }

    /**
     * The output has two spaces between date and time. Long.parseLong runs before the try, so
     * non-numeric input throws instead of reaching the fallback that returns strTime unchanged.
     */
    public static String getHMS(String strTime) {
        long nowStamp = Long.parseLong(strTime);
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd  HH:mm:ss");
        try {
            String sDate = format.format(new Timestamp(nowStamp));
            return sDate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strTime;
    }




    /**
     * Null or empty input returns 0 rather than throwing. Otherwise the text is read in the
     * default time zone and returned in milliseconds, and text that cannot be parsed from its
     * start throws ParseException.
     */
    public static long dateToStamp(String time) throws ParseException {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String dataFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dataFormat);
        Date date = simpleDateFormat.parse(time);
        long ts = date.getTime();
        return ts;
    }

    /**
     * Unlike dateToStamp, this returns whole seconds, so callers such as timeThreeMinute and
     * timeStartCompareToEnd compare it only with other second values. Any text after the minutes
     * is ignored by parse.
     */
    public static long dateToStampLong(String time) throws ParseException {
        String dataFormat = "yyyy-MM-dd HH:mm";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dataFormat);
        Date date = simpleDateFormat.parse(time);
        long s = date.getTime();
        long ts = s / 1000;
        return ts;
    }

    /**
     * Only a time of day is parsed, so the date fields fall back to the epoch's day and the
     * default time zone offset shifts the result. Only in UTC does "00:00:10" give 10000.
     */
    public static long dateToStampLongHms(String time) throws ParseException {
        String dataFormat = "HH:mm:ss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dataFormat);
        Date date = simpleDateFormat.parse(time);
        long s = date.getTime();
        return s;
    }

    /**
     * Returns local midnight of the given day in seconds; currentDayNum relies on this to compare
     * whole days.
     */
    public static long dateToStampLongChoice(String time) throws ParseException {
        String dataFormat = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dataFormat);
        Date date = simpleDateFormat.parse(time);
        long s = date.getTime();
        long ts = s / 1000;
        return ts;
    }

    /**
     * Same as dateToStampLongChoice but keeps milliseconds.
     */
    public static long dateToStampLongAll(String time) throws ParseException {
        String dataFormat = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dataFormat);
        Date date = simpleDateFormat.parse(time);
        long s = date.getTime();
        return s;
    }

    /**
     * sm and sd must be two-digit strings, because they are compared with MM-dd output. The year
     * takes no part in the match.
     */
    static public String getDate(String sm, String sd) {
        String strRet = "";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        Calendar c = Calendar.getInstance();
        int md = 0;
        //从今天往前按 月-日 比到前天，跨月也对；都不是时 md 为 3
        while (md < 3 && !format.format(c.getTime()).equals(sm + "-" + sd)) {
            c.add(Calendar.DAY_OF_MONTH, -1);
            md++;
        }


        switch (md) {
            case 0:
                strRet = "今天";
                break;
            case 1:
                strRet = "昨天";
                break;
            case 2:
                strRet = "前天";
                break;
            default:
                // parseInt drops leading zeros, so "09" prints as 9, and non-numeric sm or sd
                // throws NumberFormatException.
                strRet = Integer.parseInt(sm)+"月"+Integer.parseInt(sd)+"日";
        }
        return strRet;
    }

    /**
     * 时间戳转换成字符窜
     */
    static public String getTime(int time) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String a = null;
        try {
            Date d2 = new Date();
            long diff = d2.getTime() / 1000 - time;

            long days = diff / (60);

            System.out.println(d2.getTime());
            System.out.println(days);

            Date now = new Timestamp(System.currentTimeMillis());
            System.out.println("now-->" + now);

            String sDate = format.format(new Timestamp(IntToLong(time)));
            String sm = sDate.substring(5, 7);
            String  sd = sDate.substring(8, 10);

            a = sDate.substring(11,16);
            a = getDate(sm,sd)+a;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return a;
    }

    /**
     * 时间戳转换成字符窜
     */
    static public String timeStamp2Date(String seconds) {
        String str = "";
        if (!TextUtils.isEmpty(seconds)) {
            Date   date   =   new   Date(Long.parseLong(seconds));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            str = simpleDateFormat.format(date);
        }
        return str;
    }


    /**
     * This method and the three after it take milliseconds since the epoch and format them in the
     * default time zone.
     */
    static public String getYMD(long uTime) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(uTime));
    }

    static public String getHM(long uTime) {
        return new SimpleDateFormat("HH:mm").format(new Date(uTime));
    }

    static public String getH(long uTime) {
        return new SimpleDateFormat("HH").format(new Date(uTime));
    }
    static public String getM(long uTime) {
        return new SimpleDateFormat("mm").format(new Date(uTime));
    }


    /**
     * The pattern ends with a space, so the returned text has a trailing space; null or empty
     * input gives "".
     */
    static public String getYMD(String seconds) {
        String str = "";
        if (!TextUtils.isEmpty(seconds)) {
            Date   date   =   new   Date(Long.parseLong(seconds));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd ");
            str = simpleDateFormat.format(date);
        }
        return str;
    }

    /**
     * Slashes separate month and day here, while getM_D uses hyphens.
     */
    static public String getMD(String seconds) {
        String str = "";
        if (!TextUtils.isEmpty(seconds)) {
            Date   date   =   new   Date(Long.parseLong(seconds));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd HH:mm");
            str = simpleDateFormat.format(date);
        }
        return str;
    }

    static public String getM_D(String seconds) {
        String str = "";
        if (!TextUtils.isEmpty(seconds)) {
            Date   date   =   new   Date(Long.parseLong(seconds));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
            str = simpleDateFormat.format(date);
        }
        return str;
    }

    static public String getYMDHMS(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds));
    }

    static public String getMDHMS(long seconds) {
        return new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(seconds));
    }

    static public String getHMS(long seconds) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(seconds));
    }
    static public String getChoiceYMD(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds));
    }
    static public String getYMDHM(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds));
    }

    static public String getYMDHM1(long seconds) {
        // Chinese year, month and day markers replace the hyphens.
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date(seconds));
    }

    static public String getMD(long seconds) {
        // 0 is treated as "no value" and shows the placeholder instead of the epoch; getYYMD and
        // getM_D(long) do the same.
        if (seconds == 0) {
            return "--:--:--";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm").format(new Date(seconds));
        }
    }

    static public String getYYMD(long seconds) {
        if (seconds == 0) {
            return "--:--:--";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds));
        }
    }
    static public String getM_D(long seconds) {
        if (seconds == 0) {
            return "--:--:--";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(seconds));
        }
    }

    /**
     * Null or empty input gives "" instead of throwing; other text is parsed as milliseconds.
     */
    static public String getYMDHMS(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(seconds)));
        }
    }


    /**
     * 从 yyyy-MM-dd 格式的字符串中取出年份
     *
     * @throws ParseException
     */
    static public String getY(String timestamp) throws ParseException {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // parse reads only the leading yyyy-MM-dd and ignores anything after it, so a full
            // date-time string also works here.
            Date date = simpleDateFormat.parse(timestamp);
            SimpleDateFormat sd = new SimpleDateFormat("yyyy");
            return sd.format(date);
        }
    }
    /**
     * Returns a two-digit month such as "09", which timeTwoMonth and totalEndTime turn into
     * numbers with Integer.parseInt.
     */
    static public String getM(String timestamp) throws ParseException {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = simpleDateFormat.parse(timestamp);
            SimpleDateFormat sd = new SimpleDateFormat("MM");
            return sd.format(date);
        }
    }
    static public String getD(String timestamp) throws ParseException {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = simpleDateFormat.parse(timestamp);
            SimpleDateFormat sd = new SimpleDateFormat("dd");
            return sd.format(date);
        }
    }
    /**
     * The input must contain at least yyyy-MM-dd HH:mm, so a date-only string throws
     * ParseException; getMin has the same rule and getSS also needs seconds.
     */
    static public String getHour(String timestamp) throws ParseException {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = simpleDateFormat.parse(timestamp);
            SimpleDateFormat sd = new SimpleDateFormat("HH");
            return sd.format(date);
        }
    }
    static public String getMin(String timestamp) throws ParseException {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = simpleDateFormat.parse(timestamp);
            SimpleDateFormat sd = new SimpleDateFormat("mm");
            return sd.format(date);
        }
    }
    static public String getSS(String timestamp) throws ParseException {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(timestamp);
            SimpleDateFormat sd = new SimpleDateFormat("ss");
            return sd.format(date);
        }
    }


    public static long IntToLong(int i) {
        // The cast comes before the multiply so the product is computed in long: 2000000000
        // seconds becomes 2000000000000 ms, which int arithmetic would wrap.
        long result = (long) i * 1000;
        return result;
    }

    //获得本周一
    public static String getMondayOfThisWeek() {


        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();

        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so subtracting 1 makes Sunday 0.
        // Mapping 0 to 7 treats Sunday as the last day of a Monday-first week.
        int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1;

        if (day_of_week == 0) {
            day_of_week = 7;
        }

        // Going back day_of_week − 1 days lands on Monday: Wednesday (3) goes back 2 days and
        // Sunday (7) goes back 6.
        c.add(Calendar.DATE, -day_of_week + 1);

        String monday = format.format(c.getTime());
        return monday;
    }
    //昨天
    public static String getYeaterDay() {

        Calendar c = Calendar.getInstance();

        // Calendar.add carries across month and year ends, so the first of a month yields the last
        // day of the previous month.
        c.add(Calendar.DATE, -1);
        Date d = c.getTime();

        String day = new SimpleDateFormat("yyyy-MM-dd").format(d);

        return day;
    }
    //本月一号
    public static String getFirstDayOfMonth() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();

        int i = 0;
        c.add(Calendar.MONTH, i);
        // Only this set changes the date, moving it to day 1 of the current month.
        c.set(Calendar.DAY_OF_MONTH, 1);

        return format.format(c.getTime());
    }
    //月底
    public static String getLastDayOfMonth() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();

        // getActualMaximum returns 28 to 31 depending on the month and leap year.
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));

        return format.format(c.getTime());
    }
    //本周日
    public static String getSundayOfThisWeek() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();


        int day_of_week = c.get(Calendar.DAY_OF_WEEK) - 1;

        if (day_of_week == 0) {
            day_of_week = 7;
        }

        // Going forward 7 − day_of_week days reaches Sunday: Wednesday (3) moves ahead 4 days and
        // Sunday (7) stays put.
        c.add(Calendar.DATE, -day_of_week + 7);


        String monday = format.format(c.getTime());
        return monday;
    }

    /**
     * Returns true only for a strict yyyy-MM-dd date from today through 30 days ahead, both ends
     * included. The comparison works on strings because zero-padded yyyy-MM-dd text sorts in date
     * order.
     */
    public static boolean isValidDate(String strTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        String today = sdf.format(new Date());

        calendar.add(Calendar.DAY_OF_MONTH, 30);
        String date = sdf.format(calendar.getTime());

        try {
            // With leniency off, out-of-range fields such as month 13 make parse throw, so the
            // method returns false instead of rolling the date over.
            sdf.setLenient(false);
            Date d = sdf.parse(strTime);
            // Reformatting the parsed date puts it in the same fixed-width form as today and date
            // before the string comparison.
            String date1 = sdf.format(d);
            if (today.compareTo(date1) <= 0 && date1.compareTo(date) <= 0) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
    }


    /**
     * Returns true when margin reports endTime at most 30 days after strTime, which includes any
     * endTime earlier than strTime. A ParseException returns false.
     */
    public static boolean isValidTwoDate(String strTime, String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.DAY_OF_MONTH, 30);

        try {
            Date d = sdf.parse(strTime);
            String date1 = sdf.format(d);
            // Leniency is switched off only after strTime is parsed, so only endTime is checked
            // strictly.
            sdf.setLenient(false);
            Date d1 = sdf.parse(endTime);
            String date2 = sdf.format(d1);
            long margin = margin(strTime, endTime);
            if (margin <= 30) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Returns date2 minus date1 in whole days, truncated toward zero: one day later gives 1 and
     * one day earlier gives −1.
     */
    public static int margin(String date1, String date2) {
        int margin = 0;
        ParsePosition pos1 = new ParsePosition(0);
        ParsePosition pos2 = new ParsePosition(0);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = sdf.parse(date1, pos1);
        Date d2 = sdf.parse(date2, pos2);

        long l = d2.getTime() - d1.getTime();
        margin = (int) (l / (24*60*60*1000));
        return margin;
    }

    /**
     * Returns true for 0 or when saleTime (milliseconds) falls on a calendar day before today.
     * Both sides are cut to local midnight through getYMD and dateToStampLongChoice, so an earlier
     * time today still gives false.
     */
    static public boolean currentDayNum(long saleTime){
        if(saleTime==0){
            return true;
        }else{
            String ymd = getYMD(saleTime);
            try {
                long tt = dateToStampLongChoice(ymd);
                long bb = dateToStampLongChoice(getCurrentYMD());
                if(tt<bb){
                    return true;
                }else{
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }

        }
    }

    /**
     * 强制 根据  - 年  - 月  获取天数
     *
     * @param year
     * @param month
     * @return 天数
     */

    public static int getDaysByYearMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR,year);
        // Calendar months are 0-based, so input 1–12 maps to 0–11.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, 1);
        cal.roll(Calendar.DATE, -1);//不能把天数设置为0，否则会变成前一个月的最后一天；
        // After rolling back from day 1 the calendar sits on the month's last day: month 2 of a
        // leap year gives 29 and month 4 gives 30.
        int maxDate = cal.get(Calendar.DATE);
        return maxDate;
    }


    /**
     * Compares calendar month numbers and returns false for the same month or adjacent months,
     * including month 12 followed by month 1. Months 3 to 5 of one year give true. Empty input
     * returns false, and any exception returns true.
     */
    public static boolean timeTwoMonth(String startTime, String endTime) {

        try {
            int startMonth = 0;
            int startYear = 0;
            int endMonth = 0;
            int endYear = 0;
            // getM returns "" for null or empty text, so either argument empty exits with false
            // before any number is parsed.
            if (TextUtils.isEmpty(getM(endTime)) || TextUtils.isEmpty(getM(startTime))) {
                return false;
            } else {
                endMonth = Integer.parseInt(getM(endTime));
                endYear = Integer.parseInt(getY(endTime));
                startMonth = Integer.parseInt(getM(startTime));
                startYear = Integer.parseInt(getY(startTime));
            }
            if (startYear == endYear && endMonth - startMonth > 1) {
                return true;
            } else if (startMonth == 12 && startYear < endYear && endMonth > 1) {
                return true;
            } else if (endMonth == 1 && startYear < endYear && startMonth < 12) {
                return true;
            } else if (startYear < endYear && !(startMonth == 12 && endMonth == 1)) {
                return true;
            } else if (endMonth > startMonth + 1) {
                return true;
            }else{
                return false;
            }
        } catch (Exception e) {
            return true;
        }
    }


    /**
     * From a yyyy-MM-dd date, builds the same day one month later. If um falls in the current
     * month, today is returned. Any exception returns "".
     */
    static public String totalEndTime(String um) {
        try {
            String endMonth = getM(um);
            String endYear = getY(um);
            String endDate = getD(um);

            String nowTime = getCurrentYMD();
            String month = getM(nowTime);
            String year = getY(nowTime);
            String date = getD(nowTime);
            if (endYear.equals(year) && endMonth.equals(month)) {
                return nowTime;
            }

            int start_Month = 0;
            int start_Date = 0;
            int end_Year = 0;
            int now_Month = 0;
            int now_Date = 0;


            start_Month = Integer.parseInt(endMonth);
            start_Date = Integer.parseInt(endDate);
            end_Year = Integer.parseInt(endYear);
            now_Month = Integer.parseInt(month);
            now_Date = Integer.parseInt(date);
            String all = "";
            // December rolls to January of the next year, keeping the day text unchanged without
            // clamping, since January has 31 days.
            if (endMonth.equals("12")) {
                return (end_Year + 1) + "-01-" + endDate;
            } else {
                int am = getDaysByYearMonth(end_Year, start_Month + 1);
                // Only days 29–31 can exceed a month's length. For example, day 31 followed by a
                // 28-day month becomes 28.
                if (start_Date > 28 && am < start_Date) {
                    endDate = am + "";
                }
                // When the following month is the current month of the same year, the day is
                // capped at today so the result never passes today.
                if (endYear.equals(year) && (start_Month + 1) == now_Month) {
                    if (start_Date > now_Date) {
                        endDate = date;
                    }
                }

                // The month is zero-padded by hand, and endDate keeps its original two-digit text
                // unless it was clamped.
                if (start_Month + 1 < 10) {
                    all = endYear + "-0" + (start_Month + 1) + "-" + endDate;
                } else {
                    all = endYear + "-" + (start_Month + 1) + "-" + endDate;
                }

                return all;
            }

        }catch (Exception e){
            return "";
        }
    }


    /**
     * Returns the date one month before today in yyyy-MM-dd, with the day clamped to the previous
     * month's length: day 31 in a month after a 30-day month gives 30. Any exception returns "".
     */
    static public String totalStartTime() {
        try {
            String nowTime = getCurrentYMD();
            String month = getM(nowTime);
            String year = getY(nowTime);
            String date = getD(nowTime);

            int end_Year = 0;
            int end_Month = 0;
            int end_Date = 0;

            end_Year = Integer.parseInt(year);
            end_Month = Integer.parseInt(month);
            end_Date = Integer.parseInt(date);


            String all = "";
            if (month.equals("01")) {
                // In January the result is December of the previous year with today's day text,
                // which needs no clamp since December has 31 days.
                return (end_Year - 1) + "-12-" + date;
            } else {
                int md = getDaysByYearMonth(end_Year, end_Month - 1);
                if (end_Date > md) {
                    end_Date = md;
                }
                if (end_Month - 1 < 10) {
                    // Both month and day are zero-padded, so month 9 and day 5 produce "-09-05".
                    all = year + "-0" + (end_Month - 1) + "-" + (end_Date < 10 ? "0" : "") + end_Date;
                } else {
                    all = year + "-" + (end_Month - 1) + "-" + (end_Date < 10 ? "0" : "") + end_Date;
                }

                return all;
            }

        }catch (Exception e){
            return "";
        }
    }



    /**
     * Both times are compared in seconds. The method returns false only when showTime lies more
     * than limit_time minutes after now. Empty input, a time at or before now, and a parse failure
     * all return true. With limit_time 3, a showTime 240 seconds ahead gives false.
     */
    public static boolean timeThreeMinute(String showTime, int limit_time) {
        long temp;
        long endTime;
        try {
            if (TextUtils.isEmpty(showTime)) {
                return true;
            } else {
                String nowTime = getCurrentYMDHM();
                temp = dateToStampLong(showTime);
                long now = dateToStampLong(nowTime);
                if (temp >= now) {
                    BigDecimal nowbig = new BigDecimal(now);
                    // limit_time*60 converts minutes to seconds in int arithmetic before the sum
                    // is taken as a long.
                    BigDecimal timebig = new BigDecimal(limit_time*60);
                    endTime = nowbig.add(timebig).longValue();
                } else {
                    return true;
                }

                if (temp <= endTime) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (ParseException e) {
            return true;
        }

    }

    /**
     * Returns true when the first argument is strictly earlier than the second, to the minute.
     * Equal times give false, and an empty first argument or a ParseException gives true.
     */
    public static boolean timeStartCompareToEnd(String endTime, String startTime) {
        long sTime;
        long eTime;
        try {
            if (TextUtils.isEmpty(endTime)) {
                return true;
            } else {
                sTime = dateToStampLong(endTime);
                eTime = dateToStampLong(startTime);
            }
            if (sTime < eTime) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            return true;
        }
    }

    static public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        // The Long value holds seconds; for example, 3725 becomes 1小时2分5秒.
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }

        return "剩余："+hour + "小时" + minute + "分" + second + "秒";

    }

    static public String formatLongToTimeStrToDay(Long uTime) {
        // uTime holds seconds, and each smaller unit is what remains after the larger ones: 90061
        // gives 1天1时1分1秒.
        long day = uTime / (60*60*24);
        long hour = (uTime / (60*60)-day*24);
        long min = ((uTime / (60))-day*24*60-hour*60);
        long s = (uTime  -day*24*60*60-hour*60*60-min*60);
        return "剩余：" + day + "天" + hour + "时" + min + "分" + s + "秒";
    }
    static public String formatLongToTimeStrToDayBiddingPrice(Long uTime) {
        String txt = "";
        long day = uTime / (60*60*24);
        long hour = (uTime / (60*60)-day*24);
        long min = ((uTime / (60))-day*24*60-hour*60);
        long s = (uTime  -day*24*60*60-hour*60*60-min*60);
        if(s>=0){
            // Folding whole days into hours and padding each field to two digits turns 90061 into
            // 25时01分01秒. A negative s, as from input −5, gives the fixed 0时0分0秒 instead.
            hour += day * 24;//整天折进小时
            String hours = "" + hour;
            if (hour < 10) {
                hours = "0" + hour;
            }
            String mins = "" + min;
            if (min < 10) {
                mins = "0" + min;
            }
            String ss = "" + s;
            if (s < 10) {
                ss = "0" + s;
            }

            txt = hours + "时" + mins + "分" + ss + "秒";
        }else{
            txt = "0时0分0秒";
        }

        return txt;
    }

    public static String getGapTime(long m) {
        // m holds milliseconds. secondes receives the whole minutes and minute the remaining
        // seconds, printed before 分 and 秒 respectively. For example, 3725000 gives "01    时    02
        // 分    05    秒". Negative hours skip the zero padding, and the other two fields print as
        // absolute values.
        long totalSeconds = m / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds - hours * 3600;
        long secondes = minutes / 60;
        long minute = minutes-secondes*60;

        String etime = "";
        if(hours<10){
            if(hours<0){
                etime = hours + "    时    ";
            }else{
                etime = "0"+hours + "    时    ";
            }

        }else{
            etime = hours+ "    时    ";
        }

        if(Math.abs(secondes)<10){
            etime =etime+ "0"+Math.abs(secondes);
        }else{
            etime =etime+ Math.abs(secondes);
        }

        if(Math.abs(minute)<10){
            etime =etime+  "    分    0"+Math.abs(minute)+"    秒";
        }else{
            etime = etime+ "    分    "+Math.abs(minute)+"    秒";
        }


        return etime;
    }



    public static String getBonusEndTime(long m) {
        // m holds seconds, and whole days are dropped from the output, so 90061 prints as
        // 01:01:01.
        long day = m / (60*60*24);
        long hour = (m / (60*60)-day*24);
        long min = ((m / (60))-day*24*60-hour*60);
        long s = (m  -day*24*60*60-hour*60*60-min*60);
        String shi = "";
        String fen = "";
        String miao = "";
        if(hour<10){
            shi = "0"+hour+":";
        }else{
            shi = hour + ":";
        }
        if(min<10){
            fen = shi+"0"+min;
        }else{
            fen = shi+min;
        }
        if(s<10){
            miao = fen + ":0" + s;
        }else{
            miao = fen + ":" + s;
        }

        return miao;

    }
}
