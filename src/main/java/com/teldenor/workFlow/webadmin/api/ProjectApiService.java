/*
 * Exposes a REST endpoint that looks up project records by project name through the mapper and
 * returns them wrapped in a response message with the OK code.
 */
package com.teldenor.workFlow.webadmin.api;

import com.teldenor.workFlow.webadmin.teldenor.entity.ProjectInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.mapper.ProjectInfoMapper;
import com.teldenor.workflow.api.ProjectApi;
import com.teldenor.workflow.response.CodeEnum;
import com.teldenor.workflow.response.ResMsg;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 项目信息查询接口
 */
@RestController
@RequestMapping(value = "/foreign/admin/upms/project")
public class ProjectApiService implements ProjectApi {
    @Resource
    private ProjectInfoMapper projectInfoMapper;

    @Override
    @RequestMapping(value = "/getProjectInfoByProjectName")
    public ResMsg findProjectInfo(String projectName) {
        List<ProjectInfoEntity> list = projectInfoMapper.findAllByProjectName(projectName);
        // The response carries the OK code whatever the mapper returns, so a name with no matching
        // projects is not reported as an error.
        return new ResMsg(CodeEnum.OK, list);
    }
}
