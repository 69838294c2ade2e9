/*
 * Service over MdFormMapper for md_form; its query and update methods each delegate directly to
 * the mapper.
 */
package com.ruoyi.system.service.form;

import com.ruoyi.system.domain.form.MdForm;
import com.ruoyi.system.domain.form.MdFormExample;
import com.ruoyi.system.mapper.MdFormMapper;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 表单 业务层
 */
@Service
public class MdFormService
{
    @Autowired
    private MdFormMapper formMapper;

    public List<MdForm> selectByExample(MdFormExample example)
    {
        return formMapper.selectByExample(example);
    }

    /**
     * md_form 没有大字段列, 与 selectByExample 相同
     */
    public List<MdForm> selectByExampleWithBLOBs(MdFormExample example)
    {
        return formMapper.selectByExample(example);
    }

    /**
     * 按主键修改非空的发布状态、当前周期和提交数量
     */
    public int updateByPrimaryKeySelective(MdForm form)
    {
        // Returns the number of rows updated, which is 0 when no form has that ID.
        return formMapper.updateByPrimaryKeySelective(form);
    }
}
