/*
 * Wraps Flowable's task, runtime and repository services to page a user's active tasks and build
 * task views, joining each task's process definition with the flow_entry table to fill in the
 * entry id. The paging and conversion methods are meant to be used in sequence: page the tasks
 * first, then convert that page.
 */
package com.teldenor.workFlow.common.flow.service.impl;

import com.teldenor.workFlow.common.core.object.MyPageData;
import com.teldenor.workFlow.common.core.util.MyPageUtil;
import com.teldenor.workFlow.common.flow.model.FlowEntry;
import com.teldenor.workFlow.common.flow.service.FlowApiService;
import com.teldenor.workFlow.common.flow.service.FlowEntryService;
import com.teldenor.workFlow.common.flow.vo.FlowTaskVo;
import com.teldenor.workFlow.common.flow.vo.ListRuntimeTaskRequestVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.flowable.engine.RepositoryService;
import org.flowable.engine.RuntimeService;
import org.flowable.engine.TaskService;
import org.flowable.engine.repository.ProcessDefinition;
import org.flowable.engine.runtime.ProcessInstance;
import org.flowable.task.api.Task;
import org.flowable.task.api.TaskQuery;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FlowApiServiceImpl implements FlowApiService {

    @Autowired
    private TaskService taskService;

    @Autowired
    private RuntimeService runtimeService;

    @Autowired
    private RepositoryService repositoryService;

    @Autowired
    private FlowEntryService flowEntryService;

    @Override
    public MyPageData<Task> getTaskListByUserName(String username, ListRuntimeTaskRequestVo vo) {
        // active() drops suspended tasks; taskCandidateOrAssigned matches tasks assigned to the
        // user or offered to them as a candidate.
        TaskQuery query = taskService.createTaskQuery().active().taskCandidateOrAssigned(username);
        // The count runs as its own query before paging, so it counts every matching task and not
        // just this page.
        long totalCount = query.count();
        // Unboxing the Integer throws NullPointerException when pageSize is missing; the same
        // holds for pageNum below.
        int pageSize = vo.getPageSize();
        // Page numbers start at 1: pageNum 3 with pageSize 10 gives first result 20 and at most 10
        // tasks, newest first.
        List<Task> taskList = query.orderByTaskCreateTime().desc().listPage((vo.getPageNum() - 1) * pageSize, pageSize);
        return MyPageUtil.makeResponseData(taskList, totalCount);
    }

    @Override
    public List<FlowTaskVo> convertToFlowTaskList(List<Task> taskList) {
        // Loads every flow entry once per call to build a definition-key to entry-id map;
        // Collectors.toMap throws IllegalStateException if two entries share a key.
        Map<String, Long> entryIdMap = flowEntryService.list().stream()
            .collect(Collectors.toMap(FlowEntry::getProcessDefinitionKey, FlowEntry::getEntryId));
        List<FlowTaskVo> result = new ArrayList<>();
        for (Task task : taskList) {
            // One repository lookup per task; the definition supplies the id, key and name copied
            // below.
            ProcessDefinition definition = repositoryService.getProcessDefinition(task.getProcessDefinitionId());
            FlowTaskVo vo = new FlowTaskVo();
            vo.setTaskId(task.getId());
            vo.setTaskName(task.getName());
            vo.setTaskKey(task.getTaskDefinitionKey());
            vo.setTaskStartTime(task.getCreateTime());
            vo.setProcessInstanceId(task.getProcessInstanceId());
            vo.setProcessDefinitionId(definition.getId());
            vo.setProcessDefinitionKey(definition.getKey());
            vo.setProcessDefinitionName(definition.getName());
            // Null when no flow entry has this definition key.
            vo.setEntryId(entryIdMap.get(definition.getKey()));
            // Category, project, fee and initiator fields are not set here and stay null.
            result.add(vo);
        }
        return result;
    }

    @Override
    public Task getProcessInstanceActiveTask(String processInstanceId, String taskId) {
        // Both conditions must match, so a task id from another instance returns null.
        return taskService.createTaskQuery().active().processInstanceId(processInstanceId).taskId(taskId).singleResult();
    }

    @Override
    public ProcessInstance getProcessInstance(String processInstanceId) {
        // Queries runtime data only, so a finished instance gives null.
        return runtimeService.createProcessInstanceQuery().processInstanceId(processInstanceId).singleResult();
    }
}
