/*
 * Starts a published workflow for the logged-in user and moves it past the starter's own step.
 * startAndTakeUserTaskSS first checks the flow entry and its main published version. It then reads
 * the first task's form id from that version's init task info, resolves the form's datasource and
 * master table, and saves the master data to get a business key. Next it starts the process with
 * that key, completes the first active task and records a work order in approving state. The
 * method is transactional, with rollback on any Exception.
 */
package com.teldenor.workFlow.webadmin.teldenor.utils;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teldenor.workFlow.common.core.object.ResponseResult;
import com.teldenor.workFlow.common.core.object.TokenData;
import com.teldenor.workFlow.common.flow.dao.FlowEntryPublishMapper;
import com.teldenor.workFlow.common.flow.dto.FlowTaskCommentDto;
import com.teldenor.workFlow.common.flow.model.FlowEntry;
import com.teldenor.workFlow.common.flow.model.FlowEntryPublish;
import com.teldenor.workFlow.common.flow.model.FlowWorkOrder;
import com.teldenor.workFlow.common.flow.service.FlowEntryService;
import com.teldenor.workFlow.common.flow.service.FlowWorkOrderService;
import com.teldenor.workFlow.common.flow.vo.TaskInfoVo;
import com.teldenor.workFlow.common.online.dao.OnlineDatasourceMapper;
import com.teldenor.workFlow.common.online.model.OnlineDatasource;
import com.teldenor.workFlow.common.online.service.OnlineOperationService;
import com.teldenor.workFlow.common.online.util.OnlineOperationHelper;
import com.teldenor.workFlow.webadmin.teldenor.enums.CodeEnum;
import com.teldenor.workFlow.webadmin.teldenor.vo.ResMsg;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.flowable.engine.IdentityService;
import org.flowable.engine.RuntimeService;
import org.flowable.engine.TaskService;
import org.flowable.engine.runtime.ProcessInstance;
import org.flowable.task.api.Task;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * 发起流程：保存表单主表数据、启动流程实例、写工单并完成发起人的第一个任务
 */
@Component
public class FlowTaskStart {

    /**
     * Finds flow entries by process definition key.
     */
    @Autowired
    private FlowEntryService flowEntryService;

    /**
     * Loads a published version of an entry by its id.
     */
    @Autowired
    private FlowEntryPublishMapper flowEntryPublishMapper;

    @Autowired
    private FlowWorkOrderService flowWorkOrderService;

    /**
     * Finds the datasource of a form, and the helper below loads that datasource's master table.
     */
    @Autowired
    private OnlineDatasourceMapper onlineDatasourceMapper;

    @Autowired
    private OnlineOperationHelper onlineOperationHelper;

    /**
     * Saves the master form row and returns the key used as the business key.
     */
    @Autowired
    private OnlineOperationService onlineOperationService;

    /**
     * The Flowable engine services used to start the instance, query and complete its tasks, and
     * set the authenticated user that is recorded as starter.
     */
    @Autowired
    private RuntimeService runtimeService;

    @Autowired
    private TaskService taskService;

    @Autowired
    private IdentityService identityService;

    /**
     * 按流程标识读取已发布的流程入口，并加载其主发布版本
     */
    public ResponseResult<FlowEntry> verifyAndGetFlowEntry(String processDefinitionKey) {
        // one() expects at most one entry for each key; if several match, the query throws.
        FlowEntry flowEntry = flowEntryService.lambdaQuery().eq(FlowEntry::getProcessDefinitionKey, processDefinitionKey).one();
        if (flowEntry == null) {
            return ResponseResult.error("流程不存在：" + processDefinitionKey);
        }
        // The constant comes first in equals, so a null status counts as unpublished instead of
        // throwing.
        if (!FlowEntry.STATUS_PUBLISHED.equals(flowEntry.getStatus())) {
            return ResponseResult.error("流程尚未发布：" + processDefinitionKey);
        }
        // Only the main published version is used, whatever other published versions the entry
        // has.
        FlowEntryPublish publish = flowEntryPublishMapper.selectById(flowEntry.getMainEntryPublishId());
        if (publish == null) {
            return ResponseResult.error("流程没有已发布的版本：" + processDefinitionKey);
        }
        // Attached so the caller can read the init task info without a second lookup.
        flowEntry.setMainFlowEntryPublish(publish);
        return ResponseResult.success(flowEntry);
    }

    /**
     * 表单所用的数据源，并加载其主表及字段
     */
    public ResponseResult<OnlineDatasource> verifyAndGetOnlineDatasource(Long formId) {
        OnlineDatasource datasource = onlineDatasourceMapper.getByFormId(formId);
        if (datasource == null) {
            return ResponseResult.error("表单的数据源不存在，表单id：" + formId);
        }
        // The master table is loaded here because the caller saves masterData into it.
        datasource.setMasterTable(onlineOperationHelper.loadTable(datasource.getMasterTableId()));
        return ResponseResult.success(datasource);
    }

    /**
     * 发起流程并完成发起人的第一个任务，下一个（审批）任务等待审批人处理
     *
     * @return 数据为 processDefinitionId 与 processInstanceId
     */
    @Transactional(rollbackFor = Exception.class)
    public ResMsg startAndTakeUserTaskSS(String processDefinitionKey, FlowTaskCommentDto flowTaskComment,
                                         JSONObject taskVariableData, JSONObject masterData,
                                         JSONObject slaveData, JSONObject copyData) {
        ResponseResult<FlowEntry> entryResult = verifyAndGetFlowEntry(processDefinitionKey);
        if (!entryResult.isSuccess()) {
            // The whole failed ResponseResult goes out as data under FAIL, so its error text
            // reaches the caller.
            return ResMsg.newInstance(CodeEnum.FAIL, entryResult);
        }
        FlowEntry flowEntry = entryResult.getData();
        // initTaskInfo is JSON describing the first task, and its formId selects the form whose
        // datasource receives masterData.
        TaskInfoVo taskInfo = JSON.parseObject(flowEntry.getMainFlowEntryPublish().getInitTaskInfo(), TaskInfoVo.class);
        ResponseResult<OnlineDatasource> datasourceResult = verifyAndGetOnlineDatasource(taskInfo.getFormId());
        if (!datasourceResult.isSuccess()) {
            return ResMsg.newInstance(CodeEnum.FAIL, datasourceResult);
        }
        // The master data is written before the process starts, so its key can link the process
        // instance to the form row.
        String businessKey = onlineOperationService.saveMasterData(datasourceResult.getData().getMasterTable(), masterData);
        // Needs token data on the current request; the login name becomes both the authenticated
        // starter and the startUserName variable.
        String loginName = TokenData.takeFromRequest().getLoginName();
        Map<String, Object> variables = new HashMap<>();
        if (taskVariableData != null) {
            variables.putAll(taskVariableData);
        }
        // Set after taskVariableData is copied in, so it overrides any startUserName supplied
        // there.
        variables.put("startUserName", loginName);
        ProcessInstance instance;
        // Flowable keeps the authenticated user for each thread, and the finally block clears it
        // so later work on the same thread is not credited to this user.
        identityService.setAuthenticatedUserId(loginName);
        try {
            instance = runtimeService.startProcessInstanceByKey(processDefinitionKey, businessKey, variables);
            // 完成发起人的第一个任务，并记录审批类型
            Task task = taskService.createTaskQuery().processInstanceId(instance.getId()).active().singleResult();
            // The approval type is stored as comment text only when it is not blank.
            if (StrUtil.isNotBlank(flowTaskComment.getApprovalType())) {
                taskService.addComment(task.getId(), instance.getId(), flowTaskComment.getApprovalType());
            }
            // Completing the starter's task moves the instance on to the next task, which waits
            // for the approver.
            taskService.complete(task.getId());
        } finally {
            identityService.setAuthenticatedUserId(null);
        }
        // The work order ties the process key, the business key and the instance together. Its
        // status is approving because the starter's step is already done.
        FlowWorkOrder workOrder = new FlowWorkOrder();
        workOrder.setProcessDefinitionKey(processDefinitionKey);
        workOrder.setProcessDefinitionName(flowEntry.getProcessDefinitionName());
        workOrder.setProcessDefinitionId(instance.getProcessDefinitionId());
        workOrder.setProcessInstanceId(instance.getId());
        workOrder.setBusinessKey(businessKey);
        workOrder.setSubmitUsername(loginName);
        workOrder.setFlowStatus(FlowWorkOrder.FLOW_STATUS_APPROVING);
        workOrder.setCreateTime(new Date());
        flowWorkOrderService.save(workOrder);
        // Returns both ids so the caller can store them on its own record.
        Map<String, String> data = new HashMap<>();
        data.put("processDefinitionId", instance.getProcessDefinitionId());
        data.put("processInstanceId", instance.getId());
        return new ResMsg<>(CodeEnum.OK, data);
    }
}
