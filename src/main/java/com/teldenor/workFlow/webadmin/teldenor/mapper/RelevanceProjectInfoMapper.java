/*
 * Spring Data JPA repository over relevance_project_info, which links user ids to project team
 * ids. The team-member lookups join work_sys_user and keep only users whose deleted_flag is 1. The
 * lookup by user, the membership count and removeUser read or delete the link rows directly,
 * without that check. A count above zero from countByUserIdAndProjectTeamId means the pair is
 * already linked. removeUser deletes every link row for the pair, duplicates included.
 */
package com.teldenor.workFlow.webadmin.teldenor.mapper;

import com.teldenor.workFlow.webadmin.teldenor.entity.RelevanceProjectInfoEntity;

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
 * 项目与人员关系相关
 *
 */
public interface RelevanceProjectInfoMapper extends JpaRepository<RelevanceProjectInfoEntity, Integer>,
    JpaSpecificationExecutor<RelevanceProjectInfoEntity> {

    /**
     * 查询机构下的用户
     *
     * @param projectTeamId 机构id
     * @param pageable      分页
     * @return Page
     */
    @Query(value = "SELECT p.user_id userId FROM relevance_project_info p LEFT JOIN work_sys_user w  on p.user_id =w.user_id WHERE w.deleted_flag=1 AND p.project_team_id= ?1 ",
        countQuery = "SELECT count(1) FROM relevance_project_info p LEFT JOIN work_sys_user w  on p.user_id =w.user_id WHERE w.deleted_flag=1 AND p.project_team_id= ?1 ", nativeQuery = true)
    Page<Map<String, Integer>> findByProjectTeamIdEquals(String projectTeamId, Pageable pageable);

    /**
     * Unpaged overload that returns, as strings, the same member ids as the paged query above. The
     * deleted_flag test sits in WHERE, so a link whose user has no work_sys_user row fails it. The
     * LEFT JOIN therefore acts as an inner join, and such ids are left out.
     */
    @Query(value = "SELECT p.user_id userId FROM relevance_project_info p LEFT JOIN work_sys_user w on p.user_id =w.user_id WHERE w.deleted_flag=1 AND p.project_team_id= ?1 ",
        countQuery = "SELECT p.user_id userId FROM relevance_project_info p LEFT JOIN work_sys_user w on p.user_id =w.user_id WHERE w.deleted_flag=1 AND p.project_team_id= ?1 ", nativeQuery = true)
    List<String> findByProjectTeamIdEquals(String projectTeamId);

    /**
     * 根据用户id 查询机构id
     *
     * @param userId 用户id
     * @return List
     */
    @Query(value = "SELECT p.project_team_id projectTeamId FROM relevance_project_info p WHERE p.user_id = ?1 ",
        countQuery = "SELECT count(1) FROM relevance_project_info p WHERE p.user_id = ?1 ", nativeQuery = true)
    List<String> findByUserId(Long userId);

    /**
     * 统计用户与机构的关联数
     *
     * @param userId        用户id
     * @param projectTeamId 机构id
     * @return int
     */
    @Query(value = "SELECT count(1) FROM relevance_project_info p WHERE p.user_id = ?1 and p.project_team_id =?2 ",
        nativeQuery = true)
    int countByUserIdAndProjectTeamId(String userId, Integer projectTeamId);

    /**
     * Remove user.
     *
     * @param projectTeamId the project team id
     * @param userId        the user id
     */
    @Transactional
    @Modifying
    @Query(value = "DELETE  FROM relevance_project_info  WHERE project_team_id=?1 AND user_id =?2 ", nativeQuery = true)
    void removeUser(Integer projectTeamId, Long userId);
}
