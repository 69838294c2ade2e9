/*
 * Checks RyTask.telegramTask end to end. Each test resets both monitor tables, writes one
 * account-data line per account, and runs the task. It then reads back the Telegram messages sent,
 * one line each: bot token, tab, chat ID, tab, then text with line breaks written as backslash-n.
 */
package com.ruoyi.quartz;

import static org.assertj.core.api.Assertions.assertThat;

import com.ruoyi.quartz.task.RyTask;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 云服务与 Telegram 为 stubs/start.sh 启动的替身
 */
@SpringBootTest
class RyTaskTest
{
    private static final Path MESSAGES = Path.of("stubs/run/telegram.log");

    @Autowired
    private RyTask ryTask;

    @Autowired
    private JdbcTemplate jdbc;

    /** 写入替身的账号数据, 执行任务, 返回收到的 Telegram 消息 */
    private List<String> runTask(String... accounts) throws Exception
    {
        Files.write(Path.of("stubs/run/accounts"), List.of(accounts));
        // Deleted first so only this run's messages are read.
        Files.deleteIfExists(MESSAGES);
        ryTask.telegramTask();
        return Files.readAllLines(MESSAGES);
    }

    @Test
    void lowBalanceAlertsAndAccountErrors() throws Exception
    {
        jdbc.update("delete from config_enterprise_monitor_info");
        jdbc.update("delete from config_project_monitor_list");
        // P2's 9,999.00 is above its threshold of 2000, so it gets no alert; P6 has type 3 and
        // gets neither a message nor a stored balance.
        jdbc.update("insert into config_project_monitor_list (project_name, account, account_type, account_accesskey, account_balance, reminder_amount, bot_token, chat_id) values"
                + " ('P1', 'a1', 1, 'ALI_LOW', null, 2000, 't1', 'c1'), ('P2', 'a2', 1, 'ALI_HIGH', 5, 2000, 't1', 'c2'), ('P3', 'a3', 2, 'TC_LOW', null, 5000, 't2', 'c3'),"
                + " ('P4', 'a4', 1, 'NONE', null, 9, 't1', 'c4'), ('P5', 'a5', 2, 'NONE', null, 9, 't1', 'c5'), ('P6', 'a6', 3, 'ALI_LOW', null, 9999, 't1', 'c6'), ('P7', 'a7', 1, 'ALI_FAIL', null, 9, 't1', 'c7')");

        // Aliyun's 1,234.56 and Tencent's 123456 are both expected as 1234.56; NONE keys raise
        // each provider SDK's exception after 异常信息, and ALI_FAIL, listed without a balance, gives
        // a message with no exception text.
        assertThat(runTask("aliyun ALI_LOW 1,234.56", "aliyun ALI_HIGH 9,999.00", "tencent TC_LOW 123456", "aliyun ALI_FAIL")).satisfiesExactly(
                m -> assertThat(m).isEqualTo("t1\tc1\t余额不足，请尽快充值！\\n项目：P1\\n账号：a1\\n账户余额：1234.56元"),
                m -> assertThat(m).isEqualTo("t2\tc3\t余额不足，请尽快充值！\\n项目：P3\\n账号：a3\\n账户余额：1234.56元"),
                m -> assertThat(m).startsWith("t1\tc4\t账号异常，请检查！！！\\nP4\\n账号：a4\\n异常信息：com.aliyuncs.exceptions.ClientException"),
                m -> assertThat(m).startsWith("t1\tc5\t账号异常，请检查！！！\\nP5\\n账号：a5\\n异常信息：[TencentCloudSDKException]"),
                m -> assertThat(m).isEqualTo("t1\tc7\t账号异常，请检查！！！\\n 项目：P7\\n账号：a7"));
        // Only the low balances of P1 and P3 are written back; the failed and skipped accounts
        // stay null.
        assertThat(jdbc.queryForList("select account_balance from config_project_monitor_list order by id", BigDecimal.class))
                .containsExactly(new BigDecimal("1234.56"), new BigDecimal("5.00"), new BigDecimal("1234.56"), null, null, null, null);
    }

    @Test
    void bandwidthPackageExpiryAlerts() throws Exception
    {
        jdbc.update("delete from config_project_monitor_list");
        jdbc.update("delete from config_enterprise_monitor_info");
        // With due_day 10, the 5-day package is reported and the 12-day one is not; E2's NONE key
        // fails with the Tea SDK's exception.
        jdbc.update("insert into config_enterprise_monitor_info (project_name, account, account_accesskey, account_accesssecretkey, due_day, bot_token, chat_id) values"
                + " ('E1', 'e1', 'CEN', 's', 10, 't3', 'c1'), ('E2', 'e2', 'NONE', 's', 10, 't3', 'c2')");
        String dueTime = "select due_time from config_enterprise_monitor_info where account = 'e1'";

        // FinancialLocked is shown as 欠费锁定 and Locked as 安全风控锁定, and expiry 5 days ahead is
        // reported as 仅剩4天.
        assertThat(runTask("cen CEN pkg-soon 5 true FinancialLocked", "cen CEN pkg-late 12 false Normal")).satisfiesExactly(
                m -> assertThat(m).startsWith("t3\tc1\t项目：E1\\n账号：e1\\n带宽包ID：pkg-soon\\n带宽包状态：欠费锁定\\n您购买的云企业网_跨境包（预付费）将于").contains("仅剩4天"),
                m -> assertThat(m).startsWith("t3\tc2\t账号异常，请检查！！！\\nE2\\n账号：e2\\n异常信息：com.aliyun.tea.TeaException"));
        LocalDateTime stored = jdbc.queryForObject(dueTime, LocalDateTime.class);
        // The stored due time is the 5-day package's expiry, with two minutes allowed for the run.
        assertThat(stored).isBetween(LocalDateTime.now().plusDays(5).minusMinutes(2), LocalDateTime.now().plusDays(5));

        assertThat(runTask("cen CEN pkg-sooner 2 false Locked").get(0)).contains("pkg-sooner", "安全风控锁定", "仅剩1天");
        // A later run with a package 2 days out still alerts, but it leaves the stored due time
        // unchanged.
        assertThat(jdbc.queryForObject(dueTime, LocalDateTime.class)).isEqualTo(stored);
    }
}
