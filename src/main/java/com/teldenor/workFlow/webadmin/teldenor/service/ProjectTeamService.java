/*
 * Declares operations on project teams and their members: paged listings, create, update and batch
 * delete, principal and membership lookups, and attaching or detaching users by id lists. Most
 * methods answer with ResMsg, but the two batch deletes return only a boolean.
 */
package com.teldenor.workFlow.webadmin.teldenor.service;

import com.teldenor.workFlow.webadmin.teldenor.entity.ProjectTeamInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.UserInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.vo.ResMsg;

import java.util.List;

/**
 * 项目团队与人员服务
 */
public interface ProjectTeamService {

    ResMsg findProjectTeamAll(Integer pageIndex, Integer pageSize, ProjectTeamInfoEntity projectTeamInfoEntity);

    ResMsg findProjectTeamUser(Integer pageIndex, Integer pageSize, Integer projectTeamId);

    boolean deleteBatch(List<ProjectTeamInfoEntity> projectTeamInfoVos);

    ResMsg updateProjectTeam(ProjectTeamInfoEntity projectTeamInfoVo);

    boolean deleteBatchUser(List<UserInfoEntity> userInfoEntities);

    ResMsg addUser(UserInfoEntity userInfoEntity);

    ResMsg updateUser(UserInfoEntity userInfoEntity);

    ResMsg findById(Long userId);

    ResMsg findPrincipal();

    ResMsg findTeamUser(ProjectTeamInfoEntity pro);

    /**
     * The members come as a list of Long user ids next to the team entity, the same shape used
     * later to add or remove members.
     */
    ResMsg addProjectTeam(ProjectTeamInfoEntity teamInfoEntity, List<Long> userId);

    ResMsg addProjectTeamUser(ProjectTeamInfoEntity project, List<Long> userId);

    ResMsg removeUser(ProjectTeamInfoEntity projectTeamInfoEntity, List<Long> userId);

    ResMsg findUserProject(Long userId);
}
