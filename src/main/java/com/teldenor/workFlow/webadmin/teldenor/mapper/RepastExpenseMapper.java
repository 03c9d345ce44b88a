package com.teldenor.workFlow.webadmin.teldenor.mapper;

import com.teldenor.workFlow.webadmin.teldenor.entity.RepastExpenseEntity;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 餐饮费申请
 */
public interface RepastExpenseMapper extends JpaRepository<RepastExpenseEntity, Integer> {
}
