/*
 * Tests the task endpoints, creating a fresh approved project and task name before each test.
 * add() posts as zhangsan with optional userId parameters and date fields. addTask() requires code
 * 200 and returns the newest task_id carrying the current name. Results are checked in task_info
 * and in the workflow engine's ACT_RU_TASK table. The expected codes are 1001 for a missing time,
 * 2004 for a live task with the same name, and 500 for refused or failing operations.
 */
package com.teldenor.workFlow.webadmin.teldenor.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.alibaba.fastjson.JSONObject;
import com.teldenor.workFlow.WebTestBase;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 任务管理接口
 */
class TaskInfoControllerTest extends WebTestBase {

    /**
     * Begins with a comma because it is appended after projectId inside the JSON object that add()
     * builds.
     */
    private static final String TIMES = ",\"startTime\":\"2026-12-01\",\"endTime\":\"2026-12-31\"";

    private Integer projectId;

    private String target;

    /**
     * Runs before every test, so each test works on its own project and a task name that no other
     * test uses.
     */
    @BeforeEach
    void newProjectAndTaskName() {
        projectId = newApprovedProject("2");
        target = "任务" + System.nanoTime();
    }

    private JSONObject add(String users, String times) throws Exception {
        return post("zhangsan", "/task/addTaskInfo" + users,
            "{\"targetTask\":\"" + target + "\",\"projectId\":\"" + projectId + "\"" + times + "}");
    }

    private Integer addTask(String users) throws Exception {
        assertEquals(200, add(users, TIMES).getIntValue("code"));
        // MAX picks the latest row with this name, since a soft-deleted task can share it (see the
        // delete test).
        return jdbcTemplate.queryForObject("SELECT MAX(task_id) FROM task_info WHERE target_task = ?", Integer.class, target);
    }

    private Map<String, Object> row(Integer taskId) {
        return jdbcTemplate.queryForMap("SELECT * FROM task_info WHERE task_id = ?", taskId);
    }

    @Test
    void addStartsApprovalAndRefusesMissingTimesAndLiveDuplicates() throws Exception {
        assertEquals(1001, add("?userId=2", ",\"startTime\":\"2026-12-01\"").getIntValue("code"));
        Map<String, Object> task = row(addTask("?userId=2&userId=3"));
        // Participants are stored comma-joined with a trailing comma. A task with participants
        // starts at status "1", while one without starts at "2" (see findAndPerformTask). The flow
        // status starts at 0, and the first approval step is assigned to admin.
        assertEquals("2,3,", task.get("task_participant"));
        assertEquals("1", task.get("task_status"));
        assertEquals(0, task.get("flow_task_status"));
        assertEquals("admin", jdbcTemplate.queryForObject("SELECT ASSIGNEE_ FROM ACT_RU_TASK WHERE PROC_INST_ID_ = ?",
            String.class, task.get("process_instance_id")));
        // A second add under the same name is refused while the first task is live, and only one
        // row exists.
        assertEquals(2004, add("", TIMES).getIntValue("code"));
        assertEquals(1, jdbcTemplate.queryForList("SELECT 1 FROM task_info WHERE target_task = ?", target).size());
    }

    private void addFailsWhile(String broken, String restored) throws Exception {
        // Breaks the data the task flow needs, then expects add to fail with 500. The finally
        // block restores the data even if the assertion fails, so later tests are not left with
        // the broken state.
        jdbcTemplate.update(broken);
        try {
            assertEquals(500, add("?userId=2", TIMES).getIntValue("code"));
        } finally {
            jdbcTemplate.update(restored);
        }
        // No task row survives the failed add, so the insert is undone together with the flow
        // start.
        assertEquals(0, jdbcTemplate.queryForList("SELECT 1 FROM task_info WHERE target_task = ?", target).size());
    }

    @Test
    void addThatCannotStartItsFlowKeepsNoTaskAndCanBeRetried() throws Exception {
        addFailsWhile("UPDATE flow_entry SET status = 0 WHERE entry_id = 8", "UPDATE flow_entry SET status = 1 WHERE entry_id = 8");
        addFailsWhile("UPDATE online_form SET datasource_id = -8 WHERE form_id = 8",
            "UPDATE online_form SET datasource_id = 8 WHERE form_id = 8");
        // With the data restored, the same name can be added. The failed attempts left nothing
        // behind that would trigger the duplicate refusal.
        addTask("?userId=2");
    }

    @Test
    void listShowsProjectNameAndParticipantNames() throws Exception {
        addTask("?userId=2&userId=3");
        JSONObject page = post("admin", "/task/findTaskInfo?pageIndex=1&pageSize=10", "{\"targetTask\":\"" + target + "\"}")
            .getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        JSONObject task = page.getJSONArray("list").getJSONObject(0);
        assertEquals(jdbcTemplate.queryForObject("SELECT project_name FROM project_info WHERE project_id = ?", String.class,
            projectId), task.getString("projectId"));
        assertEquals("张三,李四,", task.getString("taskParticipant"));
    }

    @Test
    void findAndPerformTask() throws Exception {
        Integer taskId = addTask("");
        assertEquals("2", row(taskId).get("task_status"));
        JSONObject found = post("admin", "/task/findTaskById", "{\"taskId\":" + taskId + "}").getJSONObject("data");
        assertEquals(target, found.getString("targetTask"));
        assertEquals(200, post("admin", "/task/performTask", "{\"taskId\":" + taskId + "}").getIntValue("code"));
        // performTask moves a task without participants from status "2" to "3".
        assertEquals("3", row(taskId).get("task_status"));
    }

    @Test
    void deleteRefusedWhileApprovalIsUnfinishedAndSoftDeletesAfter() throws Exception {
        Integer taskId = addTask("?userId=2");
        String ids = "[{\"taskId\":" + taskId + "}]";
        JSONObject refused = post("admin", "/task/deleteTask", ids);
        assertEquals(500, refused.getIntValue("code"));
        assertEquals("任务：[" + target + "] 审批未结束，不可删除！", refused.getString("data"));
        // The refused delete leaves is_delete at "1".
        assertEquals("1", row(taskId).get("is_delete"));
        // Setting flow_task_status to 3 directly stands for a finished approval, after which
        // delete is allowed.
        jdbcTemplate.update("UPDATE task_info SET flow_task_status = 3 WHERE task_id = ?", taskId);
        assertEquals(200, post("admin", "/task/deleteTask", ids).getIntValue("code"));
        // Deletion only sets is_delete to "-1". performTask then refuses the task, and the same
        // name can be added again, because the duplicate check counts only live tasks.
        assertEquals("-1", row(taskId).get("is_delete"));
        assertEquals(500, post("admin", "/task/performTask", "{\"taskId\":" + taskId + "}").getIntValue("code"));
        assertEquals(200, add("", TIMES).getIntValue("code"));
    }
}
