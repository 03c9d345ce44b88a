/*
 * REST endpoints under /apply for uploading invoice files and submitting six kinds of expense
 * applications. Each submission endpoint reads the logged-in user's id from the request token and
 * writes it into the incoming object as creator or applicant. It then hands the object to
 * ApplyForCostService and returns that service's ResMsg unchanged. Uploads are delegated to
 * FileUtil. None of the mappings names an HTTP method, so each path accepts any method.
 */
package com.teldenor.workFlow.webadmin.teldenor.controller;

import com.teldenor.workFlow.common.core.object.TokenData;
import com.teldenor.workFlow.webadmin.teldenor.enums.CodeEnum;
import com.teldenor.workFlow.webadmin.teldenor.service.ApplyForCostService;
import com.teldenor.workFlow.webadmin.teldenor.service.impl.FileUtil;
import com.teldenor.workFlow.webadmin.teldenor.vo.CommunicationInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.PurchaseInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.RepastExpenseVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.ResMsg;
import com.teldenor.workFlow.webadmin.teldenor.vo.RestsInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.TrafficExpenseVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.TravelExpenseVo;

import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 费用申请管理页面接口
 */
@RestController
@RequestMapping("/apply")

public class ApplyForCostController {

    /**
     * Receives each submitted object only after the current user has been set on it.
     */
    @Autowired
    private ApplyForCostService  applyForCostService;

    @Resource
    private FileUtil fileUtil;

    /**
     * 发票上传
     * @param  invoicesList 发票文件列表
     */
    @CrossOrigin
    @RequestMapping("/invoiceUpLoad")
    public ResMsg invoiceUpLoad(@RequestParam(value = "invoicesList",required = false) List<MultipartFile> invoicesList){

        //文件上传
        if (!StringUtils.isEmpty(invoicesList)){
            //调用上传服务上传文件
            List<String> strings = fileUtil.uploadList(invoicesList);
            if (strings!=null){
                // The message carries the List's toString form, e.g. two paths a and b become "[a,
                // b]", so the client has to parse that bracketed text.
                return new ResMsg(CodeEnum.OK,strings.toString());
            }
            // A null result from uploadList is still reported as OK, just without a file list.
            return new ResMsg(CodeEnum.OK);
        }
        // Reached only when the invoicesList parameter is absent. StringUtils.isEmpty(Object) is
        // true just for null or an empty String, so an empty list still goes to uploadList.
        return new ResMsg(CodeEnum.FAIL,"");
    }

    /**
     * 通讯费用提交接口
     * @param   communicationInfoVo
     */
    @RequestMapping("/addCommunication")
    public ResMsg addCommunication(@RequestBody CommunicationInfoVo communicationInfoVo){
        //获取当前登录用户
        Long userId = TokenData.takeFromRequest().getUserId();
        // The user id always comes from the token and overwrites any createUser sent in the body.
        // String.valueOf on a null Long gives the text "null" rather than throwing.
        communicationInfoVo.setCreateUser(String.valueOf(userId));
        return applyForCostService.addCommunication(communicationInfoVo);
    }
    
    /**
     * 采购费用提交接口
     * @param  purchaseInfoVo
     */
    @RequestMapping("/addpurchase")
    public ResMsg addpurchase(@RequestBody PurchaseInfoVo  purchaseInfoVo){
        //获取当前登录用户
        Long userId = TokenData.takeFromRequest().getUserId();
        // Same pattern as addCommunication: the token's user id replaces createUser before the
        // service call.
        purchaseInfoVo.setCreateUser(String.valueOf(userId));
        return  applyForCostService.addpurchase(purchaseInfoVo);
    }


    /**
     * 其他费用提交接口
     * @param  restsInfoVo
     */
    @RequestMapping("/addRest")
    public ResMsg addRest(@RequestBody RestsInfoVo restsInfoVo){
        //获取当前登录用户
        Long userId = TokenData.takeFromRequest().getUserId();
        // The body's createUser is replaced by the token user here as well.
        restsInfoVo.setCreateUser(String.valueOf(userId));
        return applyForCostService.addRest(restsInfoVo);
    }


    /**
     * 交通费申请提交接口
     * @param  trafficExpenseVo
     */
    @RequestMapping("/trafficExpenseApply")
    public ResMsg trafficExpenseApply(@RequestBody  TrafficExpenseVo trafficExpenseVo, HttpServletRequest request){
        //获取当前登录用户
        Long userId = TokenData.takeFromRequest().getUserId();
        // Expense applications record the user as applicant rather than createUser, again
        // overwriting any value sent by the client.
        trafficExpenseVo.setApplicant(String.valueOf(userId));
        return  applyForCostService.trafficExpenseApply(trafficExpenseVo);
    }

    /**
     *  餐费申请提交
     * @param repastExpenseVo
     */
    @RequestMapping("/repastExpenseApply")
    public ResMsg repastExpenseApply(@RequestBody RepastExpenseVo repastExpenseVo,HttpServletRequest request){
        //获取当前登录用户
        Long userId = TokenData.takeFromRequest().getUserId();
        // Meal expenses set applicant from the token in the same way as traffic expenses.
        repastExpenseVo.setApplicant(String.valueOf(userId));
        return applyForCostService.repastExpenseApply(repastExpenseVo);
    }

    /**
     * 差旅费用报销
     * @param travelExpenseVo
     */
    @RequestMapping("/travelExpenseApply")
    public ResMsg travelExpenseApply(@RequestBody TravelExpenseVo travelExpenseVo, HttpServletRequest request){
        //获取当前登录用户
        Long userId = TokenData.takeFromRequest().getUserId();
        // Travel reimbursements likewise take the applicant from the token, never from the body.
        travelExpenseVo.setApplicant(String.valueOf(userId));
        return applyForCostService.travelExpenseApply(travelExpenseVo);
    }
}
