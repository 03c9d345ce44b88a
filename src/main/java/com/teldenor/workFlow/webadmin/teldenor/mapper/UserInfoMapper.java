package com.teldenor.workFlow.webadmin.teldenor.mapper;

import com.teldenor.workFlow.webadmin.teldenor.entity.UserInfoEntity;

import java.util.List;
import java.util.Map;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/***
 * 用户查询相关
 *
 */
public interface UserInfoMapper extends JpaRepository<UserInfoEntity, String>,
    JpaSpecificationExecutor<UserInfoEntity> {

    /**
     * 获取全部用户
     *
     * @return List
     */
    @Query(value = "SELECT user.user_id userId,user.show_name userName FROM work_sys_user user WHERE deleted_flag =1 ",
        nativeQuery = true)
    List<Map<String, String>> getProUserAll();

    /**
     * 通过用户id 查询全部用户
     *
     * @param userId 用户id
     * @return List
     */
    @Query(value = "SELECT * FROM work_sys_user where user_id in (?1)", countQuery = "SELECT count(1) FROM work_sys_user where user_id in (?1)", nativeQuery = true)
    List<UserInfoEntity> findAllByUserId(List<String> userId);

    /**
     * Find by user id equals user info entity.
     *
     * @param userId the user id
     * @return the user info entity
     */
    @Query(value = "SELECT * FROM work_sys_user where user_id = ?1", countQuery = "SELECT count(1) FROM work_sys_user where user_id in ?1", nativeQuery = true)
    UserInfoEntity findByUserIdEquals(String userId);

    /**
     * Find by login name equals and deleted flag is user info entity.
     *
     * @param loginName   the login name
     * @param deletedFlag the deleted flag
     * @return the user info entity
     */
    UserInfoEntity findByLoginNameEqualsAndDeletedFlagIs(String loginName, int deletedFlag);

    /**
     * Find by user id equals and deleted flag is user info entity.
     *
     * @param userId      the user id
     * @param deletedFlag the deleted flag
     * @return the user info entity
     */
    UserInfoEntity findByUserIdEqualsAndDeletedFlagIs(String userId, int deletedFlag);
}
