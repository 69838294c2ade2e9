package com.ruoyi.system.domain.form;

import java.util.ArrayList;
import java.util.List;
import lombok.Getter;
import lombok.Value;

/**
 * Example 的查询条件, 每条在 mapper 的 where 中拼为 "and condition value"
 */
public abstract class ExampleCriteria<T extends ExampleCriteria<T>>
{
    @Getter
    private final List<Criterion> criteria = new ArrayList<>();

    @SuppressWarnings("unchecked")
    protected T add(String condition, Object value)
    {
        criteria.add(new Criterion(condition, value));
        return (T) this;
    }

    @Value
    public static class Criterion
    {
        String condition;

        /** 单值, 或 in 条件的 List */
        Object value;
    }
}
