/*
 * Declares task operations: paged search, creation with participant user ids, batch delete, lookup
 * and completion, each answering with ResMsg.
 */
package com.teldenor.workFlow.webadmin.teldenor.service;

import com.teldenor.workFlow.webadmin.teldenor.entity.TaskInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.vo.ResMsg;
import com.teldenor.workFlow.webadmin.teldenor.vo.TaskInfoVo;

import java.util.List;

/**
 * 项目任务服务
 */
public interface TaskInfoService {

    ResMsg findTaskInfo(Integer pageIndex, Integer pageSize, TaskInfoEntity vo);

    ResMsg addTaskInfo(TaskInfoEntity vo, List<Long> userId);

    /**
     * The items are TaskInfoVo objects carrying only a taskId.
     */
    ResMsg deleteTask(List<TaskInfoVo> taskInfoVos);

    ResMsg findTaskById(TaskInfoVo taskInfoVo);

    ResMsg performTask(TaskInfoEntity taskInfoEntity);
}
