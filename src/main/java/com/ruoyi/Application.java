/*
 * Boots the Spring application, enables scheduling so ScheduleConfig's cron jobs run, and
 * registers interfaces under any mapper package as MyBatis mappers.
 */
package com.ruoyi;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.scheduling.annotation.EnableScheduling;

/**
 * 启动程序
 */
@SpringBootApplication
@EnableScheduling
@MapperScan("com.ruoyi.**.mapper")
public class Application
{
    public static void main(String[] args)
    {
        SpringApplication.run(Application.class, args);
    }
}
