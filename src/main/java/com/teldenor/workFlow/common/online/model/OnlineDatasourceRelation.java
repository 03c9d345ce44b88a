/*
 * Maps one online_datasource_relation row, linking a master column to a column of a slave table
 * through column ids.
 */
package com.teldenor.workFlow.common.online.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 数据源主从表关联
 */
@Data
@TableName("online_datasource_relation")
public class OnlineDatasourceRelation {

    @TableId
    private Long relationId;

    private Long datasourceId;

    /**
     * 0 一对一，1 一对多
     */
    private Integer relationType;

    /**
     * getMasterData stores the matching one-to-one slave row in the master result under this name.
     */
    private String variableName;

    /**
     * A column id looked up in the master table's column map, not a column name.
     */
    private Long masterColumnId;

    private Long slaveTableId;

    /**
     * A column id looked up in the slave table's column map.
     */
    private Long slaveColumnId;

    /**
     * Filled by verifyAndGetRelationList via loadTable; MyBatis-Plus never maps it.
     */
    @TableField(exist = false)
    private OnlineTable slaveTable;
}
