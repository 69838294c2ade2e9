package com.ruoyi.system.domain.form;

import lombok.Data;

/**
 * 表单 md_form
 */
@Data
public class MdForm
{
    private String id;

    private String name;

    /** 收集方式 EnumFormType: cycle 周期性, fix 临时 */
    private String collectMode;

    /** 发布状态 1已发布 2已结束 */
    private Integer publishStatus;

    /** 状态 1启用 */
    private Integer status;

    /** 周期类型 ww 周, m 月, q 季度 */
    private String cycleType;

    /** 当前周期编号 */
    private String cycleNow;

    /** 本周期提交数量 */
    private Integer recordNum;

    /** 新周期是否沿用上一周期的记录 */
    private Integer cycleDef;

    /** 周期内的截止天 */
    private Integer cycleLast;

    /** 提前提醒天数 */
    private Integer mindTime;

    /** 发布模式 1所有人 */
    private Integer publishMode;

    /** 发布用户ID, 逗号分隔 */
    private String publishUser;

    /** 临时表单结束时间(毫秒时间戳) */
    private Long fixEnd;
}
