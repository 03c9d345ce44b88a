/*
 * Serves the task endpoints under /task, passing each request straight to TaskInfoService and
 * returning its ResMsg. Tasks are listed with paging, created together with their participants,
 * deleted in batches, read by id and marked complete, all through the same injected service.
 */
package com.teldenor.workFlow.webadmin.teldenor.controller;

import com.teldenor.workFlow.webadmin.teldenor.entity.TaskInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.service.TaskInfoService;
import com.teldenor.workFlow.webadmin.teldenor.vo.ResMsg;
import com.teldenor.workFlow.webadmin.teldenor.vo.TaskInfoVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 项目任务管理页面接口
 */
@RestController
@RequestMapping("/task")
public class TaskInfoController {

    @Autowired
    private TaskInfoService taskInfoService;

    /** 分页查询任务 */
    @RequestMapping("/findTaskInfo")
    public ResMsg findTaskInfo(@RequestParam Integer pageIndex, @RequestParam Integer pageSize,
                               @RequestBody TaskInfoEntity vo) {
        // Paging values are required query parameters and the filter comes as a TaskInfoEntity in
        // the body.
        return taskInfoService.findTaskInfo(pageIndex, pageSize, vo);
    }

    /** 新建任务并发起审批 */
    @RequestMapping("/addTaskInfo")
    public ResMsg addTaskInfo(@RequestBody TaskInfoEntity vo, @RequestParam(defaultValue = "") List<Long> userId) {
        // The userId parameter defaults to "", so a task may be created without participants and
        // the service then gets an empty list.
        return taskInfoService.addTaskInfo(vo, userId);
    }

    /** 批量删除任务 */
    @RequestMapping("/deleteTask")
    public ResMsg deleteTask(@RequestBody List<TaskInfoVo> taskInfoVos) {
        return taskInfoService.deleteTask(taskInfoVos);
    }

    /** 任务详情 */
    @RequestMapping("/findTaskById")
    public ResMsg findTaskById(@RequestBody TaskInfoVo taskInfoVo) {
        // Lookup takes a TaskInfoVo body rather than a path or query id, so the client must send
        // JSON even for a single read.
        return taskInfoService.findTaskById(taskInfoVo);
    }

    /** 完成任务 */
    @RequestMapping("/performTask")
    public ResMsg performTask(@RequestBody TaskInfoEntity taskInfoEntity) {
        return taskInfoService.performTask(taskInfoEntity);
    }
}
