/*
 * Checks ScheduleConfig in the running context: configured cron tasks are registered and receive
 * typed arguments, and malformed targets raise IllegalArgumentException.
 */
package com.ruoyi.quartz;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.ruoyi.quartz.config.ScheduleConfig;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.scheduling.config.CronTask;
import org.springframework.scheduling.config.ScheduledTaskHolder;

@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class ScheduleConfigTest
{
    @Autowired
    private ScheduledTaskHolder scheduledTasks;

    @Autowired
    private ScheduleConfig scheduleConfig;

    @Test
    void demoEntriesRunWithTypedArguments(CapturedOutput output)
    {
        List<CronTask> tasks = scheduledTasks.getScheduledTasks().stream().map(t -> (CronTask) t.getTask()).collect(Collectors.toList());
        assertThat(tasks).extracting(CronTask::getExpression).contains("0 0 7 * * *");
        // 0 0 0 30 2 * names 30 February, which never occurs, so these entries run only when
        // called here; the captured console output shows the typed arguments.
        tasks.stream().filter(t -> t.getExpression().equals("0 0 0 30 2 *")).forEach(t -> t.getRunnable().run());
        assertThat(output.getOut()).contains("执行无参方法", "执行有参方法：ry",
                "执行多参方法： 字符串类型r,y，布尔类型true，长整型2000，浮点型316.5，整形100");
    }

    @Test
    void badTargetsFail()
    {
        // A target without parentheses fails the pattern, two arguments match no method, and x
        // reaches Integer.valueOf and throws NumberFormatException, which is a subclass of
        // IllegalArgumentException.
        for (String target : List.of("ryTask.ryParams", "ryTask.ryParams('a', 'b')", "ryTask.ryParams(1)", "ryTask.ryParams(x)"))
        {
            assertThatThrownBy(() -> scheduleConfig.invoke(target)).isInstanceOf(IllegalArgumentException.class);
        }
    }
}
