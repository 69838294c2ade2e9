/*
 * Implements IConfigEnterpriseMonitorInfoService by delegating each call to
 * ConfigEnterpriseMonitorInfoMapper, with no checks or transaction handling of its own, so results
 * and exceptions come straight from the mapper.
 */
package com.ruoyi.teleMonitor.service.impl;

import com.ruoyi.teleMonitor.domain.ConfigEnterpriseMonitorInfo;
import com.ruoyi.teleMonitor.mapper.ConfigEnterpriseMonitorInfoMapper;
import com.ruoyi.teleMonitor.service.IConfigEnterpriseMonitorInfoService;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 云企业网账号监控 Service业务层处理
 */
@Service
public class ConfigEnterpriseMonitorInfoServiceImpl implements IConfigEnterpriseMonitorInfoService
{
    @Autowired
    private ConfigEnterpriseMonitorInfoMapper configEnterpriseMonitorInfoMapper;

    @Override
    public List<ConfigEnterpriseMonitorInfo> selectConfigEnterpriseMonitorInfo(ConfigEnterpriseMonitorInfo configEnterpriseMonitorInfo)
    {
        // Returns the mapper's list as is; the filter object is passed through unchanged, null
        // included.
        return configEnterpriseMonitorInfoMapper.selectConfigEnterpriseMonitorInfo(configEnterpriseMonitorInfo);
    }

    @Override
    public int updateConfigEnterpriseMonitorInfo(ConfigEnterpriseMonitorInfo configEnterpriseMonitorInfo)
    {
        // Returns the affected row count; 0 means no row had that ID.
        return configEnterpriseMonitorInfoMapper.updateConfigEnterpriseMonitorInfo(configEnterpriseMonitorInfo);
    }
}
