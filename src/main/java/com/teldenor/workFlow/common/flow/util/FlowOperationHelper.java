/*
 * Checks an active Flowable task and parses the JSON in its form key into a TaskInfoVo, returning
 * an error result when the task is missing or has no form key.
 */
package com.teldenor.workFlow.common.flow.util;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.teldenor.workFlow.common.core.object.ResponseResult;
import com.teldenor.workFlow.common.flow.vo.TaskInfoVo;

import org.flowable.task.api.Task;
import org.springframework.stereotype.Component;

/**
 * 流程任务操作帮助类
 */
@Component
public class FlowOperationHelper {

    /**
     * 读取在途任务的扩展信息，即 BPMN 用户任务 formKey 中的 TaskInfoVo JSON
     */
    public ResponseResult<TaskInfoVo> verifyAndGetRuntimeTaskInfo(Task task) {
        // A null task usually comes from getProcessInstanceActiveTask finding no active match.
        if (task == null) {
            return ResponseResult.error("流程任务不存在或已完成");
        }
        // Blank covers null, empty and whitespace-only form keys.
        if (StrUtil.isBlank(task.getFormKey())) {
            return ResponseResult.error("流程任务没有表单信息");
        }
        // Malformed JSON makes fastjson throw instead of giving an error result; JSON fields
        // absent from the form key leave the matching TaskInfoVo fields null.
        return ResponseResult.success(JSON.parseObject(task.getFormKey(), TaskInfoVo.class));
    }
}
