package com.ruoyi.common.core.domain.entity;

import lombok.Data;

/**
 * 用户对象 sys_user
 */
@Data
public class SysUser
{
    /** 用户ID */
    private String userId;

    /** 帐号状态（0正常 1停用） */
    private String status;
}
