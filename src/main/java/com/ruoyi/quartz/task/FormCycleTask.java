/*
 * Updates published, enabled forms and sends their reminders. jobTask runs three steps in order.
 * The first moves each cycle form to its current cycle code, resets its count and inserts one
 * fresh record per target user. The second marks fix forms whose end timestamp has passed with
 * publish status 2. The third sends a reminder for each remaining published form whose reminder
 * day is today, so forms expired by the second step are already excluded.
 */
package com.ruoyi.quartz.task;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.date.DateUnit;

import com.google.common.collect.Lists;
import com.ruoyi.common.core.domain.entity.SysUser;
import com.ruoyi.common.utils.DateUtil;
import com.ruoyi.system.domain.form.MdForm;
import com.ruoyi.system.domain.form.MdFormExample;
import com.ruoyi.system.domain.form.MdFormRecord;
import com.ruoyi.system.domain.form.MdFormRecordExample;
import com.ruoyi.system.domain.form.enums.EnumFormType;
import com.ruoyi.system.domain.form.enums.EnumStartDateByQua;
import com.ruoyi.system.service.form.FormMsgManager;
import com.ruoyi.system.service.form.FormRecordManager;
import com.ruoyi.system.service.form.MdFormRecordService;
import com.ruoyi.system.service.form.MdFormService;
import com.ruoyi.system.service.system.ISysUserService;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 表单周期性修改
 *
 */
@Component("formCycleTask")
public class FormCycleTask {

    private static final Logger log = LoggerFactory.getLogger(FormCycleTask.class);

    @Autowired
    private MdFormService formService;
    @Autowired
    private MdFormRecordService formRecordService;

    @Autowired
    private FormRecordManager recordManager;

    @Autowired
    private FormMsgManager formMsgManager;

    @Autowired
    private ISysUserService sysUserService;

    /**
     * The order matters: job2 runs before job3, so fix forms that expire now no longer match
     * job3's publishStatus 1 query and get no reminder.
     */
    public void jobTask() {
        //周期性表单修改状态
        job1();
        //临时表单状态修改
        job2();
        //提醒
        job3();
    }


    private void job1() {
        System.out.println("-----开始修改周期性表单----");
        MdFormExample example = new MdFormExample();
        MdFormExample.Criteria c = example.createCriteria();
        c.andCollectModeEqualTo(EnumFormType.cycle.text); //周期性
        c.andPublishStatusEqualTo(1); //已发布
        c.andStatusEqualTo(1); //启用
        // All three codes are computed once, before the loop, so every form is compared against
        // the same cycle codes.
        String ww = DateUtil.getCycleNow("ww");
        String m = DateUtil.getCycleNow("m");
        String q = DateUtil.getCycleNow("q");
        List<MdForm> list = formService.selectByExampleWithBLOBs(example);
        if(CollectionUtils.isEmpty(list)) {
            return ;
        }
        for(MdForm mdForm:list) {
            // For a cycle type other than ww, m or q, whatNow stays empty. Unless the stored
            // cycleNow is already empty, the form is then rewritten with an empty cycle code.
            String whatNow = "";
            if("ww".equals(mdForm.getCycleType())){
                whatNow = ww;
            }
            if("m".equals(mdForm.getCycleType())){
                whatNow = m;
            }
            if("q".equals(mdForm.getCycleType())){
                whatNow = q;
            }

            // whatNow is never null, so a null cycleNow compares as changed rather than throwing.
            if(whatNow.equals(mdForm.getCycleNow())) {
                //周期性未变化
                continue;
            }
            // This is captured before setCycleNow overwrites it, because the previous cycle's
            // records are looked up by this old code.
            final String old_cycle = mdForm.getCycleNow();//记录原周期编号
            final String _commit_cycle = whatNow;
            //修改表单数据
            mdForm.setCycleNow(whatNow);
            mdForm.setRecordNum(0);//重新提交数量设置为0
            formService.updateByPrimaryKeySelective(mdForm);
            // An empty user list gives no partitions, so the form is updated but no records are
            // inserted.
            List<String> ids = userList(mdForm);
            // Each chunk holds at most 500 ids, which keeps the andOwnUserIn list bounded.
            Lists.partition(ids, 500).forEach(_list -> {

                //上一次记录
                MdFormRecordExample formExample = new MdFormRecordExample();
                formExample.createCriteria().andFormIdEqualTo(mdForm.getId())
                        .andCommitCycleEqualTo(old_cycle)
                        .andOwnUserIn(_list);
                List<MdFormRecord> records = formRecordService.selectByExampleWithBLOBs(formExample);
                records = CollectionUtils.isEmpty(records)?Collections.emptyList():records;
                // If two previous records share an ownUser for this form and cycle,
                // Collectors.toMap throws IllegalStateException and the remaining chunks and forms
                // are not processed.
                Map<String, MdFormRecord> _map = records.stream().collect(Collectors.toMap(MdFormRecord::getOwnUser, Function.identity()));

                this.recordManager.insertBatch(_list.stream().map(_id -> {
                    // A user with a previous record reuses that object and keeps its fields. A
                    // user without one gets a new record, and the blank-id branch fills it in.
                    MdFormRecord _r = _map.getOrDefault(_id, new MdFormRecord());
                    if (StringUtils.isBlank(_r.getId())) {
                        _r.setFormId(mdForm.getId());
                        _r.setStatus(1);
                        _r.setOwnUser(_id);
                        _r.setCommitCycle(mdForm.getCycleNow());
                    }
                    // A new id is assigned every time, so a reused previous record is inserted as
                    // a new row and the old row stays as it was.
                    _r.setId("record-" + UUID.randomUUID().toString());
                    _r.setCommitStatus(0);
                    _r.setCommitCycle(_commit_cycle);
                    // With no cycleDef (null or 0), the row keeps none of the previous content.
                    if(mdForm.getCycleDef() == null || mdForm.getCycleDef() == 0){
                        _r.setRecords("");
                    }
                    return _r;
                }).collect(Collectors.toList()));
            });
        }
        System.out.println("-----开始修改周期性表单-结束----");
    }

    private void job2() {

        System.out.println("*******开始修改临时表单-开始*****");
        /*
            获取查询所有表单的list
         */
        MdFormExample example2 = new MdFormExample();
        MdFormExample.Criteria c2 = example2.createCriteria();
        c2.andPublishStatusEqualTo(1);//已发布
        c2.andStatusEqualTo(1);//启用
        c2.andCollectModeEqualTo(EnumFormType.fix.text);//临时表单
        List<MdForm> fixList = formService.selectByExample(example2);
        // fixEnd is compared as epoch milliseconds against this single timestamp, taken once for
        // all forms.
        long now = System.currentTimeMillis();
        if (CollectionUtil.isNotEmpty(fixList)) {
            fixList.forEach(e -> {
                if (e.getFixEnd() != null) {//结束时间
                    if (now > e.getFixEnd()) {
                        // A new object carries only the id and the status, so the selective update
                        // changes just publishStatus.
                        MdForm mdForm = new MdForm();
                        mdForm.setPublishStatus(2);//已过期
                        mdForm.setId(e.getId());
                        formService.updateByPrimaryKeySelective(mdForm);
                    }
                }
            });


        }
        System.out.println("*******开始修改临时表单-结束*****");
    }

    /**
     * A publishMode of 1 targets every user with status "0". Any other mode splits publishUser on
     * commas, so "u1,u2" gives [u1, u2], with no trimming or removal of duplicates. A null mode
     * gives an empty list.
     */
    public List<String> userList( MdForm mdForm) {
        if (mdForm.getPublishMode() == null) {
            return Collections.emptyList();
        }
        /*根据发布模式进行找出用户*/
        List<String> ids = new ArrayList<>();
        if (1 == mdForm.getPublishMode()) {//所有人
            //需要所有人信息
            SysUser userParam = new SysUser();
            userParam.setStatus("0");//启用状态
            List<SysUser> users = sysUserService.selectUserList(userParam);
            for (SysUser user : users) {
                ids.add(user.getUserId());
            }
        } else if (StringUtils.isNotEmpty(mdForm.getPublishUser())) {
            ids.addAll(Arrays.asList(mdForm.getPublishUser().split(",")));
        }
        return ids;
    }

    private void job3() {
        System.out.println("#########提醒-开始#####");
        MdFormExample example3 = new MdFormExample();//获取所有表单
        MdFormExample.Criteria c3 = example3.createCriteria();
        c3.andPublishStatusEqualTo(1); //已发布
        c3.andStatusEqualTo(1); //启用
        List<MdForm> allList = formService.selectByExample(example3);
        if (CollectionUtils.isEmpty(allList)) {
            return;
        }

        for (MdForm form : allList) {
            Boolean b;
            // For fix forms, a reminder goes out when the whole-day distance between today and the
            // end date equals mindTime. For example, mindTime 2 fires two days from the end date.
            if (EnumFormType.fix.text.equals(form.getCollectMode())) {
                String nowTime2 = cn.hutool.core.date.DateUtil.today();
                //时间戳转字符串
                String stampToDate = DateUtil.stampToDate(form.getFixEnd(), "");
                Date date1 = cn.hutool.core.date.DateUtil.parse(nowTime2);
                Date date2 = cn.hutool.core.date.DateUtil.parse(stampToDate);

                long betweenDay = cn.hutool.core.date.DateUtil.between(date2,date1,DateUnit.DAY); //获取两个日期之间的天数

                // mindTime is unboxed here, so a null value throws NullPointerException.
                int mindDay = form.getMindTime();

                b = mindDay == betweenDay;
            } else {//周期性提醒 需要相加计算
                // Every non-fix form, including cycle forms, is judged by its position within the
                // current cycle.
                b = judgeTime(form);
            }
            if (b) {
                formMsgManager.send4Mind(form.getId(), null, false);
            }
        }
        System.out.println("#########提醒-结束#####");
    }

    /**
     * 判断周期性表单今天是否需要提醒
     * @param form
     * @return Boolean
     */
    private Boolean judgeTime(MdForm form) {
        Boolean flag = false;//默认是false
        //判断周期类型
        int nowDay = 0;
        // A null cycleType throws NullPointerException in the switch. Any type other than ww or m
        // falls through to the quarter branch.
        switch (form.getCycleType()) {
            case "ww":
                nowDay = DateUtil.getWeek();
                break;
            case "m":
                LocalDate localDate = LocalDate.now();
                nowDay = localDate.getDayOfMonth();//获取是当前月的第几天
                break;
            default:
                // Adding 1 turns the zero-based day count into a position, so the first day of the
                // quarter is 1, matching getDayOfMonth.
                nowDay = (int) getDayQ() + 1;//获取季度的第几天
                break;
        }
        // A reminder is due when today's position in the cycle equals cycleLast minus mindTime.
        // For example, a monthly form with cycleLast 10 and mindTime 3 reminds on the 7th.
        if (form.getCycleLast() - form.getMindTime() == nowDay) {
            flag = true;
        }
        return flag;
    }

    //获得季度的第几天
    private long getDayQ() {
        //已知是第几个季度
        int nowQ = DateUtil.getCurrentQuarter();
        String startDay = EnumStartDateByQua.getValue(nowQ);//获取该季度的第一天

        //获取今年几几年
        LocalDate localDate = LocalDate.now();
        // The quarter's start string from EnumStartDateByQua is appended to the current year to
        // form the date that gets parsed.
        String startDate = localDate.getYear() + startDay;
        Date date1 = cn.hutool.core.date.DateUtil.parse(startDate);
        // This counts the whole days from the quarter's start until now.
        long betweenDay = cn.hutool.core.date.DateUtil.between(date1,new Date(),DateUnit.DAY); //获取两个日期之间的天数
        return betweenDay;
    }
}
