/*
 * Serves the cost-management HTTP endpoints under /cost. Four of them pass request VOs straight to
 * CostInFoApi; the rest list the current user's pending workflow tasks and enrich each one with
 * business data. Tasks are read by login name through FlowApiService, converted to FlowTaskVo and
 * matched to flow entries and categories. For each kept task, viewUserTaskDatasource follows the
 * process instance's business key and online form to the master row, and buildUserTaskData adds
 * the one-to-many child rows. PackageAgain filters by category name, pages in memory by ten, and
 * calls one per-category helper before joining project names and work-order data.
 */
package com.teldenor.workFlow.webadmin.teldenor.controller;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.map.MapUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.teldenor.workFlow.common.core.annotation.DisableDataFilter;
import com.teldenor.workFlow.common.core.object.MyPageData;
import com.teldenor.workFlow.common.core.object.ResponseResult;
import com.teldenor.workFlow.common.core.object.TokenData;
import com.teldenor.workFlow.common.core.util.MyPageUtil;
import com.teldenor.workFlow.common.flow.dao.ProjectInfoFlowMapper;
import com.teldenor.workFlow.common.flow.model.FlowCategory;
import com.teldenor.workFlow.common.flow.model.FlowEntry;
import com.teldenor.workFlow.common.flow.model.FlowWorkOrder;
import com.teldenor.workFlow.common.flow.model.ProjectInfoEntityOfFlow;
import com.teldenor.workFlow.common.flow.service.FlowApiService;
import com.teldenor.workFlow.common.flow.service.FlowCategoryService;
import com.teldenor.workFlow.common.flow.service.FlowEntryService;
import com.teldenor.workFlow.common.flow.service.FlowWorkOrderService;
import com.teldenor.workFlow.common.flow.util.FlowOperationHelper;
import com.teldenor.workFlow.common.flow.vo.FlowTaskVo;
import com.teldenor.workFlow.common.flow.vo.ListRuntimeTaskRequestVo;
import com.teldenor.workFlow.common.flow.vo.TaskInfoVo;
import com.teldenor.workFlow.common.online.dto.OnlineFilterDto;
import com.teldenor.workFlow.common.online.model.OnlineColumn;
import com.teldenor.workFlow.common.online.model.OnlineDatasource;
import com.teldenor.workFlow.common.online.model.OnlineDatasourceRelation;
import com.teldenor.workFlow.common.online.model.OnlineTable;
import com.teldenor.workFlow.common.online.service.OnlineOperationService;
import com.teldenor.workFlow.common.online.util.OnlineOperationHelper;
import com.teldenor.workFlow.webadmin.teldenor.api.CostInFoApi;
import com.teldenor.workFlow.webadmin.teldenor.entity.ProjectInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.UserInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.enums.CodeEnum;
import com.teldenor.workFlow.webadmin.teldenor.mapper.ProjectInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.UserInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.utils.FlowTaskStart;
import com.teldenor.workFlow.webadmin.teldenor.vo.CostInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.ResMsg;
import com.teldenor.workFlow.webadmin.teldenor.vo.UserInfoVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.flowable.engine.runtime.ProcessInstance;
import org.flowable.task.api.Task;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 费用管理
 */

@RestController
@RequestMapping("/cost")
public class CostInfoController {
    @Autowired
    private CostInFoApi costInFoApi;

    @Autowired
    private UserInfoMapper userInfoMapper;

    @Autowired
    private FlowApiService flowApiService;

    @Autowired
    private FlowEntryService flowEntryService;

    @Autowired
    private FlowCategoryService categoryService;

    /**
     * Used only by listRuntimeTask, which looks up one project per task; PackageAgain uses
     * projectInfoMapper for a bulk lookup instead.
     */
    @Autowired
    private ProjectInfoFlowMapper projectInfoFlowMapper;

    @Autowired
    private ProjectInfoMapper projectInfoMapper;

    /**
     * 流程详情操作帮助类
     */
    @Autowired
    private FlowOperationHelper flowOperationHelper;

    /**
     * 在线表单操作帮助类
     */
    @Autowired
    private OnlineOperationHelper onlineOperationHelper;

    /**
     * 在线表单数据操作
     */
    @Autowired
    private OnlineOperationService onlineOperationService;

    /**
     * Used only to turn a task's form id into its online datasource inside viewUserTaskDatasource.
     */
    @Autowired
    private FlowTaskStart flowTaskStart;

    /**
     * Supplies the count used as an oversized page size, each task's work order, and the flow
     * status shown for each task.
     */
    @Autowired
    private FlowWorkOrderService flowWorkOrderService;

    /**
     * Passes the query VO to CostInFoApi unchanged and returns its ResMsg as is.
     */
    @RequestMapping(value = "/findCostInfoAll")
    public ResMsg findCostInfoAll(@RequestBody CostInfoVo costInfoVo) {
        return costInFoApi.findCostInfoAll(costInfoVo);
    }

    /**
     * Deletes the whole list in one call; the API's boolean result becomes an OK or FAIL response
     * with no data.
     */
    @RequestMapping("/deleteCostInfo")
    public ResMsg deleteCostInfo(@RequestBody List<CostInfoVo> costInfoVoVos) {
        if (costInFoApi.deleteCostInfo(costInfoVoVos)) {
            return new ResMsg(CodeEnum.OK);
        }
        return new ResMsg(CodeEnum.FAIL);
    }

    @RequestMapping("/updateCostInfo")
    public ResMsg updateCostInfo(@RequestBody CostInfoVo costInfoVo) {
        return costInFoApi.updateCostInfo(costInfoVo);
    }

    /**
     * Returns whatever CostInFoApi builds for the given VO, with no checks here.
     */
    @RequestMapping("/findCostInfoDetails")
    public ResMsg findCostInfoDetails(@RequestBody CostInfoVo costInfoVo) {
        return costInFoApi.findCostInfoDetails(costInfoVo);
    }

    @RequestMapping("/findProjectAuditList")
    public ResMsg findProjectAuditList(@RequestBody UserInfoVo userInfoVo) {
        // The user id comes from the request token, not the body, and is passed along with the
        // body's VO.
        Long id = TokenData.takeFromRequest().getUserId();
        return costInFoApi.findProjectAuditList(id, userInfoVo);
    }

    //在途任务
    @DisableDataFilter
    @PostMapping(value = "/listRuntimeTask")
    public ResMsg listRuntimeTask(@RequestBody ListRuntimeTaskRequestVo listRuntimeTaskRequestVo) {
        // Tasks are read for the login name of the token holder, so each caller sees only tasks
        // returned for that name.
        String username = TokenData.takeFromRequest().getLoginName();
        // 按项目名称筛选时读取全部任务，筛选后再分页
        Integer pageNum = listRuntimeTaskRequestVo.getPageNum();
        Integer pageSize = listRuntimeTaskRequestVo.getPageSize();
        // With a project-name filter, the engine's paging is replaced: the VO is rewritten to page
        // 1 with a size equal to the count from getCountByCondition, and filtering and paging then
        // happen in memory. The original pageNum and pageSize are saved first because the VO is
        // changed in place.
        boolean byProjectName = StringUtils.isNotBlank(listRuntimeTaskRequestVo.getProjectName());
        if (byProjectName) {
            listRuntimeTaskRequestVo.setPageNum(1);
            listRuntimeTaskRequestVo.setPageSize(flowWorkOrderService.getCountByCondition(""));
        }
        // 读取分页列表数据
        MyPageData<Task> pageData = flowApiService.getTaskListByUserName(username, listRuntimeTaskRequestVo);
        // Every task on the fetched page goes through the loop below, and each pass issues several
        // lookups (entry, category, form data, project, work order), so the cost grows with the
        // page size.
        List<FlowTaskVo> flowTaskVoList = flowApiService.convertToFlowTaskList(pageData.getDataList());
        // 设置流程分类信息
        List<FlowTaskVo> flowTaskVoListAd = new ArrayList<>();
        for (FlowTaskVo taskVo : flowTaskVoList) {
            FlowEntry entry = flowEntryService.getById(taskVo.getEntryId());
            FlowCategory category = categoryService.getById(entry.getCategoryId());
            String categoryName = category.getName();
            taskVo.setCategoryName(categoryName);
            //读取业务数据
            ResMsg<JSONObject> resMsg = viewUserTaskDatasource(taskVo.getProcessInstanceId(), taskVo.getTaskId());
            JSONObject jsonData = resMsg.getData();
            Map<String, Object> masterAndOneToOne = (Map<String, Object>) jsonData.getOrDefault("masterAndOneToOne", new HashMap<>());
            //项目名称 项目ID
            if(masterAndOneToOne.get("project_id") != null){
                // The project_id value is parsed with Integer.parseInt, so a non-numeric value
                // throws and ends the whole request. A missing project record gives an empty
                // project name, which a non-blank name filter never contains.
                Integer projectId = Integer.parseInt(masterAndOneToOne.get("project_id").toString());
                taskVo.setProjectId(projectId);
                ProjectInfoEntityOfFlow byId = projectInfoFlowMapper.getById(projectId);
                String projectName = byId == null ? null : byId.getProjectName();
                taskVo.setProjectName(projectName == null ? "" : projectName);
            }else if(masterAndOneToOne.get("project_name") != null){
                // Used when the form has no project_id: the project_name field is parsed as a
                // numeric project id. Project fields are set only when that id resolves to a
                // record.
                Integer projectId = Integer.parseInt(masterAndOneToOne.get("project_name").toString());
                ProjectInfoEntityOfFlow byId = projectInfoFlowMapper.getById(projectId);
                if(byId != null){
                    taskVo.setProjectId(projectId);
                    taskVo.setProjectName(byId.getProjectName());
                }
            }
            //费用
            if(masterAndOneToOne.get("total_money") != null){
                // Shown as the task's fee only when the form has a total_money field; otherwise
                // applicationFee keeps whatever the conversion set.
                taskVo.setApplicationFee(masterAndOneToOne.get("total_money").toString());
            }
            //费用类别
            if(masterAndOneToOne.get("cost_type") != null){
                taskVo.setCostType(masterAndOneToOne.get("cost_type").toString());
            }else {
                // With no cost_type field on the form, the cost type falls back to the flow
                // category name, for example the category of the flow entry.
                taskVo.setCostType(categoryName);
            }
            FlowWorkOrder flowWorkOrder = flowWorkOrderService.getFlowWorkOrderByProcessInstanceId(taskVo.getProcessInstanceId());
            // The work order's status is turned into a string by concatenation, so a null status
            // becomes the text "null".
            taskVo.setFlowTaskStatus(flowWorkOrder.getFlowStatus()+"");
            if (StringUtils.isNotBlank(listRuntimeTaskRequestVo.getProjectName())) {
                // 根据给出的项目名称进行筛选
                if (!StringUtils.contains(taskVo.getProjectName(), listRuntimeTaskRequestVo.getProjectName())) {
                    continue;
                }
                flowTaskVoListAd.add(taskVo);
            }else {
                flowTaskVoListAd.add(taskVo);
            }

        }
        // 封装查询出来的数据
        if (byProjectName) {
            // Pages the filtered list with the saved request values. For example, pageNum 2 and
            // pageSize 10 take items from index 10 up to 20, and the total reported is the full
            // filtered size.
            return ResMsg.newInstance(CodeEnum.OK, MyPageUtil.makeResponseData(CollUtil.sub(flowTaskVoListAd, (pageNum - 1) * pageSize, pageNum * pageSize), (long) flowTaskVoListAd.size()));
        }
        // Without a name filter nothing is dropped, so the engine's own page and total count are
        // returned.
        return ResMsg.newInstance(CodeEnum.OK,MyPageUtil.makeResponseData(flowTaskVoListAd, pageData.getTotalCount()));
    }

    /**
     * 在途任务 -- 根据费用报销审核
     * @param listRuntimeTaskRequestVo
     * @return
     */
    //在途任务
    @DisableDataFilter
    @PostMapping(value = "/listRuntimeTaskByExpense")
    public ResMsg listRuntimeTaskByExpense(@RequestBody ListRuntimeTaskRequestVo listRuntimeTaskRequestVo) {
        String username = TokenData.takeFromRequest().getLoginName();

        // The caller's page number is kept here; the page size they sent is ignored, because
        // PackageAgain always pages by ten.
        Integer pageNum = listRuntimeTaskRequestVo.getPageNum();

        // The VO is rewritten so the engine returns every candidate task on one page; category
        // filtering can only happen after conversion, so paging must follow it.
        listRuntimeTaskRequestVo.setPageNum(1);
        listRuntimeTaskRequestVo.setPageSize(flowWorkOrderService.getCountByCondition(""));

        MyPageData<Task> pageDataTwo = flowApiService.getTaskListByUserName(username, listRuntimeTaskRequestVo);
        List<FlowTaskVo> flowTaskVoList = flowApiService.convertToFlowTaskList(pageDataTwo.getDataList());

        // This label must equal a flow category name exactly, because PackageAgain keeps tasks by
        // string equality and picks its per-category helper from the same literal.
        String queryType = "费用报销";

        return PackageAgain(flowTaskVoList, pageNum, queryType);
    }

    /**
     * 在途任务 -- 根据人员工时审核
     * @param listRuntimeTaskRequestVo
     * @return
     */
    @DisableDataFilter
    @PostMapping(value = "/listRuntimeTaskByManHour")
    public ResMsg listRuntimeTaskByManHour(@RequestBody ListRuntimeTaskRequestVo listRuntimeTaskRequestVo) {
        String username = TokenData.takeFromRequest().getLoginName();

        Integer pageNum = listRuntimeTaskRequestVo.getPageNum();

        listRuntimeTaskRequestVo.setPageNum(1);
        listRuntimeTaskRequestVo.setPageSize(flowWorkOrderService.getCountByCondition(""));

        MyPageData<Task> pageDataTwo = flowApiService.getTaskListByUserName(username, listRuntimeTaskRequestVo);
        List<FlowTaskVo> flowTaskVoList = flowApiService.convertToFlowTaskList(pageDataTwo.getDataList());

        // Selects the man-hour helper in PackageAgain, which reads the project from the
        // project_name field and the record id from man_id.
        String queryType = "人员工时";

        return PackageAgain(flowTaskVoList, pageNum, queryType);
    }

    /**
     * 在途任务 -- 根据新建项目审核
     * @param listRuntimeTaskRequestVo
     * @return
     */
    @DisableDataFilter
    @PostMapping(value = "/listRuntimeTaskByProjectAdd")
    public ResMsg listRuntimeTaskByProjectAdd(@RequestBody ListRuntimeTaskRequestVo listRuntimeTaskRequestVo) {
        String username = TokenData.takeFromRequest().getLoginName();

        Integer pageNum = listRuntimeTaskRequestVo.getPageNum();

        listRuntimeTaskRequestVo.setPageNum(1);
        listRuntimeTaskRequestVo.setPageSize(flowWorkOrderService.getCountByCondition(""));

        MyPageData<Task> pageDataTwo = flowApiService.getTaskListByUserName(username, listRuntimeTaskRequestVo);
        List<FlowTaskVo> flowTaskVoList = flowApiService.convertToFlowTaskList(pageDataTwo.getDataList());

        // Selects the project-add helper, which reads only project_id and sets no apply-data id.
        String queryType = "新建项目";

        return PackageAgain(flowTaskVoList, pageNum, queryType);
    }

    /**
     * 在途任务 -- 根据新建任务审核
     * @param listRuntimeTaskRequestVo
     * @return
     */
    @DisableDataFilter
    @PostMapping(value = "/listRuntimeTaskByProjectTaskAdd")
    public ResMsg listRuntimeTaskByProjectTaskAdd(@RequestBody ListRuntimeTaskRequestVo listRuntimeTaskRequestVo) {
        String username = TokenData.takeFromRequest().getLoginName();

        Integer pageNum = listRuntimeTaskRequestVo.getPageNum();

        listRuntimeTaskRequestVo.setPageNum(1);
        listRuntimeTaskRequestVo.setPageSize(flowWorkOrderService.getCountByCondition(""));

        MyPageData<Task> pageDataTwo = flowApiService.getTaskListByUserName(username, listRuntimeTaskRequestVo);
        List<FlowTaskVo> flowTaskVoList = flowApiService.convertToFlowTaskList(pageDataTwo.getDataList());

        // Selects the task-add helper, which reads project_id plus task_id as the apply-data id.
        String queryType = "新建任务";

        return PackageAgain(flowTaskVoList, pageNum, queryType);
    }

    /**
     * 根据活动实例ID和任务ID，参照定义的主表关联关系，获取业务数据以供前端初始化表单使用
     *
     * @param processInstanceId 活动实例ID
     * @param taskId            任务ID
     * @return：业务数据
     */
    public ResMsg<JSONObject> viewUserTaskDatasource(String processInstanceId, String taskId) {
        //验证并获取用户任务对象
        Task task = flowApiService.getProcessInstanceActiveTask(processInstanceId, taskId);
        // A blank business key means the instance has no linked form row, so an OK result with an
        // empty JSON object is returned before any form checks run.
        ProcessInstance instance = flowApiService.getProcessInstance(processInstanceId);
        if (StrUtil.isBlank(instance.getBusinessKey())) {
            return ResMsg.newInstance(CodeEnum.OK, new JSONObject());
        }
        //验证并获取流程任务扩展信息
        ResponseResult<TaskInfoVo> taskInfoResult = flowOperationHelper.verifyAndGetRuntimeTaskInfo(task);
        if (!taskInfoResult.isSuccess()) {
            // Each failed check returns FAIL with the failed ResponseResult serialized as the
            // data, and stops before the next lookup. Callers in this class never read the code,
            // only the data.
            return ResMsg.newInstance(CodeEnum.FAIL, JSONObject.toJSON(taskInfoResult));
        }
        TaskInfoVo taskInfo = taskInfoResult.getData();
        //验证并获取业务关联的在线表单对象
        ResponseResult<OnlineDatasource> datasourceResult = flowTaskStart.verifyAndGetOnlineDatasource(taskInfo.getFormId());
        if (!datasourceResult.isSuccess()) {
            return ResMsg.newInstance(CodeEnum.FAIL, JSONObject.toJSON(datasourceResult));
        }
        OnlineDatasource datasource = datasourceResult.getData();
        //获取表之间的关联关系
        ResponseResult<List<OnlineDatasourceRelation>> relationListResult = onlineOperationHelper.verifyAndGetRelationList(datasource.getDatasourceId(), null);
        if (!relationListResult.isSuccess()) {
            return ResMsg.newInstance(CodeEnum.FAIL, JSONObject.toJSON(relationListResult));
        }
        //获取数据
        JSONObject jsonData = buildUserTaskData(instance.getBusinessKey(), datasource.getMasterTable(), relationListResult.getData());
        return ResMsg.newInstance(CodeEnum.OK, jsonData);
    }


    /**
     * Builds the form payload: masterAndOneToOne holds the master row merged with its one-to-one
     * data, and oneToMany maps each relation's variable name to its child rows. An empty master
     * result gives an empty object, so callers see neither key.
     */
    private JSONObject buildUserTaskData(String businessKey, OnlineTable masterTable, List<OnlineDatasourceRelation> relationList) {
        //构造结果JSON对象
        JSONObject jsonData = new JSONObject();

        //取出所有的一对一关联并找到主表关联的数据
        //说明：这里之所以要取所有的一对一，是因为当前一对一过滤方式是根据条件动态构造，而需要设计每个一对多从表上去，
        //所以需要把一对一过滤条件返回，关联字段上直接取其对应过滤条件的值
        List<OnlineDatasourceRelation> oneToOneRelationList = relationList.stream().filter(r -> r.getRelationType().equals(0)).collect(Collectors.toList());
        // The one-to-one subset and the full relation list are both handed over, together with the
        // business key that identifies the master row.
        Map<String, Object> result = onlineOperationService.getMasterData(masterTable, oneToOneRelationList, relationList, businessKey);
        if (MapUtil.isEmpty(result)) {
            //没有数据直接返回空对象
            return jsonData;
        }
        //将主表一对一的数据放上返回对象
        jsonData.put("masterAndOneToOne", result);

        //取出所有一对多的关联关系
        List<OnlineDatasourceRelation> oneToManyRelationList = relationList.stream().filter(r -> r.getRelationType().equals(1)).collect(Collectors.toList());
        if (CollUtil.isEmpty(oneToManyRelationList)) {
            return jsonData;
        }
        JSONObject oneToManyJsonData = new JSONObject();
        jsonData.put("oneToMany", oneToManyJsonData);
        for (OnlineDatasourceRelation relation : oneToManyRelationList) {
            OnlineFilterDto filterDto = new OnlineFilterDto();
            filterDto.setTableName(relation.getSlaveTable().getTableName());
            // Both the slave and the master column are looked up by id in their tables' column
            // maps. The filter joins the child table on the slave column, using the value the
            // master row holds in the linked master column.
            OnlineColumn slaveColumn = relation.getSlaveTable().getColumnMap().get(relation.getSlaveColumnId());
            filterDto.setColumnName(slaveColumn.getColumnName());
            filterDto.setFilterType(1);
            OnlineColumn masterColumn = masterTable.getColumnMap().get(relation.getMasterColumnId());
            Object columnValue = result.get(masterColumn.getColumnName());
            filterDto.setColumnValue(columnValue);
            // 查询从表
            List<Map<String, Object>> slaveResultList = onlineOperationService.getSlaveDataList(relation, CollUtil.newLinkedList(filterDto), null);
            // A relation with no child rows is left out entirely, so an absent key under oneToMany
            // means no rows rather than a failed query.
            if (CollUtil.isNotEmpty(slaveResultList)) {
                oneToManyJsonData.put(relation.getVariableName(), slaveResultList);
            }
        }
        return jsonData;
    }

    /**
     * Keeps the tasks whose flow category name equals queryType and returns one page of ten, plus
     * the total match count. Entries and categories are loaded once in bulk by id sets, then
     * matched in memory with nested loops. Form data is read only for tasks on the returned page.
     */
    private ResMsg PackageAgain( List<FlowTaskVo> flowTaskVoList, Integer pageNum, String queryType) {
        //根据cate获取某一类数据
        List<FlowTaskVo> flowTaskVoListByQueryType = new ArrayList<>();
        Set<Long> entryIdList = new HashSet<>();
        // Sets remove duplicate entry ids, so several tasks of the same flow cause one entry
        // lookup.
        for (FlowTaskVo taskVo : flowTaskVoList) {
            entryIdList.add(taskVo.getEntryId());
        }
        List<FlowEntry> entryList = flowEntryService.getInList(entryIdList);
        Set<Long> categoryIdList = new HashSet<>();
        for (FlowEntry entry : entryList) {
            categoryIdList.add(entry.getCategoryId());
        }
        List<FlowCategory> flowCategoryList = categoryService.getInList(categoryIdList);
        for (FlowTaskVo taskVo : flowTaskVoList) {
            Long entryId = taskVo.getEntryId();
            for (FlowEntry entry : entryList) {
                if(entry.getEntryId().equals(entryId)){
                    for (FlowCategory category : flowCategoryList) {
                        if(category.getCategoryId().equals(entry.getCategoryId())){
                            // A task is added once for each matching entry and category pair; with
                            // unique entry and category ids, that is at most once. Its cost type
                            // is set to the category name here and may be overwritten later by a
                            // helper.
                            if (category.getName().equals(queryType)) {
                                taskVo.setCostType(category.getName());
                                flowTaskVoListByQueryType.add(taskVo);
                            }
                        }
                    }
                }
            }
        }
        // With no matches, an empty page with total 0 is returned before any paging or helper
        // runs.
        if (flowTaskVoListByQueryType.size() < 1) {
            return ResMsg.newInstance(CodeEnum.OK, MyPageUtil.makeResponseData(flowTaskVoListByQueryType, Long.valueOf(flowTaskVoListByQueryType.size())));
        }
        List<FlowTaskVo> flowTaskVoListByQueryTypeRsg = new ArrayList<>();
        //把查询分页的核心剔除出来使用
        if(pageNum == 1){
            for (int i = 0; i < 10; i++) {
                flowTaskVoListByQueryTypeRsg.add(flowTaskVoListByQueryType.get(i));
                if(i == flowTaskVoListByQueryType.size() - 1){
                    break;
                }
            }
        }else {
            // Later pages take indices (pageNum-1)*10 up to pageNum*10, capped at the list size.
            // For example, pageNum 3 with 25 matches gives indices 20 to 24, five items; a page
            // past the end gives an empty list.
            for (int i = (pageNum - 1) * 10; i < pageNum * 10 && i < flowTaskVoListByQueryType.size(); i++) {
                flowTaskVoListByQueryTypeRsg.add(flowTaskVoListByQueryType.get(i));
                if(i == flowTaskVoListByQueryType.size() - 1){
                    break;
                }
            }
        }

        // Start empty so that if queryType matches none of the four labels, the lookups below run
        // with empty sets and the page is returned unenriched.
        Set<Integer> projectIds = new HashSet<>();
        Set<String> processInstanceIds = new HashSet<>();
        if(queryType.equals("新建项目")){
            // Each helper returns the page list together with the project ids and process instance
            // ids it collected. The page is read back from the map, though the helpers change the
            // same task objects in place.
            Map<String,Object> byTaskAdd = flowTaskAssignmentByProjectAdd(flowTaskVoListByQueryTypeRsg, queryType);
            projectIds = (Set<Integer>) byTaskAdd.get("projectIds");
            processInstanceIds = (Set<String>) byTaskAdd.get("processInstanceIds");
            flowTaskVoListByQueryTypeRsg = (List<FlowTaskVo>) byTaskAdd.get("flowTaskVoListByQueryTypeRsg");
        }
        if(queryType.equals("新建任务")){
            Map<String,Object> byTaskAdd = flowTaskAssignmentByTaskAdd(flowTaskVoListByQueryTypeRsg, queryType);
            projectIds = (Set<Integer>) byTaskAdd.get("projectIds");
            processInstanceIds = (Set<String>) byTaskAdd.get("processInstanceIds");
            flowTaskVoListByQueryTypeRsg = (List<FlowTaskVo>) byTaskAdd.get("flowTaskVoListByQueryTypeRsg");
        }
        if(queryType.equals("人员工时")){
            Map<String,Object> byTaskAdd = flowTaskAssignmentByManhour(flowTaskVoListByQueryTypeRsg, queryType);
            projectIds = (Set<Integer>) byTaskAdd.get("projectIds");
            processInstanceIds = (Set<String>) byTaskAdd.get("processInstanceIds");
            flowTaskVoListByQueryTypeRsg = (List<FlowTaskVo>) byTaskAdd.get("flowTaskVoListByQueryTypeRsg");
        }
        if(queryType.equals("费用报销")){
            Map<String,Object> byTaskAdd = flowTaskAssignmentByExpense(flowTaskVoListByQueryTypeRsg, queryType);
            projectIds = (Set<Integer>) byTaskAdd.get("projectIds");
            processInstanceIds = (Set<String>) byTaskAdd.get("processInstanceIds");
            flowTaskVoListByQueryTypeRsg = (List<FlowTaskVo>) byTaskAdd.get("flowTaskVoListByQueryTypeRsg");
        }
        // One bulk query each for projects and work orders covers the whole page, instead of one
        // query per task.
        List<ProjectInfoEntity> projectInfos = projectInfoMapper.findAllById(projectIds);
        List<FlowWorkOrder> instanceIdIn = flowWorkOrderService.findAllByProcessInstanceIdIn(processInstanceIds);

        for (FlowTaskVo taskVo : flowTaskVoListByQueryTypeRsg) {
            for (ProjectInfoEntity info : projectInfos) {
                // Tasks with no matching project keep whatever project name they already had; a
                // match with a null name becomes an empty string.
                if(info.getProjectId().equals(taskVo.getProjectId())){
                    taskVo.setProjectName(info.getProjectName() == null ? "" : info.getProjectName());
                    break;
                }
            }
            for (FlowWorkOrder order : instanceIdIn) {
                if(order.getProcessInstanceId().equals(taskVo.getProcessInstanceId())){
                    // 发起人user
                    taskVo.setProcessInstanceInitiator(order.getSubmitUsername());
                    // The submitter's display name is looked up once per matched task, passing the
                    // value 1 with the login name to the mapper. A missing user or null name
                    // becomes an empty string.
                    UserInfoEntity submitter = userInfoMapper.findByLoginNameEqualsAndDeletedFlagIs(order.getSubmitUsername(), 1);
                    String showName = submitter == null ? null : submitter.getShowName();
                    taskVo.setShowName(showName == null ? "" : showName);
                    // 发起流程状态
                    taskVo.setFlowTaskStatus(order.getFlowStatus()+"");
                    break;
                }
            }

        }
        // The total is the size of the whole filtered list, not the page, so the client can page
        // through every match.
        return ResMsg.newInstance(CodeEnum.OK, MyPageUtil.makeResponseData(flowTaskVoListByQueryTypeRsg,Long.valueOf(flowTaskVoListByQueryType.size())));
    }

    /**
     * For each task on the page, reads the form's project_id into the task and tags both cost type
     * and category name with queryType. Tasks without project_id add null to projectIds; every
     * task adds its process instance id.
     */
    private Map<String, Object> flowTaskAssignmentByProjectAdd(List<FlowTaskVo> flowTaskVoListByQueryTypeRsg, String queryType) {
        Set<Integer> projectIds = new HashSet<>();
        Set<String> processInstanceIds = new HashSet<>();
        for (FlowTaskVo taskVo : flowTaskVoListByQueryTypeRsg) {
            Integer projectId = null;
            //读取业务数据
            ResMsg<JSONObject> resMsg = viewUserTaskDatasource(taskVo.getProcessInstanceId(), taskVo.getTaskId());
            JSONObject jsonData = resMsg.getData();
            Map<String, Object> masterAndOneToOne = (Map<String, Object>) jsonData.getOrDefault("masterAndOneToOne", new HashMap<>());
            //项目名称 项目ID
            if(masterAndOneToOne.get("project_id") != null){
                projectId = Integer.parseInt(masterAndOneToOne.get("project_id").toString());
                taskVo.setProjectId(projectId);
            }
            taskVo.setCostType(queryType);
            taskVo.setCategoryName(queryType);

            projectIds.add(projectId);
            processInstanceIds.add(taskVo.getProcessInstanceId());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("projectIds",projectIds);
        map.put("processInstanceIds",processInstanceIds);
        map.put("flowTaskVoListByQueryTypeRsg",flowTaskVoListByQueryTypeRsg);
        return map;
    }

    /**
     * Same as the project-add helper, plus task_id parsed as the apply-data id; either field left
     * absent just stays unset on the task.
     */
    private Map<String, Object> flowTaskAssignmentByTaskAdd(List<FlowTaskVo> flowTaskVoListByQueryTypeRsg, String queryType) {
        Set<Integer> projectIds = new HashSet<>();
        Set<String> processInstanceIds = new HashSet<>();
        for (FlowTaskVo taskVo : flowTaskVoListByQueryTypeRsg) {
            Integer projectId = null;
            //读取业务数据
            ResMsg<JSONObject> resMsg = viewUserTaskDatasource(taskVo.getProcessInstanceId(), taskVo.getTaskId());
            JSONObject jsonData = resMsg.getData();
            Map<String, Object> masterAndOneToOne = (Map<String, Object>) jsonData.getOrDefault("masterAndOneToOne", new HashMap<>());
            //项目名称 项目ID
            if(masterAndOneToOne.get("project_id") != null){
                projectId = Integer.parseInt(masterAndOneToOne.get("project_id").toString());
                taskVo.setProjectId(projectId);
            }
            if(masterAndOneToOne.get("task_id") != null){
                taskVo.setApplyDataId(Integer.parseInt(masterAndOneToOne.get("task_id").toString()));
            }
            taskVo.setCostType(queryType);
            taskVo.setCategoryName(queryType);

            projectIds.add(projectId);
            processInstanceIds.add(taskVo.getProcessInstanceId());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("projectIds",projectIds);
        map.put("processInstanceIds",processInstanceIds);
        map.put("flowTaskVoListByQueryTypeRsg",flowTaskVoListByQueryTypeRsg);
        return map;
    }

    /**
     * For man-hour forms the project id comes from the project_name field, parsed as an integer,
     * and man_id becomes the apply-data id.
     */
    private Map<String, Object> flowTaskAssignmentByManhour(List<FlowTaskVo> flowTaskVoListByQueryTypeRsg, String queryType) {
        Set<Integer> projectIds = new HashSet<>();
        Set<String> processInstanceIds = new HashSet<>();
        for (FlowTaskVo taskVo : flowTaskVoListByQueryTypeRsg) {
            Integer projectId = null;
            //读取业务数据
            ResMsg<JSONObject> resMsg = viewUserTaskDatasource(taskVo.getProcessInstanceId(), taskVo.getTaskId());
            JSONObject jsonData = resMsg.getData();
            Map<String, Object> masterAndOneToOne = (Map<String, Object>) jsonData.getOrDefault("masterAndOneToOne", new HashMap<>());
            //项目名称 项目ID
            if(masterAndOneToOne.get("project_name") != null){
                projectId = Integer.parseInt(masterAndOneToOne.get("project_name").toString());
                taskVo.setProjectId(projectId);
            }
            if(masterAndOneToOne.get("man_id") != null){
                taskVo.setApplyDataId(Integer.parseInt(masterAndOneToOne.get("man_id").toString()));
            }
            taskVo.setCostType(queryType);
            taskVo.setCategoryName(queryType);

            projectIds.add(projectId);
            processInstanceIds.add(taskVo.getProcessInstanceId());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("projectIds",projectIds);
        map.put("processInstanceIds",processInstanceIds);
        map.put("flowTaskVoListByQueryTypeRsg",flowTaskVoListByQueryTypeRsg);
        return map;
    }

    /**
     * For expense forms the project id comes from the project_name field; fee, days and record id
     * come from whichever fields the form has. Cost type is overwritten only when cost_type is
     * present, so otherwise it keeps the category name set in PackageAgain.
     */
    private Map<String, Object> flowTaskAssignmentByExpense(List<FlowTaskVo> flowTaskVoListByQueryTypeRsg, String queryType) {
        Set<Integer> projectIds = new HashSet<>();
        Set<String> processInstanceIds = new HashSet<>();
        for (FlowTaskVo taskVo : flowTaskVoListByQueryTypeRsg) {
            Integer projectId = null;
            //读取业务数据
            ResMsg<JSONObject> resMsg = viewUserTaskDatasource(taskVo.getProcessInstanceId(), taskVo.getTaskId());
            JSONObject jsonData = resMsg.getData();
            Map<String, Object> masterAndOneToOne = (Map<String, Object>) jsonData.getOrDefault("masterAndOneToOne", new HashMap<>());
            //项目名称 项目ID
            if(masterAndOneToOne.get("project_name") != null){
                projectId = Integer.parseInt(masterAndOneToOne.get("project_name").toString());
                taskVo.setProjectId(projectId);
            }
            if(masterAndOneToOne.get("application_fee") != null){
                taskVo.setApplicationFee(masterAndOneToOne.get("application_fee").toString());
            }
            // This check runs after application_fee, so when a form has both fields, total_money
            // is the fee that remains.
            if(masterAndOneToOne.get("total_money") != null){
                taskVo.setApplicationFee(masterAndOneToOne.get("total_money").toString());
            }
            if(masterAndOneToOne.get("accommodation_days") != null){
                taskVo.setAccommodationDays(masterAndOneToOne.get("accommodation_days").toString());
            }
            // The apply-data id comes from the first field present, in this order: id, then
            // communication_id, then purchase_id. For example, a form with both id and purchase_id
            // uses id.
            if(masterAndOneToOne.get("id") != null){
                taskVo.setApplyDataId(Integer.parseInt(masterAndOneToOne.get("id").toString()));
            }else if(masterAndOneToOne.get("communication_id") != null){
                taskVo.setApplyDataId(Integer.parseInt(masterAndOneToOne.get("communication_id").toString()));
            }else if(masterAndOneToOne.get("purchase_id") != null){
                taskVo.setApplyDataId(Integer.parseInt(masterAndOneToOne.get("purchase_id").toString()));
            }
            if(masterAndOneToOne.get("cost_type") != null){
                taskVo.setCostType(masterAndOneToOne.get("cost_type").toString());
            }
            taskVo.setCategoryName(queryType);

            projectIds.add(projectId);
            processInstanceIds.add(taskVo.getProcessInstanceId());
        }
        Map<String, Object> map = new HashMap<>();
        map.put("projectIds",projectIds);
        map.put("processInstanceIds",processInstanceIds);
        map.put("flowTaskVoListByQueryTypeRsg",flowTaskVoListByQueryTypeRsg);
        return map;
    }

}
