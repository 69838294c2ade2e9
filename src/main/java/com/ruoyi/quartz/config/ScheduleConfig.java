/*
 * Registers one Spring cron task per entry of schedule.jobs. Each time a task fires, its target
 * text is parsed into a bean name, a method name and literal arguments. The bean is then fetched
 * from the application context, and a public method with the same name and argument count is
 * called by reflection. Parsing happens on every run, so a malformed target fails only when its
 * cron fires.
 */
package com.ruoyi.quartz.config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import lombok.Data;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.SchedulingConfigurer;
import org.springframework.scheduling.config.ScheduledTaskRegistrar;
import org.springframework.util.ReflectionUtils;

/**
 * 定时任务调度: 按配置 schedule.jobs 的 cron 调用目标 beanName.method(args)
 */
@Data
@Configuration
@ConfigurationProperties("schedule")
public class ScheduleConfig implements SchedulingConfigurer
{
    /**
     * Groups are the bean name, the method name, and everything between the first '(' and the last
     * ')'.
     */
    private static final Pattern TARGET = Pattern.compile("(\\w+)\\.(\\w+)\\((.*)\\)");

    /** 参数: 引号内的字符串可含逗号 */
    private static final Pattern ARG = Pattern.compile("'[^']*'|\"[^\"]*\"|[^,\\s][^,]*");

    /**
     * Bound from schedule.jobs and empty by default, so no configuration means no tasks.
     */
    private List<Job> jobs = new ArrayList<>();

    @Autowired
    private ApplicationContext applicationContext;

    @Data
    public static class Job
    {
        private String cron;

        private String target;
    }

    @Override
    public void configureTasks(ScheduledTaskRegistrar registrar)
    {
        for (Job job : jobs)
        {
            // The lambda captures job; the cron uses Spring's six-field form, with seconds first.
            registrar.addCronTask(() -> invoke(job.getTarget()), job.getCron());
        }
    }

    /**
     * 调用目标: Spring bean 中同名且参数个数相同的 public 方法
     */
    public void invoke(String target)
    {
        Matcher m = TARGET.matcher(target.trim());
        if (!m.matches())
        {
            throw new IllegalArgumentException("调用目标格式错误: " + target);
        }
        List<Object> args = new ArrayList<>();
        Matcher arg = ARG.matcher(m.group(3));
        while (arg.find())
        {
            // The unquoted branch can keep trailing spaces, hence trim; for 'r,y', true, 2000L,
            // 316.5D, 100 the values are "r,y", true, 2000L, 316.5 and 100.
            args.add(argValue(arg.group().trim()));
        }
        Object bean = applicationContext.getBean(m.group(1));
        // Only the name and parameter count are compared, so the first such method from getMethods
        // is used; argument types are checked only when it is invoked.
        Method method = Arrays.stream(bean.getClass().getMethods())
                .filter(x -> x.getName().equals(m.group(2)) && x.getParameterCount() == args.size()).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("没有该方法: " + target));
        ReflectionUtils.invokeMethod(method, bean, args.toArray());
    }

    /**
     * 'text' "text" 字符串, true/false 布尔, 以L结尾 长整型, 以D结尾 浮点型, 其他整数 整形
     */
    private static Object argValue(String s)
    {
        // Order matters: quotes are tested first, so 'true' stays a string, and 1.5 without D
        // reaches Integer.valueOf and throws NumberFormatException.
        if (s.matches("'.*'|\".*\""))
        {
            return s.substring(1, s.length() - 1);
        }
        if (s.equals("true") || s.equals("false"))
        {
            return Boolean.valueOf(s);
        }
        if (s.endsWith("L"))
        {
            return Long.valueOf(s.substring(0, s.length() - 1));
        }
        if (s.endsWith("D"))
        {
            return Double.valueOf(s.substring(0, s.length() - 1));
        }
        return Integer.valueOf(s);
    }
}
