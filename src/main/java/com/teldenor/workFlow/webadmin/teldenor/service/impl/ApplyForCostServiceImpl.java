/*
 * Records a cost application for one of six expense kinds, starts an approval workflow for it, and
 * keeps a summary row that links the two. Each public method follows the same order: copy the
 * incoming form onto its entity, save it so a generated ID exists, check the workflow definition
 * through FlowTaskStart, start the process with a flat map of form values as master data, then
 * write a CostInfoEntity through CostInfoService carrying the process instance and definition IDs.
 * If the definition check or the start call reports failure, the saved detail row is deleted and
 * that failure is returned, so no summary row is written. findUser supplies the applicant's
 * display name for the summary row and yields null when no user matches.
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
import com.teldenor.workFlow.webadmin.teldenor.entity.CommunicationInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.CostInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.PurchaseInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.RepastExpenseEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.RestsInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.TrafficExpenseEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.TravelExpenseEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.UserInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.enums.CodeEnum;
import com.teldenor.workFlow.webadmin.teldenor.mapper.CommunicationMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.PurchaseInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.RepastExpenseMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.RestInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.TrafficExpenseMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.TravelExpenseMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.UserInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.service.ApplyForCostService;
import com.teldenor.workFlow.webadmin.teldenor.service.CostInfoService;
import com.teldenor.workFlow.webadmin.teldenor.utils.FlowTaskStart;
import com.teldenor.workFlow.webadmin.teldenor.vo.CommunicationInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.PurchaseInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.RepastExpenseVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.ResMsg;
import com.teldenor.workFlow.webadmin.teldenor.vo.RestsInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.TrafficExpenseVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.TravelExpenseVo;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 费用申请 服务实现类
 * </p>
 *
 */
@Service
public class ApplyForCostServiceImpl implements ApplyForCostService {

    @Resource
    private FileUtil fileUtil;

    /**
     * Checks a workflow definition by key and starts the process; its result code and data map
     * decide whether the saved detail row is kept.
     */
    @Autowired
    private FlowTaskStart flowTaskStart;

    @Resource
    private RestInfoMapper restInfoMapper;

    /**
     * Used only by findUser, to look up the applicant's display name by ID for the summary row.
     */
    @Resource
    private UserInfoMapper userInfoMapper;

    /**
     * Receives the summary row written at the end of each successful application, after the
     * workflow has already started.
     */
    @Resource
    private CostInfoService costInfoService;

    @Resource
    private PurchaseInfoMapper purchaseInfoMapper;

    @Resource
    private CommunicationMapper communicationMapper;

    @Resource
    private RepastExpenseMapper repastExpenseMapper;

    @Resource
    private TravelExpenseMapper travelExpenseMapper;

    @Resource
    private TrafficExpenseMapper trafficExpenseMapper;

    /**
     * Saves a communication-fee application and starts its workflow. This is the only method that
     * sets both a happen date and a payment date on the summary, taken from the form's create date
     * and end date.
     */
    @Override
    public ResMsg addCommunication(CommunicationInfoVo communicationInfoVo) {
        CommunicationInfoEntity communicationInfoEntity = new CommunicationInfoEntity();
        BeanUtils.copyProperties(communicationInfoVo, communicationInfoEntity);
        // Set after the property copy, so it replaces any createTime that came over from the form.
        communicationInfoEntity.setCreateTime(new Date());

        // Saved before the workflow check because the generated communicationId is sent in the
        // master data; both failure branches below delete this row again.
        CommunicationInfoEntity save = communicationMapper.save(communicationInfoEntity);
        // Selects the workflow definition; the same value goes to the check and to the start call,
        // so both always refer to one definition.
        String processDefinitionKey = "projectCommunicationAppF";


        ResponseResult<FlowEntry> flowEntryResult = flowTaskStart.verifyAndGetFlowEntry(processDefinitionKey);
        // A failed check deletes the row saved above and wraps the check's result in a FAIL
        // message, so neither a process nor a summary row is created.
        if (!flowEntryResult.isSuccess()) {
            communicationMapper.delete(save);
            return ResMsg.newInstance(CodeEnum.FAIL,flowEntryResult);
        }
        FlowEntry flowEntry = flowEntryResult.getData();
        FlowEntryPublish flowEntryPublish = flowEntry.getMainFlowEntryPublish();
        String initTaskInfo = flowEntryPublish.getInitTaskInfo();
        TaskInfoVo taskInfoVo = StrUtil.isBlank(initTaskInfo) ? null : JSON.parseObject(initTaskInfo, TaskInfoVo.class);
        if (taskInfoVo != null) {
            String loginName = TokenData.takeFromRequest().getLoginName();
            taskInfoVo.setAssignedMe(StrUtil.equalsAny(taskInfoVo.getAssignee(), loginName, "${startUserName}"));
        }

        FlowTaskCommentDto flowTaskComment = new FlowTaskCommentDto();
        flowTaskComment.setApprovalType("agree"); // 可控制是否提交后自动完成第一个任务

        String project_name = communicationInfoVo.getProjectName();// 项目名称
        String application_fee = communicationInfoVo.getApplicationFee();// 申请金额
        String reasons_application = communicationInfoVo.getRemark();// 申请
        Integer communicationId = save.getCommunicationId();


        // Master data for the process: snake_case keys holding the form values, the generated ID
        // under communication_id, and cost_type set to the same label later stored on the summary
        // row.
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("project_name",project_name);
        dataMap.put("application_fee",application_fee);
        dataMap.put("remark",reasons_application);
        dataMap.put("communication_id",communicationId);
        dataMap.put("cost_type","通讯费");

        // JSONObject.toJSON turns a Map into a JSONObject, which is why this cast holds for the
        // HashMap built above.
        JSONObject masterData = (JSONObject) JSONObject.toJSON(dataMap);

        // 发起任务并处理


        ResMsg resMsg = flowTaskStart.startAndTakeUserTaskSS(processDefinitionKey, flowTaskComment, null, masterData, null, null);
        // Only the OK code counts as success; any other code deletes the saved row and returns the
        // start call's own message unchanged.
        if (!CodeEnum.OK.getCode().equals(resMsg.getCode())) {
            communicationMapper.delete(save);
            return resMsg;
        }
        // On success the data is read as a map holding processInstanceId and processDefinitionId,
        // the two values copied onto the summary row so it can be traced to its process.
        Map<String,String> processMap=  (Map<String,String>) resMsg.getData();
        CostInfoEntity costInfoEntity = new CostInfoEntity();

        costInfoEntity.setCostType("通讯费");
        // An unknown user leaves relevanceUser null instead of failing the application.
        UserInfoEntity one = findUser(communicationInfoVo.getCreateUser());
        costInfoEntity.setRelevanceUser(one != null ? one.getShowName() : null);
        costInfoEntity.setProjectName(communicationInfoVo.getProjectName());
        costInfoEntity.setPerformAmount(communicationInfoVo.getTotalMoney());
        costInfoEntity.setHappenDate(communicationInfoVo.getCreateDate());
        costInfoEntity.setPaymentDate(communicationInfoVo.getEndDate());
        // createUser must be a numeric string: Long.valueOf turns "42" into 42L and throws
        // NumberFormatException for anything else, and by this point the detail row is saved and
        // the process has started.
        costInfoEntity.setProposer(Long.valueOf(communicationInfoVo.getCreateUser()));
        // applyCostId holds the detail row's ID; together with the cost type it tells which detail
        // table the summary points into.
        costInfoEntity.setApplyCostId(save.getCommunicationId());
        costInfoEntity.setProcessInstanceId(processMap.get("processInstanceId"));
        costInfoEntity.setProcessDefinitionId(processMap.get("processDefinitionId"));
        // Each new summary row starts with flow task status 0.
        costInfoEntity.setFlowTaskStatus(0);
        costInfoService.addCostInfo(costInfoEntity);

        return new ResMsg<>(CodeEnum.OK);
    }

    /**
     * Saves a purchase application under its own workflow key; the summary's happen date comes
     * from the purchase date and no payment date is set.
     */
    @Override
    public ResMsg addpurchase(PurchaseInfoVo purchaseInfoVo) {
        PurchaseInfoEntity purchaseInfoEntity = new PurchaseInfoEntity();
        BeanUtils.copyProperties(purchaseInfoVo, purchaseInfoEntity);
        // The purchase details are kept on the entity as JSON text, written after the property
        // copy so this text form is what gets saved.
        purchaseInfoEntity.setPurchaseMessage(JSON.toJSONString(purchaseInfoVo.getPurchaseMessage()));
        purchaseInfoEntity.setCreateTime(new Date());

        PurchaseInfoEntity save = purchaseInfoMapper.save(purchaseInfoEntity);
        String processDefinitionKey = "projectPurchaseApp";


        ResponseResult<FlowEntry> flowEntryResult = flowTaskStart.verifyAndGetFlowEntry(processDefinitionKey);
        if (!flowEntryResult.isSuccess()) {
            purchaseInfoMapper.delete(save);
            return ResMsg.newInstance(CodeEnum.FAIL,flowEntryResult);
        }
        FlowEntry flowEntry = flowEntryResult.getData();
        FlowEntryPublish flowEntryPublish = flowEntry.getMainFlowEntryPublish();
        String initTaskInfo = flowEntryPublish.getInitTaskInfo();
        TaskInfoVo taskInfoVo = StrUtil.isBlank(initTaskInfo) ? null : JSON.parseObject(initTaskInfo, TaskInfoVo.class);
        if (taskInfoVo != null) {
            String loginName = TokenData.takeFromRequest().getLoginName();
            taskInfoVo.setAssignedMe(StrUtil.equalsAny(taskInfoVo.getAssignee(), loginName, "${startUserName}"));
        }
        FlowTaskCommentDto flowTaskComment = new FlowTaskCommentDto();
        flowTaskComment.setApprovalType("agree"); // 可控制是否提交后自动完成第一个任务

        String project_name = purchaseInfoVo.getProjectName();// 项目名称
        // The master data receives the details through toString, not the JSON text kept on the
        // entity, so the two forms can differ; a null purchaseMessage throws NullPointerException
        // here, after the row has been saved.
        String purchase_message = purchaseInfoVo.getPurchaseMessage().toString();// 采购信息
        Date purchase_date = purchaseInfoVo.getPurchaseDate();// 采购日期
        String create_user = purchaseInfoVo.getCreateUser();// 申请人
        // The generated ID is sent under purchase_id, next to the applicant's raw createUser
        // value.
        Integer purchase_id = save.getPurchaseId();


        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("project_name",project_name);
        dataMap.put("purchase_message",purchase_message);
        dataMap.put("purchase_date",purchase_date);
        dataMap.put("create_user",create_user);
        dataMap.put("purchase_id",purchase_id);
        dataMap.put("cost_type","采购费");

        JSONObject masterData = (JSONObject) JSONObject.toJSON(dataMap);

        // 发起任务并处理


        ResMsg resMsg = flowTaskStart.startAndTakeUserTaskSS(processDefinitionKey, flowTaskComment, null, masterData, null, null);
        // As in every method, any code other than OK removes the saved purchase row and returns
        // the start result as is.
        if (!CodeEnum.OK.getCode().equals(resMsg.getCode())) {
            purchaseInfoMapper.delete(save);
            return resMsg;
        }
        // Holds processInstanceId and processDefinitionId from the started process, copied onto
        // the summary below.
        Map<String,String> processMap=  (Map<String,String>) resMsg.getData();
        CostInfoEntity costInfoEntity = new CostInfoEntity();

        costInfoEntity.setCostType("采购费");
        UserInfoEntity one = findUser(purchaseInfoVo.getCreateUser());
        costInfoEntity.setRelevanceUser(one != null ? one.getShowName() : null);
        costInfoEntity.setProjectName(purchaseInfoVo.getProjectName());
        costInfoEntity.setPerformAmount(purchaseInfoVo.getTotalMoney());
        costInfoEntity.setHappenDate(purchaseInfoVo.getPurchaseDate());
        // Same rule as before: createUser has to parse as a long, or this line throws after the
        // process has started.
        costInfoEntity.setProposer(Long.valueOf(purchaseInfoVo.getCreateUser()));
        costInfoEntity.setApplyCostId(save.getPurchaseId());
        costInfoEntity.setProcessInstanceId(processMap.get("processInstanceId"));
        costInfoEntity.setProcessDefinitionId(processMap.get("processDefinitionId"));
        costInfoEntity.setFlowTaskStatus(0);
        costInfoService.addCostInfo(costInfoEntity);

        return new ResMsg<>(CodeEnum.OK);
    }

    /**
     * Saves an other-costs application; the master data carries the generated ID under the plain
     * key id and also sends total money, create date and creator.
     */
    @Override
    public ResMsg addRest(RestsInfoVo restsInfoVo) {
        RestsInfoEntity restsInfoEntity = new RestsInfoEntity();
        BeanUtils.copyProperties(restsInfoVo, restsInfoEntity);
        // The details are stored on the entity as JSON text, replacing whatever the property copy
        // set.
        restsInfoEntity.setRestsMessage(JSON.toJSONString(restsInfoVo.getRestsMessage()));
        restsInfoEntity.setCreateTime(new Date());
        RestsInfoEntity save = restInfoMapper.save(restsInfoEntity);
        String processDefinitionKey = "projeRestsInfoApp";

        ResponseResult<FlowEntry> flowEntryResult = flowTaskStart.verifyAndGetFlowEntry(processDefinitionKey);
        if (!flowEntryResult.isSuccess()) {
            restInfoMapper.delete(save);
            return ResMsg.newInstance(CodeEnum.FAIL,flowEntryResult);
        }
        FlowEntry flowEntry = flowEntryResult.getData();
        FlowEntryPublish flowEntryPublish = flowEntry.getMainFlowEntryPublish();
        String initTaskInfo = flowEntryPublish.getInitTaskInfo();
        TaskInfoVo taskInfoVo = StrUtil.isBlank(initTaskInfo) ? null : JSON.parseObject(initTaskInfo, TaskInfoVo.class);
        if (taskInfoVo != null) {
            String loginName = TokenData.takeFromRequest().getLoginName();
            taskInfoVo.setAssignedMe(StrUtil.equalsAny(taskInfoVo.getAssignee(), loginName, "${startUserName}"));
        }
        FlowTaskCommentDto flowTaskComment = new FlowTaskCommentDto();
        flowTaskComment.setApprovalType("agree"); // 可控制是否提交后自动完成第一个任务


        HashMap<String, Object> dataMap = new HashMap<>();

        dataMap.put("project_name",restsInfoEntity.getProjectName());
        // Reads from the entity, so the master data gets the JSON text stored above; toString on
        // that String returns it unchanged, unlike the purchase and expense methods that call
        // toString on the form's object.
        dataMap.put("rests_message",restsInfoEntity.getRestsMessage().toString());
        dataMap.put("total_money",restsInfoVo.getTotalMoney());
        dataMap.put("create_date",restsInfoVo.getCreateDate());
        dataMap.put("create_user",restsInfoVo.getCreateUser());
        // restsId exists only after the save, which is why saving comes before the workflow calls.
        dataMap.put("id",save.getRestsId());
        dataMap.put("cost_type","其他费用");

        JSONObject masterData = (JSONObject) JSONObject.toJSON(dataMap);


        ResMsg resMsg = flowTaskStart.startAndTakeUserTaskSS(processDefinitionKey, flowTaskComment, null, masterData, null, null);
        if (!CodeEnum.OK.getCode().equals(resMsg.getCode())) {
            restInfoMapper.delete(save);
            return resMsg;
        }
        // Keys processInstanceId and processDefinitionId are read from this map for the summary
        // row.
        Map<String,String> processMap=  (Map<String,String>) resMsg.getData();


        CostInfoEntity costInfoEntity = new CostInfoEntity();

        costInfoEntity.setCostType("其他费用");
        UserInfoEntity one = findUser(restsInfoVo.getCreateUser());
        costInfoEntity.setRelevanceUser(one != null ? one.getShowName() : null);
        costInfoEntity.setProjectName(restsInfoVo.getProjectName());
        costInfoEntity.setPerformAmount(restsInfoVo.getTotalMoney());
        // The form's create date serves as the happen date; no payment date is set for this cost
        // type.
        costInfoEntity.setHappenDate(restsInfoVo.getCreateDate());
        costInfoEntity.setProposer(Long.valueOf(restsInfoVo.getCreateUser()));
        costInfoEntity.setApplyCostId(save.getRestsId());
        costInfoEntity.setProcessInstanceId(processMap.get("processInstanceId"));
        costInfoEntity.setProcessDefinitionId(processMap.get("processDefinitionId"));
        costInfoEntity.setFlowTaskStatus(0);
        costInfoService.addCostInfo(costInfoEntity);

        return new ResMsg<>(CodeEnum.OK);

    }

    /**
     * Saves a traffic-expense application; the applicant field, not a create user, identifies the
     * person for the lookup and the proposer, and no happen date is set on the summary.
     */
    @Override
    public ResMsg trafficExpenseApply(TrafficExpenseVo trafficExpenseVo) {

        TrafficExpenseEntity trafficExpense = new TrafficExpenseEntity();
        BeanUtils.copyProperties(trafficExpenseVo,trafficExpense);
        // The subject is stored on the entity as JSON text, set after the property copy.
        trafficExpense.setSubject(JSON.toJSONString(trafficExpenseVo.getSubject()));
        trafficExpense.setCreateTime(new Date());
        TrafficExpenseEntity save = trafficExpenseMapper.save(trafficExpense);

        String processDefinitionKey = "projectTrafficExpenseApp";


        ResponseResult<FlowEntry> flowEntryResult = flowTaskStart.verifyAndGetFlowEntry(processDefinitionKey);
        if (!flowEntryResult.isSuccess()) {
            trafficExpenseMapper.delete(save);
            return ResMsg.newInstance(CodeEnum.FAIL,flowEntryResult);
        }
        FlowEntry flowEntry = flowEntryResult.getData();
        FlowEntryPublish flowEntryPublish = flowEntry.getMainFlowEntryPublish();
        String initTaskInfo = flowEntryPublish.getInitTaskInfo();
        TaskInfoVo taskInfoVo = StrUtil.isBlank(initTaskInfo) ? null : JSON.parseObject(initTaskInfo, TaskInfoVo.class);
        if (taskInfoVo != null) {
            String loginName = TokenData.takeFromRequest().getLoginName();
            taskInfoVo.setAssignedMe(StrUtil.equalsAny(taskInfoVo.getAssignee(), loginName, "${startUserName}"));
        }
        FlowTaskCommentDto flowTaskComment = new FlowTaskCommentDto();
        flowTaskComment.setApprovalType("agree"); // 可控制是否提交后自动完成第一个任务

        String project_name = trafficExpenseVo.getProjectName();
        String applicant = trafficExpenseVo.getApplicant();//申请人
        // The master data gets the subject's toString while the entity keeps its JSON text; a null
        // subject throws NullPointerException here, after the row has been saved.
        String subject = trafficExpenseVo.getSubject().toString();
        BigDecimal total_money = trafficExpenseVo.getTotalMoney();
        Integer id = save.getId();




        HashMap<String, Object> dataMap = new HashMap<>();


        dataMap.put("project_name",project_name);
        dataMap.put("applicant",applicant);//申请人
        dataMap.put("subject",subject);
        dataMap.put("total_money",total_money);
        // The generated ID goes under id, next to total_money taken straight from the form.
        dataMap.put("id",id);
        dataMap.put("cost_type","交通费");

        JSONObject masterData = (JSONObject) JSONObject.toJSON(dataMap);


        ResMsg resMsg = flowTaskStart.startAndTakeUserTaskSS(processDefinitionKey, flowTaskComment, null, masterData, null, null);
        // Any code other than OK deletes the saved traffic row and hands back the start result.
        if (!CodeEnum.OK.getCode().equals(resMsg.getCode())) {
            trafficExpenseMapper.delete(save);
            return resMsg;
        }
        Map<String,String> processMap=  (Map<String,String>) resMsg.getData();
        CostInfoEntity costInfoEntity = new CostInfoEntity();

        // Same label as the cost_type sent in the master data, so the summary and the process
        // agree on the kind of cost.
        costInfoEntity.setCostType("交通费");
        UserInfoEntity one = findUser(trafficExpenseVo.getApplicant());
        costInfoEntity.setRelevanceUser(one != null ? one.getShowName() : null);
        costInfoEntity.setProjectName(trafficExpenseVo.getProjectName());
        costInfoEntity.setPerformAmount(trafficExpenseVo.getTotalMoney());

        // applicant has to be a numeric string for Long.valueOf; findUser above used the same
        // value as a user ID.
        costInfoEntity.setProposer(Long.valueOf(trafficExpenseVo.getApplicant()));
        costInfoEntity.setApplyCostId(save.getId());
        costInfoEntity.setProcessInstanceId(processMap.get("processInstanceId"));
        costInfoEntity.setProcessDefinitionId(processMap.get("processDefinitionId"));
        costInfoEntity.setFlowTaskStatus(0);
        costInfoService.addCostInfo(costInfoEntity);

        return new ResMsg<>(CodeEnum.OK);

    }


    /**
     * 餐饮费申请
     */
    @Override
    public ResMsg repastExpenseApply(RepastExpenseVo repastExpenseVo) {
        // Follows the traffic-expense steps with the meal workflow key and label: JSON subject on
        // the entity, applicant as user and proposer, and no happen date on the summary.
        RepastExpenseEntity repastExpense = new RepastExpenseEntity();
        BeanUtils.copyProperties(repastExpenseVo,repastExpense);
        repastExpense.setSubject(JSON.toJSONString(repastExpenseVo.getSubject()));
        repastExpense.setCreateTime(new Date());
        // Saved first so save.getId() can be sent in the master data; the failure branches below
        // remove it again.
        RepastExpenseEntity save = repastExpenseMapper.save(repastExpense);



        String processDefinitionKey = "projectRepastExpenseApp";

        ResponseResult<FlowEntry> flowEntryResult = flowTaskStart.verifyAndGetFlowEntry(processDefinitionKey);
        if (!flowEntryResult.isSuccess()) {
            repastExpenseMapper.delete(save);
            return ResMsg.newInstance(CodeEnum.FAIL,flowEntryResult);
        }
        FlowEntry flowEntry = flowEntryResult.getData();
        FlowEntryPublish flowEntryPublish = flowEntry.getMainFlowEntryPublish();
        String initTaskInfo = flowEntryPublish.getInitTaskInfo();
        TaskInfoVo taskInfoVo = StrUtil.isBlank(initTaskInfo) ? null : JSON.parseObject(initTaskInfo, TaskInfoVo.class);
        if (taskInfoVo != null) {
            String loginName = TokenData.takeFromRequest().getLoginName();
            taskInfoVo.setAssignedMe(StrUtil.equalsAny(taskInfoVo.getAssignee(), loginName, "${startUserName}"));
        }
        FlowTaskCommentDto flowTaskComment = new FlowTaskCommentDto();
        flowTaskComment.setApprovalType("agree"); // 可控制是否提交后自动完成第一个任务

        String project_name = repastExpenseVo.getProjectName();//名称
        String applicant = repastExpenseVo.getApplicant();//申请人
        // As with traffic, toString of the form's subject is sent, not the stored JSON text, and a
        // null subject throws here.
        String subject = repastExpenseVo.getSubject().toString();
        BigDecimal total_money = repastExpenseVo.getTotalMoney();
        Integer id = save.getId();


        HashMap<String, Object> dataMap = new HashMap<>();

        dataMap.put("project_name",project_name);
        dataMap.put("applicant",applicant);
        dataMap.put("subject",subject);
        dataMap.put("total_money",total_money);
        dataMap.put("id",id);
        dataMap.put("cost_type","餐饮费");

        JSONObject masterData = (JSONObject) JSONObject.toJSON(dataMap);

        ResMsg resMsg = flowTaskStart.startAndTakeUserTaskSS(processDefinitionKey, flowTaskComment, null, masterData, null, null);
        // Failure to start deletes the saved meal row and returns the start call's message.
        if (!CodeEnum.OK.getCode().equals(resMsg.getCode())) {
            repastExpenseMapper.delete(save);
            return resMsg;
        }
        Map<String,String> processMap=  (Map<String,String>) resMsg.getData();
        CostInfoEntity costInfoEntity = new CostInfoEntity();

        costInfoEntity.setCostType("餐饮费");
        UserInfoEntity one = findUser(repastExpenseVo.getApplicant());
        costInfoEntity.setRelevanceUser(one != null ? one.getShowName() : null);
        costInfoEntity.setProjectName(repastExpenseVo.getProjectName());
        costInfoEntity.setPerformAmount(repastExpenseVo.getTotalMoney());
        // The applicant ID must parse as a long; the amount recorded is the form's totalMoney.
        costInfoEntity.setProposer(Long.valueOf(repastExpenseVo.getApplicant()));
        costInfoEntity.setApplyCostId(save.getId());
        costInfoEntity.setProcessInstanceId(processMap.get("processInstanceId"));
        costInfoEntity.setProcessDefinitionId(processMap.get("processDefinitionId"));
        costInfoEntity.setFlowTaskStatus(0);
        costInfoService.addCostInfo(costInfoEntity);

        return new ResMsg<>(CodeEnum.OK);


    }



    /**
     * 差旅费申请
     */
    @Override
    public ResMsg travelExpenseApply(TravelExpenseVo travelExpenseVo) {

        // Saves a travel-expense application. It sends the most master data of the six methods and
        // is the only one that also passes task variable data to the start call.
        TravelExpenseEntity travelExpense = new TravelExpenseEntity();
        BeanUtils.copyProperties(travelExpenseVo,travelExpense);
        travelExpense.setSubject(JSON.toJSONString(travelExpenseVo.getSubject()));
        travelExpense.setCreateTime(new Date());
        // Saving yields the ID sent under id below; a failed check or start deletes this row.
        TravelExpenseEntity save = travelExpenseMapper.save(travelExpense);

        String processDefinitionKey = "projectTravelExpenseApp";


        ResponseResult<FlowEntry> flowEntryResult = flowTaskStart.verifyAndGetFlowEntry(processDefinitionKey);
        if (!flowEntryResult.isSuccess()) {
            travelExpenseMapper.delete(save);
            return ResMsg.newInstance(CodeEnum.FAIL,flowEntryResult);
        }
        FlowEntry flowEntry = flowEntryResult.getData();
        FlowEntryPublish flowEntryPublish = flowEntry.getMainFlowEntryPublish();
        String initTaskInfo = flowEntryPublish.getInitTaskInfo();
        TaskInfoVo taskInfoVo = StrUtil.isBlank(initTaskInfo) ? null : JSON.parseObject(initTaskInfo, TaskInfoVo.class);
        if (taskInfoVo != null) {
            String loginName = TokenData.takeFromRequest().getLoginName();
            taskInfoVo.setAssignedMe(StrUtil.equalsAny(taskInfoVo.getAssignee(), loginName, "${startUserName}"));
        }
        FlowTaskCommentDto flowTaskComment = new FlowTaskCommentDto();
        flowTaskComment.setApprovalType("agree"); // 可控制是否提交后自动完成第一个任务

        // Dates, sites and the separate accommodation and meal figures are read from the form as
        // they are; totalFee and totalMoney are both sent, and nothing here checks that they
        // agree.
        Date beginTime = travelExpenseVo.getBeginTime();
        Date endTime = travelExpenseVo.getEndTime();
        String project_name = travelExpenseVo.getProjectName();//名称
        String applicant = travelExpenseVo.getApplicant();//申请人
        String subject = travelExpenseVo.getSubject().toString();
        BigDecimal total_money = travelExpenseVo.getTotalMoney();
        String startSite = travelExpenseVo.getStartSite();
        String endSite = travelExpenseVo.getEndSite();
        BigDecimal accommodationFee = travelExpenseVo.getAccommodationFee();// 住宿费用
        Integer accommodationDays = travelExpenseVo.getAccommodationDays();// 住宿天数
        BigDecimal totalFee = travelExpenseVo.getTotalFee();// 总费用

        String accommodationRemark = travelExpenseVo.getAccommodationRemark();// 住宿费详细说明
        String accommodationPerson = travelExpenseVo.getAccommodationPerson();// 住宿入住人员
        BigDecimal repastFee = travelExpenseVo.getRepastFee();// 餐费
        String repastRemark = travelExpenseVo.getRepastRemark();// 餐费详细说明
        String repastPerson = travelExpenseVo.getRepastPerson();// 餐费用餐人员

        Integer id = save.getId();


        // Keys are the snake_case forms of the form fields, plus id and the travel cost_type
        // label.
        HashMap<String, Object> dataMap = new HashMap<>();


        dataMap.put("project_name",project_name);
        dataMap.put("applicant",applicant);
        dataMap.put("subject",subject);
        dataMap.put("total_money",total_money);
        dataMap.put("begin_time",beginTime);
        dataMap.put("end_time",endTime);
        dataMap.put("start_site",startSite);
        dataMap.put("end_site",endSite);
        dataMap.put("accommodation_fee",accommodationFee);
        dataMap.put("accommodation_days",accommodationDays);
        dataMap.put("total_fee",totalFee);
        dataMap.put("accommodation_remark",accommodationRemark);
        dataMap.put("accommodation_person",accommodationPerson);
        dataMap.put("repast_fee",repastFee);
        dataMap.put("repast_remark",repastRemark);
        dataMap.put("repast_person",repastPerson);

        dataMap.put("id",id);
        dataMap.put("cost_type","差旅费");




        JSONObject masterData = (JSONObject) JSONObject.toJSON(dataMap);


        // The accommodation day count is also passed as task variable data under
        // accommodationDays, so it reaches the start call twice: here in camelCase and in the
        // master data as accommodation_days. The other five methods pass null for this argument.
        Map<String, Object> taskVariableDataMap = new HashMap<>();
        taskVariableDataMap.put("accommodationDays", travelExpenseVo.getAccommodationDays());
        JSONObject taskVariableData = (JSONObject) JSONObject.toJSON(taskVariableDataMap);

        // Same start call as the others, except that the third argument carries the task variable
        // data built above.
        ResMsg resMsg = flowTaskStart.startAndTakeUserTaskSS(processDefinitionKey, flowTaskComment, taskVariableData, masterData, null, null);
        if (!CodeEnum.OK.getCode().equals(resMsg.getCode())) {
            travelExpenseMapper.delete(save);
            return resMsg;
        }
        // Holds processInstanceId and processDefinitionId from the started travel process.
        Map<String,String> processMap=  (Map<String,String>) resMsg.getData();
        CostInfoEntity costInfoEntity = new CostInfoEntity();

        costInfoEntity.setCostType("差旅费");
        UserInfoEntity one = findUser(travelExpenseVo.getApplicant());
        costInfoEntity.setRelevanceUser(one != null ? one.getShowName() : null);
        costInfoEntity.setProjectName(travelExpenseVo.getProjectName());
        costInfoEntity.setPerformAmount(travelExpenseVo.getTotalMoney());
        // applicant must parse as a long, as in the other applicant-based methods; the summary
        // amount is totalMoney, not totalFee.
        costInfoEntity.setProposer(Long.valueOf(travelExpenseVo.getApplicant()));
        costInfoEntity.setApplyCostId(save.getId());
        costInfoEntity.setProcessInstanceId(processMap.get("processInstanceId"));
        costInfoEntity.setProcessDefinitionId(processMap.get("processDefinitionId"));
        costInfoEntity.setFlowTaskStatus(0);
        costInfoService.addCostInfo(costInfoEntity);

        return new ResMsg<>(CodeEnum.OK);



    }

    /**
     * 查询申请用户
     */
    private UserInfoEntity findUser(String userId) {
        // findById returns an Optional, and orElse(null) turns an unknown ID into null, which each
        // caller handles by leaving relevanceUser null.
        Optional<UserInfoEntity> byId = userInfoMapper.findById(userId);
        return byId.orElse(null);
    }


}
