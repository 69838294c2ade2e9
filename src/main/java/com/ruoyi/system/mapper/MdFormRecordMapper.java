/*
 * MyBatis mapper for md_form_record: it queries by example conditions with the records content
 * included, inserts many records at once, and lists the users who submitted a form.
 */
package com.ruoyi.system.mapper;

import com.ruoyi.system.domain.form.MdFormRecord;
import com.ruoyi.system.domain.form.MdFormRecordExample;
import java.util.List;
import org.apache.ibatis.annotations.Param;

/**
 * 表单填报记录 数据层
 */
public interface MdFormRecordMapper
{
    List<MdFormRecord> selectByExampleWithBLOBs(MdFormRecordExample example);

    int insertBatch(List<MdFormRecord> records);

    /** 已提交该表单的用户, cycle 为空时不限周期 */
    List<String> selectCommittedUsers(@Param("formId") String formId, @Param("cycle") String cycle);
}
