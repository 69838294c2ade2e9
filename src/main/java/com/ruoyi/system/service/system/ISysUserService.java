package com.ruoyi.system.service.system;

import com.ruoyi.common.core.domain.entity.SysUser;
import java.util.List;

/**
 * 用户 业务层
 */
public interface ISysUserService
{
    /**
     * 查询该状态的用户
     */
    List<SysUser> selectUserList(SysUser user);
}
