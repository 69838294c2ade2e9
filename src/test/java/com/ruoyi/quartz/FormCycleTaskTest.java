/*
 * Runs FormCycleTask.jobTask and TaskJob.exec against the database through JdbcTemplate and checks
 * the rows they leave. Each test starts from emptied form, record, message, user and task tables,
 * with users u1 and u2 at status 0 and u3 at status 1.
 */
package com.ruoyi.quartz;

import static org.assertj.core.api.Assertions.assertThat;

import com.ruoyi.quartz.task.FormCycleTask;
import com.ruoyi.quartz.task.TaskJob;
import java.time.LocalDate;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class FormCycleTaskTest
{
    /**
     * LocalDate.toString gives yyyy-MM-dd, so the first 7 characters are the month label, such as
     * 2026-12, in the same form as DateUtil.getCycleNow("m").
     */
    private static final String MONTH = LocalDate.now().toString().substring(0, 7);

    private static final int TODAY = LocalDate.now().getDayOfMonth();

    @Autowired
    private FormCycleTask formCycleTask;

    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void clean()
    {
        for (String table : List.of("md_form", "md_form_record", "md_form_msg", "sys_user", "sys_task"))
        {
            jdbc.update("delete from " + table);
        }
        jdbc.update("insert into sys_user values ('u1', '0'), ('u2', '0'), ('u3', '1')");
    }

    /** 发布且启用的表单; cycleType 为空时是临时表单 */
    private void form(String id, String cycleType, String cycleNow, int cycleDef, int cycleLast, int mindTime, int publishMode, Long fixEnd)
    {
        // Each form is published and enabled, lists u1 and u2 as publish users, and has record_num
        // 3 so that a reset to 0 shows; collect_mode is fix when cycleType is null.
        jdbc.update("insert into md_form (id, name, collect_mode, publish_status, status, cycle_type, cycle_now, record_num, cycle_def, cycle_last, mind_time, publish_mode, publish_user, fix_end)"
                + " values (?, ?, ?, 1, 1, ?, ?, 3, ?, ?, ?, ?, 'u1,u2', ?)", id, "表单" + id, cycleType == null ? "fix" : "cycle",
                cycleType, cycleNow, cycleDef, cycleLast, mindTime, publishMode, fixEnd);
    }

    private void record(String formId, String user, String cycle, int commitStatus)
    {
        // The ID joins form, user and cycle, and a null cycle becomes the text null, for example
        // fixu2null.
        jdbc.update("insert into md_form_record values (?, ?, 1, ?, 'd1', ?, ?, 'content')", formId + user + cycle, formId, user, cycle, commitStatus);
    }

    private List<String> query(String sql)
    {
        return jdbc.queryForList(sql, String.class);
    }

    @Test
    void cycleRollover()
    {
        // keep and clear sit on an old cycle and differ only in cycleDef, while same is already on
        // the current month.
        form("keep", "m", "2000-01", 1, 99, 0, 2, null);
        form("clear", "m", "2000-01", 0, 99, 0, 2, null);
        form("same", "m", MONTH, 1, 99, 0, 2, null);
        record("keep", "u1", "2000-01", 1);
        record("clear", "u1", "2000-01", 1);
        formCycleTask.jobTask();

        assertThat(query("select concat(id, cycle_now, record_num) from md_form order by id"))
                .containsExactly("clear" + MONTH + "0", "keep" + MONTH + "0", "same" + MONTH + "3");
        // concat_ws skips NULLs, so keep/u2/0 has neither dept nor content, while keep's u1 row
        // copies both; clear's u1 row keeps the dept with empty content, and u3 and form same get
        // no new rows.
        assertThat(query("select concat_ws('/', form_id, own_user, own_dept, records, commit_status) from md_form_record where commit_cycle = '" + MONTH + "' order by 1"))
                .containsExactly("clear/u1/d1//0", "clear/u2//0", "keep/u1/d1/content/0", "keep/u2/0");
    }

    @Test
    void temporaryFormsEnd()
    {
        // fix_end lies one minute in the past or in the future, and only the past one moves to
        // publish status 2.
        form("past", null, null, 0, 0, 99, 2, System.currentTimeMillis() - 60000);
        form("ahead", null, null, 0, 0, 99, 2, System.currentTimeMillis() + 60000);
        formCycleTask.jobTask();

        assertThat(query("select concat(id, publish_status) from md_form order by id")).containsExactly("ahead1", "past2");
    }

    @Test
    void remindersOnTheirDay()
    {
        // Each form warns 3 days ahead: fix ends in 3 days and month's cutoff is 3 days away, so
        // both are reminded, while later's cutoff is 4 days away.
        form("fix", null, null, 0, 0, 3, 2, System.currentTimeMillis() + 3 * 86400000L);
        form("month", "m", MONTH, 0, TODAY + 3, 3, 1, null);
        form("later", "m", MONTH, 0, TODAY + 4, 3, 1, null);
        // Submissions exclude fix's u2 (from any cycle) and month's u1 (from the current cycle);
        // u2's 2000-01 entry does not count, and u3 at status 1 gets no message.
        record("fix", "u2", null, 1);
        record("month", "u1", MONTH, 1);
        record("month", "u2", "2000-01", 1);
        formCycleTask.jobTask();

        assertThat(query("select concat(form_id, user_id, content) from md_form_msg order by 1"))
                .containsExactly("fixu1请尽快填写表单：表单fix", "monthu2请尽快填写表单：表单month");
    }

    @Test
    void noForms()
    {
        formCycleTask.jobTask();
        assertThat(query("select id from md_form_record")).isEmpty();
    }

    @Autowired
    private TaskJob taskJob;

    @Test
    void overdueTasksClose()
    {
        // late ended a minute ago and becomes status 1, while open ends tomorrow and stays at 0.
        jdbc.update("insert into sys_task (task_name, status, end_time) values ('late', '0', now() - interval 1 minute), ('open', '0', now() + interval 1 day)");
        taskJob.exec();
        assertThat(query("select concat(task_name, status) from sys_task order by task_id")).containsExactly("late1", "open0");
    }
}
