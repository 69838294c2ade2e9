package com.ruoyi.teleMonitor.service;

import com.ruoyi.teleMonitor.domain.ConfigProjectMonitorList;
import java.util.List;

/**
 * 云账号监控 Service接口
 */
public interface IConfigProjectMonitorListService
{
    /**
     * 查询所有云账号
     */
    List<ConfigProjectMonitorList> selectConfigProjectMonitorList();

    /**
     * 按ID修改账户余额(为空时不改)
     */
    int updateConfigProjectMonitorList(ConfigProjectMonitorList configProjectMonitorList);
}
