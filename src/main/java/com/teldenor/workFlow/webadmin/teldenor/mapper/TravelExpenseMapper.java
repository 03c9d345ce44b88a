package com.teldenor.workFlow.webadmin.teldenor.mapper;

import com.teldenor.workFlow.webadmin.teldenor.entity.TravelExpenseEntity;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 差旅费申请
 */
public interface TravelExpenseMapper extends JpaRepository<TravelExpenseEntity, Integer> {
}
