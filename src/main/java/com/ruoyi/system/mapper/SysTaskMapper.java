package com.ruoyi.system.mapper;

/**
 * 任务 数据层
 */
public interface SysTaskMapper
{
    /** 关闭已过结束时间的未关闭任务 */
    int closeOverdueTasks();
}
