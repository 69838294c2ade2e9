/*
 * One monitored cloud account: its provider type, API keys, last stored balance, the threshold
 * below which an alert is sent, and the bot token and chat ID that alerts go to.
 */
package com.ruoyi.teleMonitor.domain;

import java.math.BigDecimal;
import lombok.Data;

/**
 * 云账号监控 config_project_monitor_list
 */
@Data
public class ConfigProjectMonitorList
{
    private Long id;

    /** 项目名称 */
    private String projectName;

    /** 账号 */
    private String account;

    /** 账号类型 1阿里云 2腾讯云 */
    private Integer accountType;

    private String accountAccesskey;

    private String accountAccesssecretkey;

    /** 账户余额 */
    private BigDecimal accountBalance;

    /** 提醒金额 */
    private BigDecimal reminderAmount;

    private String botToken;

    private String chatId;
}
