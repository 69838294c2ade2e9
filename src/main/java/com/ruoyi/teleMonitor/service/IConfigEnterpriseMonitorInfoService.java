package com.ruoyi.teleMonitor.service;

import com.ruoyi.teleMonitor.domain.ConfigEnterpriseMonitorInfo;
import java.util.List;

/**
 * 云企业网账号监控 Service接口
 */
public interface IConfigEnterpriseMonitorInfoService
{
    /**
     * 查询云企业网账号, 参数为空时查询全部
     */
    List<ConfigEnterpriseMonitorInfo> selectConfigEnterpriseMonitorInfo(ConfigEnterpriseMonitorInfo configEnterpriseMonitorInfo);

    /**
     * 按ID修改最近的过期时间(为空时不改)
     */
    int updateConfigEnterpriseMonitorInfo(ConfigEnterpriseMonitorInfo configEnterpriseMonitorInfo);
}
