package com.teldenor.workFlow.common.online.service;

import com.alibaba.fastjson.JSONObject;
import com.teldenor.workFlow.common.online.dto.OnlineFilterDto;
import com.teldenor.workFlow.common.online.model.OnlineDatasourceRelation;
import com.teldenor.workFlow.common.online.model.OnlineTable;

import java.util.List;
import java.util.Map;

/**
 * 在线表单业务数据操作服务
 */
public interface OnlineOperationService {

    /**
     * 主键等于业务键的主表数据（字段名 -> 值，不存在时为空），一对一从表数据按关联的变量名放入
     */
    Map<String, Object> getMasterData(OnlineTable masterTable, List<OnlineDatasourceRelation> oneToOneRelationList,
                                      List<OnlineDatasourceRelation> allRelationList, String businessKey);

    /**
     * 符合等值过滤条件的从表数据
     *
     * @param orderBy 从表字段名，可为 null
     */
    List<Map<String, Object>> getSlaveDataList(OnlineDatasourceRelation relation, List<OnlineFilterDto> filterList, String orderBy);

    /**
     * 向数据表插入一行（只取表中有的字段）
     *
     * @return 生成的主键
     */
    String saveMasterData(OnlineTable table, JSONObject masterData);
}
