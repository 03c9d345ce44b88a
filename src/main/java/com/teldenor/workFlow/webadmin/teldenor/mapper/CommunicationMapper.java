package com.teldenor.workFlow.webadmin.teldenor.mapper;

import com.teldenor.workFlow.webadmin.teldenor.entity.CommunicationInfoEntity;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 通讯费申请
 */
public interface CommunicationMapper extends JpaRepository<CommunicationInfoEntity, Integer> {
}
