/*
 * Serves the project-management endpoints under /project by passing each request's query
 * parameters and JSON body to ProjectInfoService and returning its ResMsg unchanged. The
 * controller keeps no state apart from that injected service, so all filtering, paging, approval,
 * deletion and statistics logic lives in the service. No mapping names an HTTP method, so each
 * path accepts any method. Only findPrincipalProject uses the caller's identity, and it reads that
 * identity from the request token rather than from a parameter.
 */
package com.teldenor.workFlow.webadmin.teldenor.controller;

import com.teldenor.workFlow.common.core.object.TokenData;
import com.teldenor.workFlow.webadmin.teldenor.entity.ProjectInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.service.ProjectInfoService;
import com.teldenor.workFlow.webadmin.teldenor.vo.ProjectInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.ResMsg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 项目管理页面接口
 */
@RestController
@RequestMapping("/project")
public class ProjectInfoController {

    /**
     * Single shared service that every handler below delegates to; each result it returns goes to
     * the client as is.
     */
    @Autowired
    private ProjectInfoService projectInfoService;

    /** 分页查询项目列表 */
    @RequestMapping("/findProjectInfo")
    public ResMsg findProjectInfo(@RequestParam Integer pageIndex, @RequestParam Integer pageSize,
                                  @RequestBody ProjectInfoEntity projectInfoEntity) {
        // pageIndex and pageSize are required query parameters, so Spring rejects a request that
        // omits either, while the filter fields arrive in the JSON body.
        return projectInfoService.findProjectInfo(pageIndex, pageSize, projectInfoEntity);
    }

    /** 按名称查询已审批的项目 */
    @RequestMapping("/findProjectInfoAll")
    public ResMsg findProjectInfoAll(@RequestParam(required = false) String projectName) {
        // projectName is optional, so an absent parameter reaches the service as null and not as
        // an empty string.
        return projectInfoService.findProjectInfoAll(projectName);
    }

    /** 项目详情 */
    @RequestMapping("/findProjectParticulars")
    public ResMsg findProjectParticulars(@RequestBody ProjectInfoEntity projectInfoEntity) {
        return projectInfoService.findProjectParticulars(projectInfoEntity);
    }

    /** 新建项目并发起审批 */
    @RequestMapping("/addProject")
    public ResMsg addProject(@RequestBody ProjectInfoEntity projectInfoEntity) {
        return projectInfoService.addProject(projectInfoEntity);
    }

    /** 修改项目阶段与状态 */
    @RequestMapping("/updateProject")
    public ResMsg updateProject(@RequestBody ProjectInfoEntity projectInfoEntity) {
        return projectInfoService.updateProject(projectInfoEntity);
    }

    /** 批量删除项目 */
    @RequestMapping("/deleteProjects")
    public ResMsg deleteProjects(@RequestBody List<ProjectInfoVo> projectInfoVos) {
        // The body is a JSON array, so several projects can be deleted in one call; an empty array
        // is passed on to the service unchanged.
        return projectInfoService.deleteProjects(projectInfoVos);
    }

    /** 我负责的项目 */
    @RequestMapping("/findPrincipalProject")
    public ResMsg findPrincipalProject() {
        // The user id comes from the request token, not from the client, and String.valueOf turns
        // it into text because the project principal is stored as a string column.
        return projectInfoService.findPrincipalProject(String.valueOf(TokenData.takeFromRequest().getUserId()));
    }

    /** 项目附件 */
    @RequestMapping("/findAccesoryInfo")
    public ResMsg findAccesoryInfo(@RequestBody ProjectInfoEntity projectInfoEntity) {
        return projectInfoService.findAccesoryInfo(projectInfoEntity);
    }

    /** 本月每天的项目数 */
    @RequestMapping("/findProjectNumber")
    public ResMsg findProjectNumber() {
        // The statistics endpoints take no input, so the service chooses the month range itself.
        return projectInfoService.findProjectNumber();
    }

    /** 本月各部门的项目数 */
    @RequestMapping("/substepOfProjectNum")
    public ResMsg substepOfProjectNum() {
        return projectInfoService.substepOfProjectNum();
    }

    /** 上月每天的项目数 */
    @RequestMapping("/findLastMonthProjectNumber")
    public ResMsg findLastMonthProjectNumber() {
        return projectInfoService.findLastMonthProjectNumber();
    }

    /** 上月各部门的项目数 */
    @RequestMapping("/substepOfProjectNumAtLastMonth")
    public ResMsg substepOfProjectNumAtLastMonth() {
        return projectInfoService.substepOfProjectNumAtLastMonth();
    }
}
