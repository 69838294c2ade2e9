/*
 * Read service for form records: it hands an MdFormRecordExample to the mapper and returns the
 * mapper's list unchanged, with the content column included.
 */
package com.ruoyi.system.service.form;

import com.ruoyi.system.domain.form.MdFormRecord;
import com.ruoyi.system.domain.form.MdFormRecordExample;
import com.ruoyi.system.mapper.MdFormRecordMapper;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 表单填报记录 业务层
 */
@Service
public class MdFormRecordService
{
    @Autowired
    private MdFormRecordMapper recordMapper;

    /**
     * 查询记录, 含填报内容 records
     */
    public List<MdFormRecord> selectByExampleWithBLOBs(MdFormRecordExample example)
    {
        return recordMapper.selectByExampleWithBLOBs(example);
    }
}
