/*
 * MyBatis mapper that lists sys_user rows filtered by a SysUser.
 */
package com.ruoyi.system.mapper;

import com.ruoyi.common.core.domain.entity.SysUser;
import java.util.List;

/**
 * 用户 数据层
 */
public interface SysUserMapper
{
    List<SysUser> selectUserList(SysUser user);
}
