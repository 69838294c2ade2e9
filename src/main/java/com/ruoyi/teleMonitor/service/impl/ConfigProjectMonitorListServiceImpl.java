/*
 * Implements IConfigProjectMonitorListService by delegating each call to
 * ConfigProjectMonitorListMapper, with no checks of its own, so results and exceptions come
 * straight from the mapper.
 */
package com.ruoyi.teleMonitor.service.impl;

import com.ruoyi.teleMonitor.domain.ConfigProjectMonitorList;
import com.ruoyi.teleMonitor.mapper.ConfigProjectMonitorListMapper;
import com.ruoyi.teleMonitor.service.IConfigProjectMonitorListService;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 云账号监控 Service业务层处理
 */
@Service
public class ConfigProjectMonitorListServiceImpl implements IConfigProjectMonitorListService
{
    @Autowired
    private ConfigProjectMonitorListMapper configProjectMonitorListMapper;

    @Override
    public List<ConfigProjectMonitorList> selectConfigProjectMonitorList()
    {
        // Takes no filter, so every configured account is returned.
        return configProjectMonitorListMapper.selectConfigProjectMonitorList();
    }

    @Override
    public int updateConfigProjectMonitorList(ConfigProjectMonitorList configProjectMonitorList)
    {
        // Returns the affected row count, which is 0 when the ID matches no row.
        return configProjectMonitorListMapper.updateConfigProjectMonitorList(configProjectMonitorList);
    }
}
