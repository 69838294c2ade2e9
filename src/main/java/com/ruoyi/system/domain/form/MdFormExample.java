/*
 * Builds conditions for md_form queries: createCriteria starts a fresh Criteria, and each
 * and-method appends a column-and-operator fragment with its value, returning the same Criteria
 * for chaining.
 */
package com.ruoyi.system.domain.form;

import lombok.Getter;

/**
 * md_form 查询条件
 */
@Getter
public class MdFormExample
{
    private Criteria criteria;

    public Criteria createCriteria()
    {
        // Replaces any earlier criteria; getCriteria returns null until this is called.
        return criteria = new Criteria();
    }

    public static class Criteria extends ExampleCriteria<Criteria>
    {
        public Criteria andCollectModeEqualTo(String value)
        {
            return add("collect_mode =", value);
        }

        public Criteria andPublishStatusEqualTo(Integer value)
        {
            return add("publish_status =", value);
        }

        public Criteria andStatusEqualTo(Integer value)
        {
            return add("status =", value);
        }
    }
}
