package com.teldenor.workFlow.webadmin.teldenor.mapper;

import com.teldenor.workFlow.webadmin.teldenor.entity.TaskInfoEntity;

import java.util.Map;

import javax.transaction.Transactional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;

/**
 * 项目任务
 */
public interface TaskInfoMapper extends JpaRepository<TaskInfoEntity, Integer> {

    /**
     * 分页查询未删除的任务，新建的在前；空字符串的条件不参与筛选，任务目标按包含匹配
     */
    @Query(value = "SELECT t.task_id taskId,t.target_task targetTask,t.task_status taskStatus,t.task_priority taskPriority,"
        + "t.task_participant taskParticipant,t.start_time startTime,t.end_time endTime,t.task_creator taskCreator,"
        + "t.task_index taskIndex,t.task_standard taskStandard,t.task_statements taskStatements,t.project_id projectId,"
        + "t.create_date createDate,t.flow_task_status flowTaskStatus,t.process_instance_id processInstanceId,"
        + "t.process_definition_id processDefinitionId FROM task_info t "
        + "WHERE if( ?1 !='', t.target_task like %?1% , 1=1) and if( ?2 !='', t.task_status=?2 , 1=1) and "
        + "t.is_delete='1' order by t.create_date desc", countQuery = "SELECT count(1) FROM task_info t "
        + "WHERE if( ?1 !='', t.target_task like %?1% , 1=1) and if( ?2 !='', t.task_status=?2 , 1=1) and "
        + "t.is_delete='1' ",
        nativeQuery = true)
    Page<Map<String, String>> findTaskInfo(String targetTask, String taskStatus, Pageable pageable);

    /**
     * 统计同名任务数
     */
    int countByTargetTaskEqualsAndIsDeleteEquals(String targetTask, String isDelete);

    /**
     * 逻辑删除任务
     */
    @Transactional
    @Modifying
    @Query(value = "update task_info SET is_delete='-1' WHERE task_id = ?1", nativeQuery = true)
    void deleteTask(Integer taskId);

    /**
     * 完成未删除的任务，返回更新行数
     */
    @Transactional
    @Modifying
    @Query(value = "update task_info SET task_status='3' WHERE task_id = ?1 and is_delete='1'", nativeQuery = true)
    int performTask(Integer taskId);
}
