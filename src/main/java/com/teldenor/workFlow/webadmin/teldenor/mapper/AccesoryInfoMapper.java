package com.teldenor.workFlow.webadmin.teldenor.mapper;

import com.teldenor.workFlow.webadmin.teldenor.entity.AccesoryInfoEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * 项目附件
 */
public interface AccesoryInfoMapper extends JpaRepository<AccesoryInfoEntity, Integer> {

    /**
     * 查询项目的附件
     */
    List<AccesoryInfoEntity> findByProjectIdEquals(String projectId);
}
