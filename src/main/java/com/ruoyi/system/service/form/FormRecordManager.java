/*
 * Thin service that passes a list of form records to MdFormRecordMapper.insertBatch and returns
 * the mapper's inserted-row count.
 */
package com.ruoyi.system.service.form;

import com.ruoyi.system.domain.form.MdFormRecord;
import com.ruoyi.system.mapper.MdFormRecordMapper;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 表单填报记录 管理
 */
@Service
public class FormRecordManager
{
    @Autowired
    private MdFormRecordMapper recordMapper;

    /**
     * 批量新增记录, 一条 insert 语句
     */
    public int insertBatch(List<MdFormRecord> records)
    {
        return recordMapper.insertBatch(records);
    }
}
