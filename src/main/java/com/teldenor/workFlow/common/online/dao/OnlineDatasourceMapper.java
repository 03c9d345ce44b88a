/*
 * Reads online form datasources, adding a lookup that finds a form's datasource by joining it with
 * online_form.
 */
package com.teldenor.workFlow.common.online.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.teldenor.workFlow.common.online.model.OnlineDatasource;

import org.apache.ibatis.annotations.Select;

/**
 * The join matches at most one datasource per form when form ids are unique; masterTable stays
 * null after this query.
 */
public interface OnlineDatasourceMapper extends BaseMapper<OnlineDatasource> {

    /**
     * 表单所用的数据源，不存在时为 null
     */
    @Select("SELECT d.* FROM online_datasource d JOIN online_form f ON f.datasource_id = d.datasource_id WHERE f.form_id = #{formId}")
    OnlineDatasource getByFormId(Long formId);
}
