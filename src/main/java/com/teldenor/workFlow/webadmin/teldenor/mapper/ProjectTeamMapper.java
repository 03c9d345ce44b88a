package com.teldenor.workFlow.webadmin.teldenor.mapper;

import com.teldenor.workFlow.webadmin.teldenor.entity.ProjectTeamInfoEntity;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * 项目团队
 */
public interface ProjectTeamMapper extends JpaRepository<ProjectTeamInfoEntity, Integer> {

    /**
     * 按团队名称模糊查询（名称任意位置包含）
     */
    @Query("select t from ProjectTeamInfoEntity t where t.projectTeamName like %?1%")
    Page<ProjectTeamInfoEntity> findAllByProjectTeamNameLike(String projectTeamName, Pageable pageable);

    /**
     * 查询项目的团队
     */
    List<ProjectTeamInfoEntity> findByProjectIdEquals(String projectId);

    /**
     * 按团队名称精确查询
     */
    List<ProjectTeamInfoEntity> findByProjectTeamNameEquals(String projectTeamName);
}
