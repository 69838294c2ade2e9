/*
 * Extends Apache Commons Lang StringUtils, adding format, which hands {} placeholder filling to
 * Hutool's StrUtil.
 */
package com.ruoyi.common.utils;

import cn.hutool.core.util.StrUtil;

/**
 * 字符串工具类
 */
public class StringUtils extends org.apache.commons.lang3.StringUtils
{
    /**
     * 格式化文本, {} 表示占位符, 按顺序替换为参数
     */
    public static String format(String template, Object... params)
    {
        return StrUtil.format(template, params);
    }
}
