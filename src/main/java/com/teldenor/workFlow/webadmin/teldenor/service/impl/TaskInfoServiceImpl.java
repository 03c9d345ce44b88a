/*
 * Manages project tasks: a paged list, creation, deletion, lookup and a perform update. The list
 * shows names instead of ids, replacing the project id with its project name and the participant
 * id list with show names. Creation saves the task and starts the "projectTaskAddApply" workflow
 * with the task's fields as business data. It then saves the task again with the process ids, and
 * deletes the task if the flow cannot be found or started. Deletion only removes tasks whose
 * flowTaskStatus is above 1 and reports the rest by name.
 */
package com.teldenor.workFlow.webadmin.teldenor.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teldenor.workFlow.common.core.object.ResponseResult;
import com.teldenor.workFlow.common.core.object.TokenData;
import com.teldenor.workFlow.common.flow.dto.FlowTaskCommentDto;
import com.teldenor.workFlow.common.flow.model.FlowEntry;
import com.teldenor.workFlow.common.flow.model.FlowEntryPublish;
import com.teldenor.workFlow.common.flow.vo.TaskInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.entity.ProjectInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.TaskInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.UserInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.enums.CodeEnum;
import com.teldenor.workFlow.webadmin.teldenor.mapper.ProjectInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.TaskInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.UserInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.service.TaskInfoService;
import com.teldenor.workFlow.webadmin.teldenor.utils.FlowTaskStart;
import com.teldenor.workFlow.webadmin.teldenor.vo.ResMsg;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class TaskInfoServiceImpl implements TaskInfoService {

    @Resource
    private TaskInfoMapper taskInfoMapper;
    @Resource
    private UserInfoMapper userInfoMapper;
    @Resource
    private ProjectInfoMapper projectInfoMapper;
    @Autowired
    private FlowTaskStart flowTaskStart;

    @Override
    public ResMsg findTaskInfo(Integer pageIndex, Integer pageSize, TaskInfoEntity vo) {
        // Page numbers are 1-based here and shifted to Spring's 0-based index, so pageIndex and
        // pageSize must be at least 1.
        Pageable pageable = PageRequest.of(pageIndex - 1,pageSize);

        Page<Map<String,String>> taskInfoEntities = taskInfoMapper.findTaskInfo(vo.getTargetTask(),vo.getTaskStatus(),pageable);
        Page<Map<Object, Object>> map = taskInfoEntities.map(e -> {
            Map<Object, Object> map2 = new HashMap<>();
            map2.putAll(e);

          String id = e.get("projectId");
            // The project name replaces the id under the same "projectId" key, or null when no
            // project matches. A null or non-numeric id throws NumberFormatException.
            Optional<ProjectInfoEntity> byId = projectInfoMapper.findById(Integer.valueOf(id));
            map2.put("projectId",byId.orElse(null) != null ? byId.orElse(null).getProjectName() : null);

            String user = e.get("taskParticipant");

            // Participants are stored as comma-joined ids, as addTaskInfo writes them. "3,8,"
            // splits into "3" and "8" because split drops trailing empty strings. A null value
            // throws NullPointerException.
            String[] split = user.split(",");
            List<String> list = new ArrayList<>();

            for (String s : split) {
                list.add(s);
            }
            List<UserInfoEntity> allByUserId = userInfoMapper.findAllByUserId(list);


            StringBuffer str = new StringBuffer();
            // Names are joined with a trailing comma, such as "A,B,". Their order follows the
            // query result, not the stored id order.
            for (UserInfoEntity userInfoEntity : allByUserId) {
                str.append(userInfoEntity.getShowName())
                        .append(",");
            }
            map2.put("taskParticipant",str.toString());
            return map2;
        });
        return new ResMsg(CodeEnum.OK,ResMsg.getMap(map.getContent(),taskInfoEntities.getTotalElements()));
    }

    @Override
    public ResMsg addTaskInfo(TaskInfoEntity vo, List<Long> userId) {

        // Only tasks whose isDelete is "1" count as duplicates, the value every task created below
        // receives.
        int selectCount = taskInfoMapper.countByTargetTaskEqualsAndIsDeleteEquals(vo.getTargetTask(), "1");

        if(selectCount > 0){
            return new ResMsg(CodeEnum.TASK_ALREADY_EXISTS);
        }else {


            if (vo.getStartTime() == null || vo.getEndTime() == null) {
                return new ResMsg(CodeEnum.PARAM_IS_NULL, "请录入任务计划的开始时间和结束时间");
            }

            // A task with no participants gets status "2", and any other task gets "1". A null
            // list throws NullPointerException here.
            if (userId.size() < 1) {
                vo.setTaskStatus("2");
            } else {
                vo.setTaskStatus("1");
            }
            StringBuffer str = new StringBuffer();
            for (Long aLong : userId) {
                // Example: ids 3 and 8 become "3,8,", the form findTaskInfo splits back into ids.
                str.append(aLong).append(",");
            }

            vo.setTaskParticipant(str.toString());
            vo.setCreateDate(new Date());
            vo.setIsDelete("1");

            // The task is saved before the flow starts because its generated taskId goes into the
            // business data as task_id.
            TaskInfoEntity save = taskInfoMapper.save(vo);


            String processDefinitionKey = "projectTaskAddApply";
            ResponseResult<FlowEntry> flowEntryResult = flowTaskStart.verifyAndGetFlowEntry(processDefinitionKey);
            if (!flowEntryResult.isSuccess()) {
                // If the process definition cannot be verified, the newly saved task is deleted
                // and FAIL is returned, wrapping the flow result.
                taskInfoMapper.delete(save);
                return ResMsg.newInstance(CodeEnum.FAIL, flowEntryResult);
            }
            //获取发布版流程
            FlowEntryPublish flowEntryPublish = flowEntryResult.getData().getMainFlowEntryPublish();
            String initTaskinfo = flowEntryPublish.getInitTaskInfo();
            TaskInfoVo taskInfo = StrUtil.isBlank(initTaskinfo) ? null : JSON.parseObject(initTaskinfo, TaskInfoVo.class);
            if (taskInfo != null) {
                String loginName = TokenData.takeFromRequest().getLoginName();
                taskInfo.setAssignedMe(StrUtil.equalsAny(taskInfo.getAssignee(), loginName, "${startUserName}"));
            }

            FlowTaskCommentDto flowTaskCommentDto = new FlowTaskCommentDto();
            flowTaskCommentDto.setApprovalType("agree");

            HashMap<String, Object> info = new HashMap<>();
            info.put("target_task",vo.getTargetTask());
            info.put("task_priority",vo.getTaskPriority());
            info.put("task_participant",vo.getTaskParticipant());
           // task_plan holds the end time as Date.toString text, and startTime is not sent to the
           // flow.
           info.put("task_plan",vo.getEndTime().toString());
            info.put("task_creator",vo.getTaskCreator());
            info.put("task_index",vo.getTaskIndex());
            info.put("task_standard",vo.getTaskStandard());
            info.put("task_statements",vo.getTaskStatements());
            info.put("project_id",vo.getProjectId());
            info.put("create_date",vo.getCreateDate());
            info.put("task_id",save.getTaskId());

            JSONObject valBusiness = (JSONObject)JSONObject.toJSON(info);

            ResMsg startResult = flowTaskStart.startAndTakeUserTaskSS(processDefinitionKey, flowTaskCommentDto, null, valBusiness, null, null);
            // Success means the result code equals OK's code. On any other code the saved task is
            // deleted and the flow's result is returned as is.
            if (!CodeEnum.OK.getCode().equals(startResult.getCode())) {
                taskInfoMapper.delete(save);
                return startResult;
            }
            // The start result's data is read as a map that carries processInstanceId and
            // processDefinitionId.
            Map<String, String> stringStringMap = (Map<String, String>) startResult.getData();

            // The second save records flow status 0 and the process ids on the same row that the
            // first save created.
            save.setFlowTaskStatus(0);
            save.setProcessInstanceId(stringStringMap.get("processInstanceId"));
            save.setProcessDefinitionId(stringStringMap.get("processDefinitionId"));
            taskInfoMapper.save(save);
        }
        return new ResMsg(CodeEnum.OK);
    }

    @Override
    public ResMsg deleteTask(List<com.teldenor.workFlow.webadmin.teldenor.vo.TaskInfoVo> taskInfoVos) {
       StringBuffer optional = new StringBuffer("任务：[");
        int count = 0;
        for (com.teldenor.workFlow.webadmin.teldenor.vo.TaskInfoVo taskInfoVo : taskInfoVos) {
            TaskInfoEntity byId = taskInfoMapper.getById(taskInfoVo.getTaskId());

            // Tasks with flowTaskStatus 0 or 1, including newly created ones, are kept, and their
            // targetTask names are collected for the message.
            if(byId.getFlowTaskStatus() > 1){
                taskInfoMapper.deleteTask(taskInfoVo.getTaskId());
                count++;
            }else{
                    optional.append(byId.getTargetTask() + ",");
            }
        }
        // This drops the last character, which is the trailing comma when some tasks were kept.
        // Example: kept tasks T1 and T2 give "[T1,T2" before the suffix.
        optional.replace(optional.length() - 1, optional.length(), "");
        optional.append("] 审批未结束，不可删除！");
        // Deletions already made stay in place even when FAIL is returned. An empty input list
        // gives count 0 equal to size 0, so the result is OK.
        if(count == taskInfoVos.size()){
            return new ResMsg(CodeEnum.OK,"");
        }else{
            return new ResMsg(CodeEnum.FAIL,optional);
        }
    }

    @Override
    public ResMsg findTaskById(com.teldenor.workFlow.webadmin.teldenor.vo.TaskInfoVo taskInfoVo) {
        Optional<TaskInfoEntity> byId = taskInfoMapper.findById(taskInfoVo.getTaskId());

        // A task id with no row returns OK with null data.
        return new ResMsg(CodeEnum.OK,byId.orElse(null));
    }

    @Override
    public ResMsg performTask(TaskInfoEntity taskInfoEntity) {

        int i = taskInfoMapper.performTask(taskInfoEntity.getTaskId());

        // A count below 1 means no row was updated, which is reported as FAIL.
        if(i < 1 ){
            return new ResMsg(CodeEnum.FAIL);
        }else{
            return new ResMsg(CodeEnum.OK);
        }
    }
}
