/*
 * MyBatis mapper for config_enterprise_monitor_info: it lists rows matching a filter object and
 * updates one row, returning the affected count.
 */
package com.ruoyi.teleMonitor.mapper;

import com.ruoyi.teleMonitor.domain.ConfigEnterpriseMonitorInfo;
import java.util.List;

/**
 * 云企业网账号监控 数据层
 */
public interface ConfigEnterpriseMonitorInfoMapper
{
    List<ConfigEnterpriseMonitorInfo> selectConfigEnterpriseMonitorInfo(ConfigEnterpriseMonitorInfo configEnterpriseMonitorInfo);

    int updateConfigEnterpriseMonitorInfo(ConfigEnterpriseMonitorInfo configEnterpriseMonitorInfo);
}
