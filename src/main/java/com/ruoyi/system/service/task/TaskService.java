/*
 * Service that closes overdue tasks through SysTaskMapper.
 */
package com.ruoyi.system.service.task;

import com.ruoyi.system.mapper.SysTaskMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 任务 业务层
 */
@Service
public class TaskService
{
    @Autowired
    private SysTaskMapper taskMapper;

    /**
     * 闭环: 关闭所有已过结束时间的未关闭任务
     */
    public int dealBihuan()
    {
        // Returns the number of tasks closed, which is 0 when none are overdue.
        return taskMapper.closeOverdueTasks();
    }
}
