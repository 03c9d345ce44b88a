/*
 * Spring service behind project administration: a paged list that swaps principal ids and
 * stage/status codes for display text, lookups by id, name and principal, creation tied to
 * starting a workflow, stage/status updates, batch deletion limited by flow task status, and
 * dashboard counts per day and per department for the current and previous month. Creation saves
 * the project first so its generated id can go into the workflow's master data. It then deletes
 * the row if the flow fails to start, or saves the flow identifiers back. The per-day counts share
 * getTwoDaysDayDes for their date axis and fill missing days with zero; the department counts
 * share countListItemNum.
 */
package com.teldenor.workFlow.webadmin.teldenor.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teldenor.workFlow.common.core.object.ResponseResult;
import com.teldenor.workFlow.common.core.object.TokenData;
import com.teldenor.workFlow.common.flow.dto.FlowTaskCommentDto;
import com.teldenor.workFlow.common.flow.model.FlowEntry;
import com.teldenor.workFlow.common.flow.model.FlowEntryPublish;
import com.teldenor.workFlow.common.flow.vo.TaskInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.entity.AccesoryInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.ProjectInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.UserInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.enums.CodeEnum;
import com.teldenor.workFlow.webadmin.teldenor.enums.ProjectPeriodEnum;
import com.teldenor.workFlow.webadmin.teldenor.enums.ProjectStatusEnum;
import com.teldenor.workFlow.webadmin.teldenor.mapper.AccesoryInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.ProjectAuditInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.ProjectInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.UserInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.service.ProjectInfoService;
import com.teldenor.workFlow.webadmin.teldenor.utils.FlowTaskStart;
import com.teldenor.workFlow.webadmin.teldenor.vo.EchartsEntityVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.ProjectInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.ResMsg;
import com.teldenor.workFlow.webadmin.upms.dao.SysDeptMapper;
import com.teldenor.workFlow.webadmin.upms.model.SysDept;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class ProjectInfoServiceImpl implements ProjectInfoService {

    @Resource
    private ProjectInfoMapper projectInfoMapper;

    @Resource
    private UserInfoMapper userInfoMapper;

    @Resource
    private SysDeptMapper sysDeptMapper;

    @Resource
    private AccesoryInfoMapper accesoryInfoMapper;

    @Resource
    private ProjectAuditInfoMapper projectAuditInfoMapper;

    /**
     * Used only by addProject, first to check that the workflow definition can be started and then
     * to start it.
     */
    @Autowired
    private FlowTaskStart flowTaskStart;

    // 分页获取项目列表数据
    @Override
    public ResMsg findProjectInfo(Integer pageIndex, Integer pageSize, ProjectInfoEntity projectInfoEntity) {
        // pageIndex arrives 1-based while PageRequest is 0-based, so page 1 becomes
        // PageRequest.of(0, pageSize); PageRequest rejects a negative page or a size below one, so
        // pageIndex must be at least 1.
        Pageable page = PageRequest.of(pageIndex - 1, pageSize);
        // Status and name from the entity are the only filters; the page's total element count
        // goes into the response next to the converted rows.
        Page<Map<String,String>> projectInfo = projectInfoMapper.findProjectInfo(projectInfoEntity.getProjectStatus(),projectInfoEntity.getProjectName(),page);
        //将项目负责人id转为显示名称
        return new ResMsg<>(CodeEnum.OK,ResMsg.getMap(projectInfo.map(map -> {
            // Each row is copied into a new map so its values can be replaced with display text
            // while every other column stays as returned.
            Map<Object, Object> newMap = new HashMap<>();
            newMap.putAll(map);
            // One user lookup per row; a principal id with no matching user shows as null.
            UserInfoEntity userInfoEntity = userInfoMapper.findByUserIdEquals(map.get("projectPrincipal"));
            newMap.put("projectPrincipal",userInfoEntity!=null ?userInfoEntity.getShowName():null);

            String projectStage = map.get("projectStage");
            // Each known stage code is replaced by its enum's reason text; the default branch adds
            // nothing, so an unmatched value keeps the code copied from the row.
            switch (ProjectPeriodEnum.getEnumByCode(projectStage)) {
                case BUSINESS_RESEARCHB:
                    newMap.put("projectStage", ProjectPeriodEnum.BUSINESS_RESEARCHB.getReason());
                    break;
                case PRE_SALES:
                    newMap.put("projectStage",ProjectPeriodEnum.PRE_SALES.getReason());
                    break;
                case PROJECT_START:
                    newMap.put("projectStage",ProjectPeriodEnum.PROJECT_START.getReason());
                    break;
                case DELIVERY:
                    newMap.put("projectStage",ProjectPeriodEnum.DELIVERY.getReason());
                    break;
                case CHECK_AND_ACCEPT:
                    newMap.put("projectStage",ProjectPeriodEnum.CHECK_AND_ACCEPT.getReason());
                    break;
                case POST_PROJECT_THE_RECEIVABLE:
                    newMap.put("projectStage",ProjectPeriodEnum.POST_PROJECT_THE_RECEIVABLE.getReason());
                    break;
                case CLOSE:
                    newMap.put("projectStage",ProjectPeriodEnum.CLOSE.getReason());
                    break;
                default:
                    break;
            }

            String projectStatus = map.get("projectStatus");
            // Same treatment for status: known codes become reason text and anything else keeps
            // its raw code.
            switch (ProjectStatusEnum.getEnumByCode(projectStatus)) {
                case NORMAL:
                    newMap.put("projectStatus", ProjectStatusEnum.NORMAL.getReason());
                    break;
                case POSTPONE:
                    newMap.put("projectStatus", ProjectStatusEnum.POSTPONE.getReason());
                    break;
                case CANCEL:
                    newMap.put("projectStatus", ProjectStatusEnum.CANCEL.getReason());
                    break;
                case RISKY:
                    newMap.put("projectStatus", ProjectStatusEnum.RISKY.getReason());
                    break;
                case OUT_OF_CONTROL:
                    newMap.put("projectStatus", ProjectStatusEnum.OUT_OF_CONTROL.getReason());
                    break;
                default:
                    break;
            }

            return newMap;
        }).getContent(),projectInfo.getTotalElements()));


    }

    //根据项目名称查询项目
    @Override
    public ResMsg findProjectInfoAll(String projectName) {
        List<ProjectInfoEntity> all = projectInfoMapper.findAllByProjectName(projectName);
        return new ResMsg<>(CodeEnum.OK,all);
    }

    // 查看项目详情
    @Override
    public ResMsg findProjectParticulars(ProjectInfoEntity projectInfoEntity) {
        // A missing project is not treated as an error: the response is OK with null data.
        Optional<ProjectInfoEntity> byId = projectInfoMapper.findById(projectInfoEntity.getProjectId());
        ProjectInfoEntity projectInfoEntity1 = byId.orElse(null);
        if (projectInfoEntity1 == null) {
            return new ResMsg<>(CodeEnum.OK, null);
        }
        // The principal field holds a user id on the stored entity; the returned entity carries
        // the display name in its place, or null when no user matches.
        Optional<UserInfoEntity> projectPrincipal = userInfoMapper.findById(projectInfoEntity1.getProjectPrincipal());
        UserInfoEntity userInfoEntity = projectPrincipal.orElse(null);
        projectInfoEntity1.setProjectPrincipal(userInfoEntity!=null?userInfoEntity.getShowName():null);
        return new ResMsg<>(CodeEnum.OK,projectInfoEntity1);
    }

    // 项目添加
    @Override
    public ResMsg addProject(ProjectInfoEntity projectInfoEntity) {
        // Uniqueness is checked in memory against every stored project, with an exact,
        // case-sensitive match; a null name on the incoming entity throws here.
        List<ProjectInfoEntity> all = projectInfoMapper.findAll();
        for (ProjectInfoEntity pro:all){
            if (projectInfoEntity.getProjectName().equals(pro.getProjectName())){
                return new ResMsg<>(CodeEnum.TNE_PROJECT_NAME_ALREADY_EXISTS);
            }
        }

        // Stage, status and creation date are always set by the server, so any values the caller
        // sent for them are overwritten.
        projectInfoEntity.setProjectStage(ProjectPeriodEnum.BUSINESS_RESEARCHB.getCode());
        projectInfoEntity.setProjectStatus(ProjectStatusEnum.NORMAL.getCode());
        projectInfoEntity.setCreateDate(new Date());
        //流程引擎
        String processDefinitionKey = "ProjectAddApplyFlow";
        //可用性校验
        ResponseResult<FlowEntry> flowEntryResult = flowTaskStart.verifyAndGetFlowEntry(processDefinitionKey);
        // When the flow entry is unavailable, the call returns FAIL wrapping that result before
        // anything is written.
        if (!flowEntryResult.isSuccess()) {
            return ResMsg.newInstance(CodeEnum.FAIL,flowEntryResult);
        }

        FlowEntryPublish flowEntryPublish = flowEntryResult.getData().getMainFlowEntryPublish();

        // 配置校验
        String initTaskInfo = flowEntryPublish.getInitTaskInfo();
        // A blank init task configuration gives no task info; otherwise assignedMe is true when
        // the assignee is the current login name or the literal start-user placeholder.
        TaskInfoVo taskInfo = StrUtil.isBlank(initTaskInfo) ? null : JSON.parseObject(initTaskInfo, TaskInfoVo.class);
        if (taskInfo != null) {
            // Reads the token from the current request, so this path needs a request context.
            String loginName = TokenData.takeFromRequest().getLoginName();
            taskInfo.setAssignedMe(StrUtil.equalsAny(taskInfo.getAssignee(), loginName, "${startUserName}"));
        }
        FlowTaskCommentDto flowTaskCommentDto = new FlowTaskCommentDto();
        // The first submission is recorded as an "agree" approval.
        flowTaskCommentDto.setApprovalType("agree");
        // Master data is keyed by column-style names and filled from the entity after the
        // server-set fields above, so it carries the initial stage, status and date.
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("project_name",projectInfoEntity.getProjectName());
        stringObjectHashMap.put("project_stage",projectInfoEntity.getProjectStage());
        stringObjectHashMap.put("project_status",projectInfoEntity.getProjectStatus());
        stringObjectHashMap.put("project_type",projectInfoEntity.getProjectType());
        stringObjectHashMap.put("relevance_client",projectInfoEntity.getRelevanceClient());
        stringObjectHashMap.put("peoject_money",projectInfoEntity.getPeojectMoney());
        stringObjectHashMap.put("staff_cost",projectInfoEntity.getStaffCost());
        stringObjectHashMap.put("project_cost",projectInfoEntity.getProjectCost());
        stringObjectHashMap.put("total_cost",projectInfoEntity.getTotalCost());
        stringObjectHashMap.put("linkman_phone",projectInfoEntity.getLinkmanPhone());
        stringObjectHashMap.put("project_principal",projectInfoEntity.getProjectPrincipal());
        stringObjectHashMap.put("project_node",projectInfoEntity.getProjectNode());
        stringObjectHashMap.put("project_describe",projectInfoEntity.getProjectDescribe());
        stringObjectHashMap.put("create_date",projectInfoEntity.getCreateDate());
        //先存库
        ProjectInfoEntity save = projectInfoMapper.save(projectInfoEntity);
        // The generated id exists only after the first save, which is why the row is written
        // before the workflow starts.
        stringObjectHashMap.put("project_id",save.getProjectId());
        // fastjson converts the HashMap into a JSONObject, the form the start call takes as master
        // data.
        JSONObject masterData = (JSONObject) JSONObject.toJSON(stringObjectHashMap);
        // The start result's code alone decides between keeping the row and removing it.
        ResMsg startResult = flowTaskStart.startAndTakeUserTaskSS(processDefinitionKey, flowTaskCommentDto, null, masterData, null, null);
        // 流程未能发起时不留下没有流程的项目
        if (!CodeEnum.OK.getCode().equals(startResult.getCode())) {
            // Removes the row saved above so that no project is left without a process, then
            // passes the flow's result back unchanged.
            projectInfoMapper.delete(save);
            return startResult;
        }
        // On success the data is read as a map with the process definition and instance ids.
        Map<String, String> map = (Map) startResult.getData();
        //更新流程标识
        save.setProcessDefinitionId(map.get("processDefinitionId"));
        save.setProcessInstanceId(map.get("processInstanceId"));
        //设置流程提交状态
        save.setFlowTaskStatus(0);
        // isDelete "1" is the value findPrincipalProject filters on, so a project shows in that
        // list only after this second save.
        save.setIsDelete("1");
        projectInfoMapper.save(save);
        return new ResMsg<>(CodeEnum.OK);
    }

    // 项目更新
    @Override
    public ResMsg updateProject(ProjectInfoEntity projectInfoEntity) {
        // Only stage and status are changed, by project id; other fields on the entity are
        // ignored, and OK is returned whatever the mapper reports.
        projectInfoMapper.updateProject(projectInfoEntity.getProjectStage(),projectInfoEntity.getProjectStatus(),projectInfoEntity.getProjectId());
        return new ResMsg<>(CodeEnum.OK);
    }

    // 根据id删除项目
    @Override
    public ResMsg deleteProjects(List<ProjectInfoVo> projectInfoVos) {
        // Collects the names of projects that could not be deleted, for the failure message.
        StringBuffer optional=new StringBuffer("项目：[");
        int count=0;
        for (ProjectInfoVo info:projectInfoVos) {
            ProjectInfoEntity byId = projectInfoMapper.getById(info.getProjectId());
            // A project is deleted only when its flow task status is above 1; every other project
            // is named in the message instead.
            if(byId.getFlowTaskStatus()>1){
                projectInfoMapper.deleteProject(info.getProjectId());
                count++;
            }else {
                optional.append(byId.getProjectName()+",");
            }
        }
        // Drops the trailing comma: two blocked projects A and B give "项目：[A,B] 审批未结束，不可删除！".
        optional.replace(optional.length()-1,optional.length(),"");
        optional.append("] 审批未结束，不可删除！");
        // An empty input list gives count 0 equal to size 0, so the result is OK; when some
        // projects are blocked, those that passed are already deleted even though FAIL is
        // returned.
        if(count==projectInfoVos.size()){
            return new ResMsg<>(CodeEnum.OK,"");
        }else{
            return new ResMsg<>(CodeEnum.FAIL,optional);
        }
    }

    // 查看我负责的项目
    @Override
    public ResMsg findPrincipalProject(String userId) {
        // Only rows whose isDelete is "1" are returned, which addProject sets once the flow has
        // started.
        List<ProjectInfoEntity> byProjectPrincipalEquals = projectInfoMapper.findByProjectPrincipalEqualsAndIsDeleteEquals(userId,"1");
        return new ResMsg<>(CodeEnum.OK,byProjectPrincipalEquals);
    }

    // 项目附件
    @Override
    public ResMsg findAccesoryInfo(ProjectInfoEntity projectInfoEntity) {
        // The attachment mapper takes the project id as a string, so the id is converted first.
        List<AccesoryInfoEntity> byProjectIdEquals = accesoryInfoMapper.findByProjectIdEquals(String.valueOf(projectInfoEntity.getProjectId()));
        // Only the first attachment row is returned; a project without one gives null.
        return new ResMsg<>(CodeEnum.OK,byProjectIdEquals.isEmpty() ? null : byProjectIdEquals.get(0));
    }

    //查询每天的项目数量 从每月1号-至今天
    @Override
    public ResMsg findProjectNumber() {
        // Both bounds are yyyy-MM-dd strings: the first of the current month and today.
        String startDate=getMonthDayOne();
        String endDate=getToDay();
        //首先获取从开始时间到结束时间的日期列表
        List<String> twoDaysDayDes = getTwoDaysDayDes(startDate, endDate);
        //查询日期及日期对应的数据量
        List<Map<String, Object>> projectNumber = projectInfoMapper.findProjectNumber(twoDaysDayDes);
        List<EchartsEntityVo>listDate=new ArrayList<>();
        // Each day on the axis takes the count from the row whose "time" equals it, or 0 when
        // there is none, so the list has one entry per day in date order; on the 3rd, with rows
        // only for the 2nd, the nums are 0, n, 0.
        for (String list:twoDaysDayDes){
            EchartsEntityVo echartsEntity=new EchartsEntityVo();
            echartsEntity.setTime(list);
            boolean b=false;
            for (Map<String,Object> num:projectNumber){
                if (list.equals(num.get("time"))){
                    // Parsing through toString accepts any numeric type the query returns for the
                    // count.
                    echartsEntity.setNum(Integer.parseInt(num.get("num").toString()));
                    listDate.add(echartsEntity);
                    b=true;
                    break;
                }
            }
            if (b==false){
                echartsEntity.setNum(0);
                listDate.add(echartsEntity);
            }
        }
        return new ResMsg<>(CodeEnum.OK,listDate);
    }
    //查询从每月1号-至今天部门下单项目数量
    @Override
    public ResMsg substepOfProjectNum() {
        String startDate=getMonthDayOne();
        String endDate=getToDay();
        // The date-only bounds are widened to cover the whole first and last day.
        List<Map<String, Object>> projectNumber = projectInfoMapper.getProjectNumberOfMonth(startDate+" 00:00:00",endDate+" 23:59:59");
        //循环数据获取创建这个项目负责人的部门id
        List<String> deptNameList=new ArrayList<>();
        for (Map<String,Object>map:projectNumber){
            String projectPrincipal = map.get("projectPrincipal").toString();
            // Only users found with deleted flag 1 are counted here, while the last-month count
            // looks the user up by id alone.
            UserInfoEntity byId = userInfoMapper.findByUserIdEqualsAndDeletedFlagIs(projectPrincipal, 1);
            if (byId == null){
                continue;
            }
            SysDept dept = sysDeptMapper.selectById(byId.getDeptId());
            if (dept == null){
                continue;
            }
            //映射到部门表获取部门名称
            if (dept.getParentId()!=null){
                // A department with a parent is counted under its parent's name; only one level is
                // climbed, so deeper departments roll up to their direct parent.
                SysDept sysDept = sysDeptMapper.selectById(dept.getParentId());
                deptNameList.add(sysDept.getDeptName());
            }else{
                deptNameList.add(dept.getDeptName());
            }
        }
        // Gives department name to Long count.
        Map map = countListItemNum(deptNameList);
        List<EchartsEntityVo>listDate=new ArrayList<>();
        Set keyset =map .keySet();
        // HashMap key order, so departments come out in no fixed order.
        for(Object key:keyset){
            EchartsEntityVo echartsVo=new EchartsEntityVo();
            echartsVo.setDeptName(key.toString());
            echartsVo.setNum(Integer.parseInt(map.get(key).toString()));
            listDate.add(echartsVo);
            // Each department and its count is also printed to standard output.
            System.out.println(key+"-"+map.get(key));
        }
        return new ResMsg<>(CodeEnum.OK,listDate);
    }
    //查询上个月每天的项目数量
    @Override
    public ResMsg findLastMonthProjectNumber() {
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        Calendar firstDayCal = Calendar.getInstance();
        // Moving back one month before setting day 1 lands on the first of last month even from
        // the 31st, because Calendar clamps the day when the month changes.
        firstDayCal.add(Calendar.MONTH, -1);
        firstDayCal.set(Calendar.DATE, 1);//获取第一天,从1开始
        firstDayCal.set(Calendar.HOUR_OF_DAY,0);//时
        firstDayCal.set(Calendar.MINUTE,0);//分
        firstDayCal.set(Calendar.SECOND,0);//秒
        // Only yyyy-MM-dd is formatted, so the hour, minute and second set above do not reach the
        // string.
        String firstDay= format.format(firstDayCal.getTime());

        Calendar lastDayCal = Calendar.getInstance();
        // Day 0 of the current month rolls back to the last day of the previous month under the
        // default lenient Calendar.
        lastDayCal.set(Calendar.DATE, 0);
        lastDayCal.set(Calendar.HOUR_OF_DAY,23);//时
        lastDayCal.set(Calendar.MINUTE,59);//分
        lastDayCal.set(Calendar.SECOND,59);//秒
        String lastDay=format.format(lastDayCal.getTime());

        //首先获取从开始时间到结束时间的日期列表
        List<String> twoDaysDayDes = getTwoDaysDayDes(firstDay, lastDay);
        //查询日期及日期对应的数据量
        List<Map<String, Object>> projectNumber = projectInfoMapper.findProjectNumber(twoDaysDayDes);
        // Same zero-filling per day as the current-month count.
        List<EchartsEntityVo>listDate=new ArrayList<>();
        for (String list:twoDaysDayDes){
            EchartsEntityVo echartsEntity=new EchartsEntityVo();
            echartsEntity.setTime(list);
            boolean b=false;
            for (Map<String,Object> num:projectNumber){
                if (list.equals(num.get("time"))){
                    echartsEntity.setNum(Integer.parseInt(num.get("num").toString()));
                    listDate.add(echartsEntity);
                    b=true;
                    break;
                }
            }
            if (b==false){
                echartsEntity.setNum(0);
                listDate.add(echartsEntity);
            }
        }
        return new ResMsg<>(CodeEnum.OK,listDate);
    }
    // 查询上个月部门下单项目数量
    @Override
    public ResMsg substepOfProjectNumAtLastMonth() {
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        Calendar firstDayCal = Calendar.getInstance();
        firstDayCal.add(Calendar.MONTH, -1);
        firstDayCal.set(Calendar.DATE, 1);//获取第一天,从1开始
        firstDayCal.set(Calendar.HOUR_OF_DAY,0);//时
        firstDayCal.set(Calendar.MINUTE,0);//分
        firstDayCal.set(Calendar.SECOND,0);//秒
        String firstDay= format.format(firstDayCal.getTime());

        Calendar lastDayCal = Calendar.getInstance();
        // Same rollback to the last day of the previous month as in findLastMonthProjectNumber.
        lastDayCal.set(Calendar.DATE, 0);
        lastDayCal.set(Calendar.HOUR_OF_DAY,23);//时
        lastDayCal.set(Calendar.MINUTE,59);//分
        lastDayCal.set(Calendar.SECOND,59);//秒
        String lastDay=format.format(lastDayCal.getTime());
        // Bounds are widened to full days before querying, as in the current-month version.
        List<Map<String, Object>> projectNumber = projectInfoMapper.getProjectNumberOfMonth(firstDay+" 00:00:00",lastDay+" 23:59:59");
        //循环数据获取创建这个项目负责人的部门id
        List<String> deptNameList=new ArrayList<>();
        for (Map<String,Object>map:projectNumber){
            String projectPrincipal = map.get("projectPrincipal").toString();
            // Principals that are no longer users, or without a department, are skipped and not
            // counted, as in the current-month count.
            UserInfoEntity byId = userInfoMapper.findById(projectPrincipal).orElse(null);
            if (byId == null){
                continue;
            }
            // A principal whose department cannot be found is skipped.
            SysDept dept = sysDeptMapper.selectById(byId.getDeptId());
            if (dept == null){
                continue;
            }
            //映射到部门表获取部门名称
            if (dept.getParentId()!=null){
                // Rolled up one level to the parent department's name, as in the current-month
                // count.
                SysDept sysDept = sysDeptMapper.selectById(dept.getParentId());
                deptNameList.add(sysDept.getDeptName());
            }else{
                deptNameList.add(dept.getDeptName());
            }
        }
        Map map = countListItemNum(deptNameList);
        List<EchartsEntityVo>listDate=new ArrayList<>();
        Set keyset =map .keySet();
        // Output order follows the HashMap's keys, not the names or the counts.
        for(Object key:keyset){
            EchartsEntityVo echartsVo=new EchartsEntityVo();
            echartsVo.setDeptName(key.toString());
            echartsVo.setNum(Integer.parseInt(map.get(key).toString()));
            listDate.add(echartsVo);
            System.out.println(key+"-"+map.get(key));
        }
        return new ResMsg<>(CodeEnum.OK,listDate);
    }

    /**
     * 传入两个时间断计算出这段时间中所有日期（包含开始日期和结束日期）
     */
    private static List<String> getTwoDaysDayDes(String startDate, String  endDate) {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        List<String> dateList = new ArrayList<>();
        try {
            Date dateOne = sdf.parse(startDate);
            Date dateTwo = sdf.parse(endDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateOne);
            // The start string is only added after both dates parse, so a parse failure returns an
            // empty list after printing the stack trace.
            dateList.add(startDate);
            // Steps one day at a time while the end lies after the current day: start on the 1st
            // and end on the 3rd gives three entries, and an end before the start gives only the
            // start.
            while(dateTwo.after(calendar.getTime())){
                calendar.add(Calendar.DATE, 1);
                dateList.add(sdf.format(calendar.getTime()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateList;
    }
    //获取当月第一天
    private static String getMonthDayOne(){
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
        // Today's yyyy-MM-dd string supplies the year (characters 0–4) and month (characters 5–7);
        // the month is reduced by 1 because Calendar months count from 0.
        String startDay= df.format(new Date());
        Calendar calendar= Calendar.getInstance();
        //设置当月第一天
        calendar.set(Integer.parseInt(startDay.substring(0, 4)),Integer.parseInt(startDay.substring(5, 7)) - 1,1);
        // The time of day stays at the current time, but only the date part is formatted.
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }
    //获取当天
    private static String getToDay(){
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
        return df.format(new Date());
    }
    /**
     * Counts how often each element occurs by streaming the whole list once per element and
     * storing Long counts; a repeated element overwrites its entry with the same count, so [A, B,
     * A] gives {A=2, B=1}, and an empty list gives an empty map.
     */
    public Map countListItemNum(List list) {
        Map result = new HashMap();
        list.forEach(item -> {
            long count = list.stream().filter(f -> item.equals(f)).count();
            result.put(item, count);
        });
        return result;
    }
}
