/*
 * Loads online-form metadata for the SQL service: a table with its columns keyed by id, and a
 * datasource's relations, each with its slave table loaded. OnlineOperationServiceImpl relies on
 * what this fills, since it builds its SQL from OnlineTable.columnMap and
 * OnlineDatasourceRelation.slaveTable. Each loaded table costs two queries, one for the table row
 * and one for its columns.
 */
package com.teldenor.workFlow.common.online.util;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.teldenor.workFlow.common.core.object.ResponseResult;
import com.teldenor.workFlow.common.online.dao.OnlineColumnMapper;
import com.teldenor.workFlow.common.online.dao.OnlineDatasourceRelationMapper;
import com.teldenor.workFlow.common.online.dao.OnlineTableMapper;
import com.teldenor.workFlow.common.online.model.OnlineColumn;
import com.teldenor.workFlow.common.online.model.OnlineDatasourceRelation;
import com.teldenor.workFlow.common.online.model.OnlineTable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 在线表单元数据操作帮助类
 */
@Component
public class OnlineOperationHelper {

    @Autowired
    private OnlineTableMapper onlineTableMapper;

    @Autowired
    private OnlineColumnMapper onlineColumnMapper;

    @Autowired
    private OnlineDatasourceRelationMapper onlineDatasourceRelationMapper;

    /**
     * 数据源的关联关系（relationType 为 null 时取全部），并加载各自的从表及字段
     */
    public ResponseResult<List<OnlineDatasourceRelation>> verifyAndGetRelationList(Long datasourceId, Integer relationType) {
        // The relationType condition is added only when the argument is non-null, so null returns
        // relations of every type for the datasource.
        List<OnlineDatasourceRelation> relationList = onlineDatasourceRelationMapper.selectList(
            Wrappers.<OnlineDatasourceRelation>lambdaQuery()
                .eq(OnlineDatasourceRelation::getDatasourceId, datasourceId)
                .eq(relationType != null, OnlineDatasourceRelation::getRelationType, relationType));
        // Relations are processed in query order, and the first missing slave table stops the
        // loop.
        for (OnlineDatasourceRelation relation : relationList) {
            OnlineTable slaveTable = loadTable(relation.getSlaveTableId());
            if (slaveTable == null) {
                // Returns an error naming that relation; slave tables already set on earlier
                // relations are lost with the discarded list.
                return ResponseResult.error("数据源关联的从表不存在，关联id：" + relation.getRelationId());
            }
            relation.setSlaveTable(slaveTable);
        }
        // An empty relation list is still a success.
        return ResponseResult.success(relationList);
    }

    /**
     * 读取数据表及其字段，不存在时为 null
     */
    public OnlineTable loadTable(Long tableId) {
        // A missing table row returns null before any column query runs.
        OnlineTable table = onlineTableMapper.selectById(tableId);
        if (table == null) {
            return null;
        }
        // LinkedHashMap keeps insertion order, so iteration follows the ascending column ids from
        // the query below.
        Map<Long, OnlineColumn> columnMap = new LinkedHashMap<>();
        // A table with no columns gets an empty map rather than null.
        List<OnlineColumn> columnList = onlineColumnMapper.selectList(
            Wrappers.<OnlineColumn>lambdaQuery().eq(OnlineColumn::getTableId, tableId).orderByAsc(OnlineColumn::getColumnId));
        for (OnlineColumn column : columnList) {
            columnMap.put(column.getColumnId(), column);
        }
        table.setColumnMap(columnMap);
        return table;
    }
}
