/*
 * Condition builder for md_form_record that works like MdFormExample, keeping the Criteria from
 * the last createCriteria call.
 */
package com.ruoyi.system.domain.form;

import java.util.List;
import lombok.Getter;

/**
 * md_form_record 查询条件
 */
@Getter
public class MdFormRecordExample
{
    private Criteria criteria;

    public Criteria createCriteria()
    {
        return criteria = new Criteria();
    }

    public static class Criteria extends ExampleCriteria<Criteria>
    {
        public Criteria andFormIdEqualTo(String value)
        {
            return add("form_id =", value);
        }

        public Criteria andCommitCycleEqualTo(String value)
        {
            return add("commit_cycle =", value);
        }

        /**
         * The whole list becomes the value of a single in condition.
         */
        public Criteria andOwnUserIn(List<String> values)
        {
            return add("own_user in", values);
        }
    }
}
