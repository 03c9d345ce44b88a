package com.teldenor.workFlow.webadmin.teldenor.mapper;

import com.teldenor.workFlow.webadmin.teldenor.entity.CostInfoEntity;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * 费用记录
 */
public interface CostInfoMapper extends JpaRepository<CostInfoEntity, Integer> {

    /**
     * 分页查询费用记录，新的在前；空字符串的条件不参与筛选
     */
    @Query(value = "SELECT * FROM cost_info c WHERE if( ?1 !='', c.cost_type=?1 , 1=1) and "
        + "if( ?2 !='', c.project_name=?2 , 1=1) order by c.cost_id desc",
        countQuery = "SELECT count(1) FROM cost_info c WHERE if( ?1 !='', c.cost_type=?1 , 1=1) and "
        + "if( ?2 !='', c.project_name=?2 , 1=1)", nativeQuery = true)
    Page<CostInfoEntity> findCostInfo(String costType, String projectName, Pageable pageable);

    /**
     * 分页查询某负责人名下未删除项目的费用记录，新的在前（项目 id 以 CONCAT 转文本，避免排序规则冲突）
     */
    @Query(value = "SELECT c.* FROM cost_info c WHERE c.project_name IN (SELECT CONCAT(p.project_id, '') "
        + "FROM project_info p WHERE p.project_principal = ?1 and p.is_delete='1') order by c.cost_id desc",
        countQuery = "SELECT count(1) FROM cost_info c WHERE c.project_name IN (SELECT CONCAT(p.project_id, '') "
        + "FROM project_info p WHERE p.project_principal = ?1 and p.is_delete='1')", nativeQuery = true)
    Page<CostInfoEntity> findByPrincipal(String projectPrincipal, Pageable pageable);
}
