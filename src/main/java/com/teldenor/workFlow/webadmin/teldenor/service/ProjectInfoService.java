/*
 * Declares project operations: paged and unpaged lookup, details, create, update, batch delete,
 * principal and attachment lookups, and project counts. Every method answers with a ResMsg, so
 * callers read code, msg and data the same way.
 */
package com.teldenor.workFlow.webadmin.teldenor.service;

import com.teldenor.workFlow.webadmin.teldenor.entity.ProjectInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.vo.ProjectInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.ResMsg;

import java.util.List;

/**
 * 项目服务
 */
public interface ProjectInfoService {

    ResMsg findProjectInfo(Integer pageIndex, Integer pageSize, ProjectInfoEntity projectInfoEntity);

    ResMsg findProjectInfoAll(String projectName);

    ResMsg findProjectParticulars(ProjectInfoEntity projectInfoEntity);

    ResMsg addProject(ProjectInfoEntity projectInfoEntity);

    ResMsg updateProject(ProjectInfoEntity projectInfoEntity);

    /**
     * Deletion takes ProjectInfoVo items, which carry only a projectId, so callers send ids rather
     * than whole entities.
     */
    ResMsg deleteProjects(List<ProjectInfoVo> projectInfoVos);

    ResMsg findPrincipalProject(String userId);

    ResMsg findAccesoryInfo(ProjectInfoEntity projectInfoEntity);

    ResMsg findProjectNumber();

    ResMsg substepOfProjectNum();

    ResMsg findLastMonthProjectNumber();

    ResMsg substepOfProjectNumAtLastMonth();
}
