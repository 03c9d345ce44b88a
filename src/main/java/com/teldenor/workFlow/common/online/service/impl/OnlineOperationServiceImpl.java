/*
 * Runs dynamic SQL through JdbcTemplate against online-form tables described by metadata: reading
 * a master row with its one-to-one slave rows, reading filtered slave rows, and inserting a master
 * row. Every statement is built from the table's column map, so callers must pass tables whose
 * columnMap is loaded, as OnlineOperationHelper.loadTable does, and relations whose slaveTable is
 * set. Column order in SELECT and INSERT follows the map's iteration order.
 */
package com.teldenor.workFlow.common.online.service.impl;

import com.alibaba.fastjson.JSONObject;
import com.teldenor.workFlow.common.online.dto.OnlineFilterDto;
import com.teldenor.workFlow.common.online.model.OnlineColumn;
import com.teldenor.workFlow.common.online.model.OnlineDatasourceRelation;
import com.teldenor.workFlow.common.online.model.OnlineTable;
import com.teldenor.workFlow.common.online.service.OnlineOperationService;

import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.ArgumentPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;
import org.springframework.stereotype.Service;

/**
 * 表名和字段名只取自在线表单元数据，值全部绑定为参数
 */
@Service
public class OnlineOperationServiceImpl implements OnlineOperationService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public Map<String, Object> getMasterData(OnlineTable masterTable, List<OnlineDatasourceRelation> oneToOneRelationList,
                                             List<OnlineDatasourceRelation> allRelationList, String businessKey) {
        // Takes the first column flagged as primary key in map order; if none is flagged, get()
        // throws NoSuchElementException.
        String primaryKey = masterTable.getColumnMap().values().stream()
            .filter(c -> Boolean.TRUE.equals(c.getPrimaryKey())).findFirst().get().getColumnName();
        // Binds the business key as the single parameter, e.g. SELECT `id`, `name` FROM `t` WHERE
        // `id` = ?.
        List<Map<String, Object>> rows = jdbcTemplate.queryForList(
            selectSql(masterTable) + " WHERE " + quote(primaryKey) + " = ?", businessKey);
        // A missing row returns an empty mutable map, and no slave lookups run.
        if (rows.isEmpty()) {
            return new HashMap<>();
        }
        // Only the first row is used; the row map comes keyed by column label from the result set.
        Map<String, Object> result = rows.get(0);
        for (OnlineDatasourceRelation relation : oneToOneRelationList) {
            OnlineTable slaveTable = relation.getSlaveTable();
            // The relation's master column id is resolved to a name, then that column's value from
            // the master row becomes the slave filter value.
            Object masterValue = result.get(masterTable.getColumnMap().get(relation.getMasterColumnId()).getColumnName());
            String slaveColumn = slaveTable.getColumnMap().get(relation.getSlaveColumnId()).getColumnName();
            // Runs one query per one-to-one relation, in list order.
            List<Map<String, Object>> slaveRows = jdbcTemplate.queryForList(
                selectSql(slaveTable) + " WHERE " + quote(slaveColumn) + " = ?", masterValue);
            if (!slaveRows.isEmpty()) {
                // Nests the first slave row as a map under the variable name; if no slave row
                // exists the key is simply absent.
                result.put(relation.getVariableName(), slaveRows.get(0));
            }
        }
        return result;
    }

    @Override
    public List<Map<String, Object>> getSlaveDataList(OnlineDatasourceRelation relation, List<OnlineFilterDto> filterList, String orderBy) {
        OnlineTable slaveTable = relation.getSlaveTable();
        StringBuilder sql = new StringBuilder(selectSql(slaveTable));
        List<Object> args = new ArrayList<>();
        String separator = " WHERE ";
        // 只支持等于过滤
        for (OnlineFilterDto filter : filterList) {
            // Each filter adds one condition and one bound value: filters a=1 and b=2 give WHERE
            // `a` = ? AND `b` = ? with arguments [1, 2]. An empty list adds no WHERE, so every row
            // is returned.
            sql.append(separator).append(tableColumn(slaveTable, filter.getColumnName())).append(" = ?");
            args.add(filter.getColumnValue());
            // After the first condition every later one is joined with AND.
            separator = " AND ";
        }
        if (orderBy != null) {
            // The order column is checked against the metadata too; with no direction given, the
            // database sorts ascending.
            sql.append(" ORDER BY ").append(tableColumn(slaveTable, orderBy));
        }
        // Arguments bind positionally in the same order the placeholders were added.
        return jdbcTemplate.queryForList(sql.toString(), args.toArray());
    }

    @Override
    public String saveMasterData(OnlineTable table, JSONObject masterData) {
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        // Only columns in the metadata are written; keys in masterData without a matching column
        // are ignored.
        for (OnlineColumn column : table.getColumnMap().values()) {
            // containsKey, not a null check, so a key present with a null value inserts NULL.
            if (masterData.containsKey(column.getColumnName())) {
                columns.add(quote(column.getColumnName()));
                values.add(masterData.get(column.getColumnName()));
            }
        }
        // Builds one placeholder per chosen column: columns name and fee give INSERT INTO `t`
        // (`name`, `fee`) VALUES (?, ?).
        String sql = "INSERT INTO " + quote(table.getTableName()) + " (" + String.join(", ", columns)
            + ") VALUES (" + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")";
        KeyHolder keyHolder = new GeneratedKeyHolder();
        jdbcTemplate.update(con -> {
            PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            new ArgumentPreparedStatementSetter(values.toArray()).setValues(ps);
            return ps;
        }, keyHolder);
        // getKey expects a single generated key; no key leaves it null, and toString then throws
        // NullPointerException.
        return keyHolder.getKey().toString();
    }

    private String selectSql(OnlineTable table) {
        // Lists every metadata column by name instead of *, so result keys match the column names
        // used elsewhere.
        String columns = table.getColumnMap().values().stream()
            .map(c -> quote(c.getColumnName())).collect(Collectors.joining(", "));
        return "SELECT " + columns + " FROM " + quote(table.getTableName());
    }

    /**
     * 字段名必须是数据表元数据中的字段
     */
    private String tableColumn(OnlineTable table, String columnName) {
        // Matches names exactly, so letter case must agree with the metadata.
        boolean known = table.getColumnMap().values().stream().anyMatch(c -> c.getColumnName().equals(columnName));
        if (!known) {
            // An unknown column stops SQL building before any query runs.
            throw new IllegalArgumentException("数据表 " + table.getTableName() + " 没有字段 " + columnName);
        }
        return quote(columnName);
    }

    private String quote(String name) {
        // Backticks are MySQL identifier quoting.
        return "`" + name + "`";
    }
}
