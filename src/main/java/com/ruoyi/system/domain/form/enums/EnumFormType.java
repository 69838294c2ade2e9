/*
 * Collect modes of a form; text is the value compared with md_form.collect_mode.
 */
package com.ruoyi.system.domain.form.enums;

/**
 * 表单收集方式
 */
public enum EnumFormType
{
    /** 周期性 */
    cycle("cycle"),
    /** 临时 */
    fix("fix");

    public final String text;

    EnumFormType(String text)
    {
        this.text = text;
    }
}
