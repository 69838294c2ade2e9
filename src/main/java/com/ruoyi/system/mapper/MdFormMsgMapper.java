/*
 * Writes reminder messages as one row per user in userIds, all sharing formId and content.
 */
package com.ruoyi.system.mapper;

import java.util.List;
import org.apache.ibatis.annotations.Param;

/**
 * 表单提醒消息 数据层
 */
public interface MdFormMsgMapper
{
    int insertBatch(@Param("formId") String formId, @Param("content") String content, @Param("userIds") List<String> userIds);
}
