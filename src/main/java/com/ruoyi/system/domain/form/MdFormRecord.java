/*
 * One user's entry for a form in one cycle, linked to md_form by formId.
 */
package com.ruoyi.system.domain.form;

import lombok.Data;

/**
 * 表单填报记录 md_form_record
 */
@Data
public class MdFormRecord
{
    private String id;

    private String formId;

    private Integer status;

    private String ownUser;

    private String ownDept;

    /** 所属周期编号 */
    private String commitCycle;

    /** 提交状态 0未提交 1已提交 */
    private Integer commitStatus;

    /** 填报内容 */
    private String records;
}
