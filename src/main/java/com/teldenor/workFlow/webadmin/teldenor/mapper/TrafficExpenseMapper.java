package com.teldenor.workFlow.webadmin.teldenor.mapper;

import com.teldenor.workFlow.webadmin.teldenor.entity.TrafficExpenseEntity;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 交通费申请
 */
public interface TrafficExpenseMapper extends JpaRepository<TrafficExpenseEntity, Integer> {
}
