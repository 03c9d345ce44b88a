package com.teldenor.workFlow.webadmin.teldenor.mapper;

import com.teldenor.workFlow.webadmin.teldenor.entity.RestsInfoEntity;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 其他费用申请
 */
public interface RestInfoMapper extends JpaRepository<RestsInfoEntity, Integer> {
}
