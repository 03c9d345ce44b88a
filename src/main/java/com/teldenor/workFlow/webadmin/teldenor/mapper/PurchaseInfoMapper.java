package com.teldenor.workFlow.webadmin.teldenor.mapper;

import com.teldenor.workFlow.webadmin.teldenor.entity.PurchaseInfoEntity;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 采购费申请
 */
public interface PurchaseInfoMapper extends JpaRepository<PurchaseInfoEntity, Integer> {
}
