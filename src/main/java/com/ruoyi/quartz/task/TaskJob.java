/*
 * Spring's @Scheduled cron runs TaskService.dealBihuan once a day at 07:00:00, in the server's
 * default time zone.
 */
package com.ruoyi.quartz.task;

import com.ruoyi.system.service.task.TaskService;

import javax.annotation.Resource;

import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class TaskJob {

    @Resource
    private TaskService taskService;

    @Scheduled(cron = "0 0 7 * * *")
    public void exec(){
        taskService.dealBihuan();
    }

}
