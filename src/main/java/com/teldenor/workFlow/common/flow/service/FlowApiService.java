/*
 * Declares the process-engine operations used by the flow module: paging a user's active tasks,
 * turning tasks into view objects, and fetching an active task or a running process instance.
 */
package com.teldenor.workFlow.common.flow.service;

import com.teldenor.workFlow.common.core.object.MyPageData;
import com.teldenor.workFlow.common.flow.vo.FlowTaskVo;
import com.teldenor.workFlow.common.flow.vo.ListRuntimeTaskRequestVo;

import java.util.List;

import org.flowable.engine.runtime.ProcessInstance;
import org.flowable.task.api.Task;

/**
 * 流程引擎操作服务
 */
public interface FlowApiService {

    /**
     * 指派给用户或用户可认领的在途任务，按创建时间倒序分页
     */
    MyPageData<Task> getTaskListByUserName(String username, ListRuntimeTaskRequestVo vo);

    /**
     * Result has one view per task, in input order.
     */
    List<FlowTaskVo> convertToFlowTaskList(List<Task> taskList);

    /**
     * Null when no active task has both this id and this process instance.
     */
    Task getProcessInstanceActiveTask(String processInstanceId, String taskId);

    /**
     * Null when no running instance has this id.
     */
    ProcessInstance getProcessInstance(String processInstanceId);
}
