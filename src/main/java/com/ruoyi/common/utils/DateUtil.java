/*
 * Static helpers over the current system date: cycle labels for weekly, monthly and quarterly
 * forms, millisecond timestamp formatting, and weekday and quarter numbers.
 */
package com.ruoyi.common.utils;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.IsoFields;

/**
 * 时间工具类
 */
public class DateUtil
{
    /**
     * 当前周期编号: ww 周(2026-W51), m 月(2026-12), q 季度(2026-Q4)
     */
    public static String getCycleNow(String cycleType)
    {
        LocalDate now = LocalDate.now();
        switch (cycleType)
        {
            case "ww":
                // ISO_WEEK_DATE prints a value like 2026-W51-4, and keeping 8 characters drops the
                // weekday; the year is the ISO week-based year, so it can differ from the calendar
                // year near 1 January.
                return now.format(DateTimeFormatter.ISO_WEEK_DATE).substring(0, 8);
            case "m":
                return now.format(DateTimeFormatter.ofPattern("yyyy-MM"));
            // Any other type, q included, gives a quarter label; a null type throws
            // NullPointerException at the switch.
            default:
                return now.getYear() + "-Q" + getCurrentQuarter();
        }
    }

    /**
     * 时间戳(毫秒)转字符串, 格式为空时为 yyyy-MM-dd
     */
    public static String stampToDate(Long stamp, String pattern)
    {
        return cn.hutool.core.date.DateUtil.format(new java.util.Date(stamp), StringUtils.isEmpty(pattern) ? "yyyy-MM-dd" : pattern);
    }

    /**
     * 今天是星期几: 周一 1 .. 周日 7
     */
    public static int getWeek()
    {
        return LocalDate.now().getDayOfWeek().getValue();
    }

    /**
     * 当前季度 1..4
     */
    public static int getCurrentQuarter()
    {
        return LocalDate.now().get(IsoFields.QUARTER_OF_YEAR);
    }
}
