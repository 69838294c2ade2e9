/*
 * MyBatis mapper for md_form: it lists rows by example conditions, fetches one row by ID, and
 * updates one row by ID.
 */
package com.ruoyi.system.mapper;

import com.ruoyi.system.domain.form.MdForm;
import com.ruoyi.system.domain.form.MdFormExample;
import java.util.List;

/**
 * 表单 数据层
 */
public interface MdFormMapper
{
    List<MdForm> selectByExample(MdFormExample example);

    MdForm selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(MdForm form);
}
