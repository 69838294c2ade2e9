/*
 * Maps a quarter number to the month-day suffix of its first day.
 */
package com.ruoyi.system.domain.form.enums;

/**
 * 季度的第一天(-MM-dd), 接在年份之后
 */
public enum EnumStartDateByQua
{
    Q1("-01-01"), Q2("-04-01"), Q3("-07-01"), Q4("-10-01");

    private final String value;

    EnumStartDateByQua(String value)
    {
        this.value = value;
    }

    /**
     * @param quarter 季度 1..4
     */
    public static String getValue(int quarter)
    {
        // Indexes by declaration order, so quarter 3 gives -07-01 and 2026 plus that gives
        // 2026-07-01; values outside 1..4 throw ArrayIndexOutOfBoundsException.
        return values()[quarter - 1].value;
    }
}
