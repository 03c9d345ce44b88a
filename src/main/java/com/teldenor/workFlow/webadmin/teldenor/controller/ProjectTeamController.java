/*
 * Serves team and user management under /projectTeam by forwarding each request to
 * ProjectTeamService. Most handlers return the service's ResMsg directly. The two batch deletions
 * get a boolean back and turn it into a CodeEnum result here. Membership changes take the team
 * from the JSON body and the user ids from the userId query parameter, which Spring binds to a
 * List<Long> from repeated or comma-separated values.
 */
package com.teldenor.workFlow.webadmin.teldenor.controller;

import com.teldenor.workFlow.webadmin.teldenor.entity.ProjectTeamInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.UserInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.enums.CodeEnum;
import com.teldenor.workFlow.webadmin.teldenor.service.ProjectTeamService;
import com.teldenor.workFlow.webadmin.teldenor.vo.ResMsg;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 项目团队管理页面接口
 */
@RestController
@RequestMapping("/projectTeam")
public class ProjectTeamController {

    /**
     * Only dependency of this controller; all persistence and validation happen behind it.
     */
    @Autowired
    private ProjectTeamService projectTeamService;

    /** 分页查询团队 */
    @RequestMapping("/findProjectTeamAll")
    public ResMsg findProjectTeamAll(@RequestParam Integer pageIndex, @RequestParam Integer pageSize,
                                     @RequestBody ProjectTeamInfoEntity projectTeamInfoEntity) {
        return projectTeamService.findProjectTeamAll(pageIndex, pageSize, projectTeamInfoEntity);
    }

    /** 分页查询团队成员 */
    @RequestMapping("/findProjectTeamUser")
    public ResMsg findProjectTeamUser(@RequestParam Integer pageIndex, @RequestParam Integer pageSize,
                                      @RequestParam Integer projectTeamId) {
        // Unlike findProjectTeamAll, the team is named here by a required projectTeamId query
        // parameter rather than by a body entity.
        return projectTeamService.findProjectTeamUser(pageIndex, pageSize, projectTeamId);
    }

    /** 批量删除团队 */
    @RequestMapping("/deleteBatch")
    public ResMsg deleteBatch(@RequestBody List<ProjectTeamInfoEntity> projectTeamInfoVos) {
        // true maps to OK (200) and false to FAIL (500), so the client gets only a code and reason
        // and no details of which team failed.
        return new ResMsg(projectTeamService.deleteBatch(projectTeamInfoVos) ? CodeEnum.OK : CodeEnum.FAIL);
    }

    /** 修改团队名称 */
    @RequestMapping("/updateProjectTeam")
    public ResMsg updateProjectTeam(@RequestBody ProjectTeamInfoEntity projectTeamInfoVo) {
        return projectTeamService.updateProjectTeam(projectTeamInfoVo);
    }

    /** 批量删除用户 */
    @RequestMapping("/deleteBatchUser")
    public ResMsg deleteBatchUser(@RequestBody List<UserInfoEntity> userInfoEntities) {
        // Same boolean-to-code mapping as deleteBatch, applied to a batch of users.
        return new ResMsg(projectTeamService.deleteBatchUser(userInfoEntities) ? CodeEnum.OK : CodeEnum.FAIL);
    }

    /** 新增用户 */
    @RequestMapping("/addUser")
    public ResMsg addUser(@RequestBody UserInfoEntity userInfoEntity) {
        return projectTeamService.addUser(userInfoEntity);
    }

    /** 修改用户 */
    @RequestMapping("/updateUser")
    public ResMsg updateUser(@RequestBody UserInfoEntity userInfoEntity) {
        return projectTeamService.updateUser(userInfoEntity);
    }

    /** 用户详情 */
    @RequestMapping("/findById")
    public ResMsg findById(@RequestParam Long userId) {
        // userId is bound as a Long even though UserInfoEntity stores the id as a String, so the
        // service must bridge the two types.
        return projectTeamService.findById(userId);
    }

    /** 可选的项目负责人 */
    @RequestMapping("/findPrincipal")
    public ResMsg findPrincipal() {
        return projectTeamService.findPrincipal();
    }

    /** 项目团队的成员 */
    @RequestMapping("/findTeamUser")
    public ResMsg findTeamUser(@RequestBody ProjectTeamInfoEntity pro) {
        return projectTeamService.findTeamUser(pro);
    }

    /** 新建团队并加入成员 */
    @RequestMapping("/addProjectTeam")
    public ResMsg addProjectTeam(@RequestBody ProjectTeamInfoEntity teamInfoEntity,
                                 @RequestParam(defaultValue = "") List<Long> userId) {
        // defaultValue "" makes userId optional, so a team can be created with no members and the
        // service then receives an empty list instead of the request failing.
        return projectTeamService.addProjectTeam(teamInfoEntity, userId);
    }

    /** 团队加入成员 */
    @RequestMapping("/addProjectTeamUser")
    public ResMsg addProjectTeamUser(@RequestBody ProjectTeamInfoEntity project, @RequestParam List<Long> userId) {
        // Here userId has no default, so a call without at least one userId parameter is rejected
        // before the service runs.
        return projectTeamService.addProjectTeamUser(project, userId);
    }

    /** 团队移除成员 */
    @RequestMapping("/removeUser")
    public ResMsg removeUser(@RequestBody ProjectTeamInfoEntity projectTeamInfoEntity, @RequestParam List<Long> userId) {
        // Removal also requires userId, and the team to remove the users from is taken from the
        // JSON body.
        return projectTeamService.removeUser(projectTeamInfoEntity, userId);
    }

    /** 用户参与的项目 */
    @RequestMapping("/findUserProject")
    public ResMsg findUserProject(@RequestParam Long userId) {
        return projectTeamService.findUserProject(userId);
    }
}
