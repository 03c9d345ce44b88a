package com.teldenor.workflow.api;

import com.teldenor.workflow.response.ResMsg;

/**
 * 项目信息对外接口
 */
public interface ProjectApi {

    /**
     * 按项目名称查询项目
     *
     * @param projectName 项目名称
     * @return 项目列表
     */
    ResMsg findProjectInfo(String projectName);
}
