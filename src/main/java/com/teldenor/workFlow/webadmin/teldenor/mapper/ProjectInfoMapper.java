/*
 * Spring Data JPA repository over project_info that pages searches, updates a project's stage,
 * status and flow status, soft-deletes rows and counts projects per day or month. A row counts as
 * live while is_delete='1'. deleteProject sets that flag to '-1' rather than removing the row, and
 * every native read here filters on '1'. The statistics queries and the name search also require
 * flow_task_status='3'.
 */
package com.teldenor.workFlow.webadmin.teldenor.mapper;

import com.teldenor.workFlow.webadmin.teldenor.entity.ProjectInfoEntity;

import java.util.List;
import java.util.Map;

import javax.transaction.Transactional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

/***
 * 项目阶段相关
 *
 */
public interface ProjectInfoMapper extends JpaRepository<ProjectInfoEntity, Integer>,
    JpaSpecificationExecutor<ProjectInfoEntity> {

    /**
     * Passing an empty string switches a filter off, because MySQL IF then yields 1=1. So
     * findProjectInfo("", "", page) pages every live project, newest first, while ("2", "ab",
     * page) keeps status '2' rows whose name contains "ab". The count query repeats the same WHERE
     * without ORDER BY so the page total matches the rows. Each row comes back as a map keyed by
     * the column aliases.
     */
    @Query(value = "SELECT pro.project_id projectId,pro.project_name projectName,pro.project_stage projectStage,"
        + "pro.project_status projectStatus,pro.project_principal projectPrincipal,pro.create_date createDate,"
        + "pro.flow_task_status flowTaskStatus ,pro.process_instance_id processInstanceId, pro.process_definition_id processDefinitionId "
        + "FROM project_info pro "
        + "WHERE if( ?1 !='', pro.project_status=?1 , 1=1) and if( ?2 !='', pro.project_name like %?2% , 1=1) and "
        + "pro.is_delete='1' order by pro.create_date desc", countQuery = "SELECT count(1) "
        + "FROM project_info pro "
        + "WHERE if( ?1 !='', pro.project_status=?1 , 1=1) and if( ?2 !='', pro.project_name like %?2% , 1=1) and "
        + "pro.is_delete='1' ",
        nativeQuery = true)
    Page<Map<String, String>> findProjectInfo(String projectStatus, String projectName, Pageable pageable);

    @Transactional
    @Modifying
    @Query(value = "update project_info pro SET pro.project_stage = ?1,pro.project_status = ?2 WHERE pro.project_id = ?3", nativeQuery = true)
    void updateProject(String projectStage, String projectStatus, Integer projectId);

    /**
     * Only rows whose flow_task_status is '3' are counted by findProjectNumber and
     * getProjectNumberOfMonth and listed by findAllByProjectName.
     */
    @Transactional
    @Modifying
    @Query(value = "update project_info SET flow_task_status = ?1 WHERE project_id = ?2", nativeQuery = true)
    void updateProjectFlowStatus(String flowTaskStatus, Integer projectId);

    /**
     * The row stays in the table, so the inherited findById still loads it. Only the native
     * queries that require is_delete='1' drop it.
     */
    @Transactional
    @Modifying
    @Query(value = "update project_info SET is_delete='-1' WHERE project_id = ?1", nativeQuery = true)
    void deleteProject(Integer projectId);

    /**
     * Derived query that matches both columns exactly. Passing "1" as isDelete applies the same
     * live-row rule as the native queries.
     */
    List<ProjectInfoEntity> findByProjectPrincipalEqualsAndIsDeleteEquals(String projectPrincipal, String isDelete);

    /**
     * Gets project number.
     *
     * @param times the times
     * @return the project number
     */
    @Transactional
    @Query(value = "SELECT COUNT(*) AS 'num', DATE_FORMAT(create_date,'%Y-%m-%d') AS 'time'  FROM project_info "
                   + "WHERE DATE_FORMAT(create_date, '%Y-%m-%d') IN (?1) and is_delete='1' and flow_task_status='3' "
                   + "GROUP BY DATE_FORMAT(create_date, '%Y-%m-%d') ORDER BY DATE_FORMAT(create_date, '%Y-%m-%d') DESC", nativeQuery = true)
    List<Map<String, Object>> findProjectNumber(List<String> times);

    /**
     * 统计指定月份每个人项目数
     */
    @Transactional
    @Query(value = "SELECT DATE_FORMAT(create_date,'%Y-%m') AS 'time',project_principal projectPrincipal FROM project_info "
                   + "WHERE create_date>= ?1 and  create_date<= ?2 and is_delete='1' and flow_task_status='3' ",
        nativeQuery = true)
    List<Map<String, Object>> getProjectNumberOfMonth(String startDate, String endDate);

    /**
     * Find all by project name list.
     *
     * @param projectName the project name
     * @return the list
     */
    @Query(value = "SELECT pro.*  FROM project_info pro "
                   + "WHERE if( ?1 !='', pro.project_name like %?1% , 1=1) and is_delete='1' and flow_task_status='3' order by pro.create_date desc",
        nativeQuery = true)
    List<ProjectInfoEntity> findAllByProjectName(String projectName);
}
