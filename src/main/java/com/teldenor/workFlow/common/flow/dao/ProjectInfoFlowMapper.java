/*
 * Reads project rows for the flow module, adding one hand-written query to the inherited
 * MyBatis-Plus CRUD.
 */
package com.teldenor.workFlow.common.flow.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldenor.workFlow.common.flow.model.ProjectInfoEntityOfFlow;

import org.apache.ibatis.annotations.Select;

/**
 * The custom query selects only the id and name columns, so other fields stay null.
 */
public interface ProjectInfoFlowMapper extends BaseMapper<ProjectInfoEntityOfFlow> {

    /**
     * 按项目id读取项目，不存在时为 null
     */
    @Select("SELECT project_id, project_name FROM project_info WHERE project_id = #{projectId}")
    ProjectInfoEntityOfFlow getById(Integer projectId);
}
