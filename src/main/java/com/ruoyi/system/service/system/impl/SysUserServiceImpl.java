/*
 * Implements ISysUserService by passing the SysUser filter straight to
 * SysUserMapper.selectUserList and returning its list unchanged.
 */
package com.ruoyi.system.service.system.impl;

import com.ruoyi.common.core.domain.entity.SysUser;
import com.ruoyi.system.mapper.SysUserMapper;
import com.ruoyi.system.service.system.ISysUserService;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户 业务层处理
 */
@Service
public class SysUserServiceImpl implements ISysUserService
{
    /**
     * MyBatis mapper bean, found through the application's mapper scan.
     */
    @Autowired
    private SysUserMapper userMapper;

    @Override
    public List<SysUser> selectUserList(SysUser user)
    {
        return userMapper.selectUserList(user);
    }
}
