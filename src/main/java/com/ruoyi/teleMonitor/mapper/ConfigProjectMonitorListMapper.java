/*
 * MyBatis mapper that lists every config_project_monitor_list row and updates one row.
 */
package com.ruoyi.teleMonitor.mapper;

import com.ruoyi.teleMonitor.domain.ConfigProjectMonitorList;
import java.util.List;

/**
 * 云账号监控 数据层
 */
public interface ConfigProjectMonitorListMapper
{
    List<ConfigProjectMonitorList> selectConfigProjectMonitorList();

    int updateConfigProjectMonitorList(ConfigProjectMonitorList configProjectMonitorList);
}
