package com.teldenor.workFlow.webadmin.teldenor.mapper;

import com.teldenor.workFlow.webadmin.teldenor.entity.ProjectAuditInfoEntity;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 项目审核记录
 */
public interface ProjectAuditInfoMapper extends JpaRepository<ProjectAuditInfoEntity, Integer> {
}
