/*
 * Maps one online_datasource row naming the master table of an online form's data.
 */
package com.teldenor.workFlow.common.online.model;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 在线表单数据源
 */
@Data
@TableName("online_datasource")
public class OnlineDatasource {

    @TableId
    private Long datasourceId;

    private String datasourceName;

    /**
     * Id of the master table; loadTable can turn it into a table with its columns.
     */
    private Long masterTableId;

    /**
     * Not a column, so MyBatis-Plus leaves it null; code must set it.
     */
    @TableField(exist = false)
    private OnlineTable masterTable;
}
