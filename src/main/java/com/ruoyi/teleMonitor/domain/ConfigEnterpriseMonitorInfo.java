/*
 * One monitored account: project, account, API keys, how many days ahead to warn about expiry, the
 * stored expiry time, and the bot token and chat ID used for alerts.
 */
package com.ruoyi.teleMonitor.domain;

import java.util.Date;
import lombok.Data;

/**
 * 云企业网账号监控 config_enterprise_monitor_info
 */
@Data
public class ConfigEnterpriseMonitorInfo
{
    private Long id;

    /** 项目名称 */
    private String projectName;

    /** 账号 */
    private String account;

    private String accountAccesskey;

    private String accountAccesssecretkey;

    /** 到期提醒天数 */
    private Long dueDay;

    /** 最近的过期时间 */
    private Date dueTime;

    private String botToken;

    private String chatId;
}
