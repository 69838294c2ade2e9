/*
 * Writes fill-in reminders for one form into the message table. Recipients come from the caller
 * or, when none are given, from formCycleTask, which is injected lazily and resolved on first use.
 * Users who already submitted can be dropped, and one message is inserted for each remaining user.
 */
package com.ruoyi.system.service.form;

import com.ruoyi.quartz.task.FormCycleTask;
import com.ruoyi.system.domain.form.MdForm;
import com.ruoyi.system.domain.form.enums.EnumFormType;
import com.ruoyi.system.mapper.MdFormMapper;
import com.ruoyi.system.mapper.MdFormMsgMapper;
import com.ruoyi.system.mapper.MdFormRecordMapper;
import java.util.ArrayList;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 表单提醒消息 管理
 */
@Service
public class FormMsgManager
{
    @Autowired
    private MdFormMapper formMapper;

    @Autowired
    private MdFormRecordMapper recordMapper;

    @Autowired
    private MdFormMsgMapper msgMapper;

    /** 按发布模式找出表单的用户 */
    @Lazy
    @Autowired
    private FormCycleTask formCycleTask;

    /**
     * 发送填写提醒
     *
     * @param formId 表单ID
     * @param userIds 接收用户, 为空时按表单的发布模式
     * @param all 为 false 时跳过本周期已提交的用户(临时表单: 已提交过的用户)
     */
    public void send4Mind(String formId, List<String> userIds, boolean all)
    {
        // A missing form yields null, and the next lines then throw NullPointerException.
        MdForm form = formMapper.selectByPrimaryKey(formId);
        // Copied into a new list because removeAll below changes it.
        List<String> users = new ArrayList<>(userIds == null ? formCycleTask.userList(form) : userIds);
        if (!all)
        {
            // A fix form checks submissions from any cycle, a cycle form only from its current
            // cycle; for example, for a fix form with users u1 and u2 where u2 has submitted, only
            // u1 is messaged.
            String cycle = EnumFormType.fix.text.equals(form.getCollectMode()) ? null : form.getCycleNow();
            users.removeAll(recordMapper.selectCommittedUsers(formId, cycle));
        }
        if (!users.isEmpty())
        {
            msgMapper.insertBatch(formId, "请尽快填写表单：" + form.getName(), users);
        }
    }
}
