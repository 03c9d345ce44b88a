/*
 * Declares one entry point for each expense category: communication, purchase, other, traffic,
 * meal and travel. Each takes that category's form object and answers with a ResMsg that holds a
 * code, a message and optional data.
 */
package com.teldenor.workFlow.webadmin.teldenor.service;

import com.teldenor.workFlow.webadmin.teldenor.vo.CommunicationInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.PurchaseInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.RepastExpenseVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.ResMsg;
import com.teldenor.workFlow.webadmin.teldenor.vo.RestsInfoVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.TrafficExpenseVo;
import com.teldenor.workFlow.webadmin.teldenor.vo.TravelExpenseVo;

/**
 * 费用申请服务：保存申请单、发起审批流程并记录费用
 */
public interface ApplyForCostService {

    ResMsg addCommunication(CommunicationInfoVo communicationInfoVo);

    ResMsg addpurchase(PurchaseInfoVo purchaseInfoVo);

    ResMsg addRest(RestsInfoVo restsInfoVo);

    /**
     * The traffic form reuses the travel form's line-item type for its subject list, so both
     * categories share one detail layout.
     */
    ResMsg trafficExpenseApply(TrafficExpenseVo trafficExpenseVo);

    ResMsg repastExpenseApply(RepastExpenseVo repastExpenseVo);

    ResMsg travelExpenseApply(TravelExpenseVo travelExpenseVo);
}
