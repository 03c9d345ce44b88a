/*
 * Tests the cost endpoints and the runtime task lists shown to approvers. Costs are either
 * inserted directly by cost or created for real by traffic, which runs the traffic application and
 * so also starts a Flowable process. The list tests check the endpoints against Flowable itself:
 * waiting counts active tasks assigned to admin for given keys, find picks a task by process
 * instance id, and pagedTask checks the first and last pages against that count. Because the
 * database is shared, tests loop until enough tasks exist and compare totals before and after
 * their own inserts.
 */
package com.teldenor.workFlow.webadmin.teldenor.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldenor.workFlow.WebTestBase;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.flowable.engine.TaskService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 费用记录的查改删与在途任务列表
 */
class CostInfoControllerTest extends WebTestBase {

    /**
     * Page one of ten; pagedTask expects this request to return a full page of 10.
     */
    private static final String PAGE_1 = "{\"pageNum\":1,\"pageSize\":10}";

    /**
     * Definition keys of the six expense flows, used to count what the expense list should hold.
     */
    private static final String[] EXPENSE = {"projectCommunicationAppF", "projectPurchaseApp", "projeRestsInfoApp",
        "projectTrafficExpenseApp", "projectRepastExpenseApp", "projectTravelExpenseApp"};

    @Autowired
    private TaskService taskService;

    /**
     * Inserts a cost with amount 10 and proposer 2 and returns the largest cost_id of the project.
     * That is the new row as long as ids rise with each insert. Callers pass a fresh project name
     * so no other rows interfere.
     */
    private Integer cost(String type, String project) {
        jdbcTemplate.update("INSERT INTO cost_info (cost_type, project_name, perform_amount, proposer) VALUES (?, ?, 10, 2)",
            type, project);
        return jdbcTemplate.queryForObject("SELECT max(cost_id) FROM cost_info WHERE project_name = ?", Integer.class, project);
    }

    /**
     * Lists costs one per page, so pageIndex picks a single row. It asserts the total for the
     * filter before returning that page's list. A null costType is dropped when fastjson
     * serializes the body, so no type filter is sent.
     */
    private JSONArray costs(int pageIndex, String costType, String project, int total) throws Exception {
        JSONObject data = post("admin", "/cost/findCostInfoAll", new JSONObject().fluentPut("pageIndex", pageIndex)
            .fluentPut("pageSize", 1).fluentPut("costType", costType).fluentPut("projectName", project)).getJSONObject("data");
        assertEquals(total, data.getIntValue("total"));
        return data.getJSONArray("list");
    }

    /**
     * Cost audit list for the login lisi, one row per page; callers read total and the first
     * entry.
     */
    private JSONObject audit() throws Exception {
        return post("lisi", "/cost/findProjectAuditList", "{\"pageIndex\":1,\"pageSize\":1}").getJSONObject("data");
    }

    /**
     * Files a traffic expense of 66 on the project, passing its id as text, then reads that
     * project's newest cost row, which carries apply_cost_id and process_instance_id for the
     * checks.
     */
    private Map<String, Object> traffic(Integer project) throws Exception {
        post("zhangsan", "/apply/trafficExpenseApply", new JSONObject().fluentPut("projectName", project.toString())
            .fluentPut("totalMoney", 66).fluentPut("subject", List.of()));
        return jdbcTemplate.queryForMap("SELECT * FROM cost_info WHERE project_name = ? ORDER BY cost_id DESC LIMIT 1",
            project.toString());
    }

    private String projectName(Object id) {
        return jdbcTemplate.queryForObject("SELECT project_name FROM project_info WHERE project_id = ?", String.class, id);
    }

    /**
     * Flowable's own count of active tasks assigned to admin under any of the keys, which is the
     * figure a list's totalCount must equal.
     */
    private long waiting(String... keys) {
        return taskService.createTaskQuery().active().taskAssignee("admin").processDefinitionKeyIn(List.of(keys)).count();
    }

    /**
     * orElseThrow fails the test when the process instance is not in the list.
     */
    private JSONObject find(JSONArray tasks, Object pid) {
        return tasks.stream().map(o -> (JSONObject) o).filter(t -> pid.equals(t.getString("processInstanceId")))
            .findFirst().orElseThrow();
    }

    /**
     * Checks one paged list against Flowable. Page 1 must be full, the last page must hold the
     * remainder, and the two pages must not overlap. Every row must carry the category, and the
     * row for pid must show the initiator, the display name, status 1 and the project.
     */
    private JSONObject pagedTask(String url, String category, Object pid, Object project, String... keys)
        throws Exception {
        JSONObject first = post("admin", url, PAGE_1).getJSONObject("data");
        JSONArray page1 = first.getJSONArray("dataList");
        long total = waiting(keys);
        // Ceiling division: with 23 waiting tasks, last = (23 + 9) / 10 = 3.
        long last = (total + 9) / 10;
        // Only pageNum is sent; the expected tail size below assumes the endpoint then pages by
        // 10.
        JSONArray tail = post("admin", url, "{\"pageNum\":" + last + "}").getJSONObject("data").getJSONArray("dataList");
        assertEquals(total, first.getLongValue("totalCount"));
        assertEquals(10, page1.size());
        // Rows on the last page: for 23 tasks, 23 - 30 + 10 = 3; for exactly 20 it is 10. Callers
        // make the total at least 11 so that last is 2 or more and the tail is a different page.
        assertEquals(total - last * 10 + 10, tail.size());
        // No row of the tail may appear on page 1, which would happen if both requests got the
        // same slice.
        assertTrue(tail.stream().noneMatch(page1::contains));
        // The checks after this cover both pages, so the task for pid may be on either one.
        page1.addAll(tail);
        page1.forEach(o -> assertEquals(category, ((JSONObject) o).getString("categoryName")));
        JSONObject task = find(page1, pid);
        assertEquals("zhangsan", task.getString("processInstanceInitiator"));
        assertEquals("张三", task.getString("showName"));
        assertEquals("1", task.getString("flowTaskStatus"));
        assertEquals(project, task.getInteger("projectId"));
        assertEquals(projectName(project), task.getString("projectName"));
        return task;
    }

    @Test
    void findCostInfoAllPagesNewestFirstByTypeAndProject() throws Exception {
        String project = "p" + System.nanoTime();
        Integer older = cost("通讯费", project);
        cost("采购费", project);
        Integer newest = cost("通讯费", project);
        cost("通讯费", project + "x");
        // Newest first: page 1 holds the later 通讯费 row and page 2 the earlier one, and the total
        // of 2 shows the row on the suffixed name is not matched.
        assertEquals(newest, costs(1, "通讯费", project, 2).getJSONObject(0).getInteger("costId"));
        assertEquals(older, costs(2, "通讯费", project, 2).getJSONObject(0).getInteger("costId"));
        // With no type filter, all three costs of the project count.
        costs(1, null, project, 3);
    }

    @Test
    void updateCostInfoChangesTheGivenFieldsOfAnExistingRow() throws Exception {
        Integer id = cost("餐饮费", "p" + System.nanoTime());
        // Only the fields sent change: amount and relevance user are set while cost_type stays as
        // inserted.
        assertEquals(200, post("admin", "/cost/updateCostInfo", "{\"costId\":" + id + ",\"performAmount\":99.9,"
            + "\"relevanceUser\":\"李四\"}").getIntValue("code"));
        Map<String, Object> row = jdbcTemplate.queryForMap("SELECT * FROM cost_info WHERE cost_id = ?", id);
        assertEquals(0, new BigDecimal("99.9").compareTo((BigDecimal) row.get("perform_amount")));
        assertEquals("李四", row.get("relevance_user"));
        assertEquals("餐饮费", row.get("cost_type"));
        // A cost id with no row gives code 500.
        assertEquals(500, post("admin", "/cost/updateCostInfo", "{\"costId\":-1}").getIntValue("code"));
    }

    @Test
    void deleteCostInfoRemovesTheListedRows() throws Exception {
        String project = "p" + System.nanoTime();
        Integer first = cost("交通费", project);
        Integer second = cost("交通费", project);
        cost("交通费", project);
        // The body is a list of cost objects, and only the two listed ids are removed, leaving one
        // row of the project.
        assertEquals(200, post("admin", "/cost/deleteCostInfo", "[{\"costId\":" + first + "},{\"costId\":" + second
            + "}]").getIntValue("code"));
        assertEquals(1, jdbcTemplate.queryForObject("SELECT count(*) FROM cost_info WHERE project_name = ?",
            Integer.class, project));
    }

    @Test
    void findCostInfoDetailsAnswersTheCostAndItsApplication() throws Exception {
        // A real traffic application is used so the cost row has an application to show.
        Map<String, Object> row = traffic(newApprovedProject("1"));
        JSONObject data = post("admin", "/cost/findCostInfoDetails", "{\"costId\":" + row.get("cost_id") + "}")
            .getJSONObject("data");
        assertEquals(row.get("cost_id"), data.getJSONObject("costInfo").getInteger("costId"));
        // applyInfo must be the application row that apply_cost_id points at; an unknown cost id
        // gives 500.
        assertEquals(row.get("apply_cost_id"), data.getJSONObject("applyInfo").getInteger("id"));
        assertEquals(500, post("admin", "/cost/findCostInfoDetails", "{\"costId\":-1}").getIntValue("code"));
    }

    @Test
    void findProjectAuditListPagesTheCostsOnMyProjects() throws Exception {
        // The audit list already holds rows from other tests, so only the increase is checked.
        int before = audit().getIntValue("total");
        // Only the cost on the project with principal 3 should join this login's list, not the one
        // with principal 2, and the new row must come first.
        Integer mine = cost("采购费", newApprovedProject("3").toString());
        cost("采购费", newApprovedProject("2").toString());
        JSONObject data = audit();
        assertEquals(before + 1, data.getIntValue("total"));
        assertEquals(mine, data.getJSONArray("list").getJSONObject(0).getInteger("costId"));
    }

    @Test
    void listRuntimeTaskShowsTheWaitingApplicationsAndFiltersByProjectName() throws Exception {
        Integer project = newApprovedProject("1");
        Object pid = traffic(project).get("process_instance_id");
        String name = projectName(project);
        // find looks only at the first page of ten, so the new task is expected among the first
        // ten rows.
        JSONObject task = find(post("admin", "/cost/listRuntimeTask", PAGE_1).getJSONObject("data")
            .getJSONArray("dataList"), pid);
        assertEquals("费用报销", task.getString("categoryName"));
        assertEquals(project, task.getInteger("projectId"));
        assertEquals(name, task.getString("projectName"));
        // The fee is expected as text with two decimals, so 66 becomes 66.00.
        assertEquals("66.00", task.getString("applicationFee"));
        assertEquals("交通费", task.getString("costType"));
        assertEquals("1", task.getString("flowTaskStatus"));
        // A projectName filter narrows the list to the one task on that project.
        JSONArray filtered = post("admin", "/cost/listRuntimeTask", "{\"pageNum\":1,\"pageSize\":10,\"projectName\":\""
            + name + "\"}").getJSONObject("data").getJSONArray("dataList");
        assertEquals(1, filtered.size());
        assertEquals(pid, filtered.getJSONObject(0).getString("processInstanceId"));
        // A second application on another project must not enter the filtered count, checked here
        // with a page size of 1.
        traffic(newApprovedProject("1"));
        JSONObject page = post("admin", "/cost/listRuntimeTask", "{\"pageNum\":1,\"pageSize\":1,\"projectName\":\""
            + name + "\"}").getJSONObject("data");
        assertEquals(1, page.getIntValue("totalCount"));
        assertEquals(pid, page.getJSONArray("dataList").getJSONObject(0).getString("processInstanceId"));
    }

    @Test
    void runtimeListsKeepTasksWhoseBusinessDataOrSubmitterIsGone() throws Exception {
        // Three projects set up three broken links: gone loses its project row, noRow loses its
        // application row, and taskProject, used by a task application, loses its project row.
        Integer gone = newApprovedProject("1"), noRow = newApprovedProject("1"), taskProject = newApprovedProject("1");
        Object pidGone = traffic(gone).get("process_instance_id");
        Object pidNoRow = traffic(noRow).get("process_instance_id");
        String target = "任务" + System.nanoTime();
        post("zhangsan", "/task/addTaskInfo", new JSONObject().fluentPut("targetTask", target)
            .fluentPut("projectId", taskProject.toString()).fluentPut("startTime", "2026-12-01").fluentPut("endTime", "2026-12-31"));
        Object pidTask = jdbcTemplate.queryForObject("SELECT process_instance_id FROM task_info WHERE target_task = ?",
            String.class, target);
        // A short-lived login files an application on gone and is then removed, leaving a task
        // whose submitter no longer exists.
        String login = "u" + System.nanoTime();
        jdbcTemplate.update("INSERT INTO work_sys_user (login_name, show_name, dept_id) VALUES (?, '王五', 2)", login);
        post(login, "/apply/trafficExpenseApply", "{\"projectName\":\"" + gone + "\",\"totalMoney\":1,\"subject\":[]}");
        jdbcTemplate.update("DELETE FROM work_sys_user WHERE login_name = ?", login);
        jdbcTemplate.update("DELETE FROM project_info WHERE project_id IN (?, ?)", gone, taskProject);
        jdbcTemplate.update("DELETE FROM online_traffic_expense_apply WHERE project_name = ?", noRow.toString());
        // The list must still answer and keep these tasks. A missing project gives a null
        // projectName on the expense. A missing application row makes costType fall back to the
        // category name. The task whose project is gone shows an empty projectName.
        JSONArray tasks = post("admin", "/cost/listRuntimeTask", PAGE_1).getJSONObject("data").getJSONArray("dataList");
        assertNull(find(tasks, pidGone).getString("projectName"));
        assertEquals("费用报销", find(tasks, pidNoRow).getString("costType"));
        assertEquals("", find(tasks, pidTask).getString("projectName"));
        assertEquals(0, post("admin", "/cost/listRuntimeTask", "{\"pageNum\":1,\"pageSize\":10,\"projectName\":\"无此项目\"}")
            .getJSONObject("data").getIntValue("totalCount"));
        // A submitter who no longer exists is expected to show as an empty showName on the first
        // expense row.
        assertEquals("", post("admin", "/cost/listRuntimeTaskByExpense", PAGE_1).getJSONObject("data")
            .getJSONArray("dataList").getJSONObject(0).getString("showName"));
        // With form 4 switched to datasource -4, both lists must still answer code 200; the
        // finally block puts 4 back for later tests.
        jdbcTemplate.update("UPDATE online_form SET datasource_id = -4 WHERE form_id = 4");
        try {
            assertEquals(200, post("admin", "/cost/listRuntimeTask", PAGE_1).getIntValue("code"));
            assertEquals(200, post("admin", "/cost/listRuntimeTaskByExpense", PAGE_1).getIntValue("code"));
        } finally {
            jdbcTemplate.update("UPDATE online_form SET datasource_id = 4 WHERE form_id = 4");
        }
    }

    @Test
    void expenseTasksArePagedWithTheirApplication() throws Exception {
        // Keeps filing traffic applications until admin has at least 11 expense tasks waiting, so
        // pagedTask gets a full first page and a separate last page; row ends up as the newest
        // application.
        Integer project = newApprovedProject("1");
        Map<String, Object> row;
        do {
            row = traffic(project);
        } while (waiting(EXPENSE) < 11);
        JSONObject task = pagedTask("/cost/listRuntimeTaskByExpense", "费用报销", row.get("process_instance_id"), project,
            EXPENSE);
        // applyDataId must be the application id that the cost row links to.
        assertEquals(row.get("apply_cost_id"), task.getInteger("applyDataId"));
        assertEquals("交通费", task.getString("costType"));
    }

    @Test
    void projectAddTasksArePagedWithTheirProject() throws Exception {
        String name;
        // Same loop for new-project approvals; name ends as the last project added, whose row is
        // read below.
        do {
            name = "新项目" + System.nanoTime();
            post("zhangsan", "/project/addProject", new JSONObject().fluentPut("projectName", name)
                .fluentPut("projectPrincipal", "2"));
        } while (waiting("ProjectAddApplyFlow") < 11);
        Map<String, Object> row = jdbcTemplate.queryForMap("SELECT * FROM project_info WHERE project_name = ?", name);
        pagedTask("/cost/listRuntimeTaskByProjectAdd", "新建项目", row.get("process_instance_id"), row.get("project_id"),
            "ProjectAddApplyFlow");
    }

    @Test
    void taskAddTasksArePagedWithTheirTask() throws Exception {
        Integer project = newApprovedProject("1");
        String target;
        do {
            target = "任务" + System.nanoTime();
            post("zhangsan", "/task/addTaskInfo?userId=2", new JSONObject().fluentPut("targetTask", target)
                .fluentPut("projectId", project.toString()).fluentPut("startTime", "2026-12-01")
                .fluentPut("endTime", "2026-12-31"));
        } while (waiting("projectTaskAddApply") < 11);
        Map<String, Object> row = jdbcTemplate.queryForMap("SELECT * FROM task_info WHERE target_task = ?", target);
        JSONObject task = pagedTask("/cost/listRuntimeTaskByProjectTaskAdd", "新建任务", row.get("process_instance_id"),
            project, "projectTaskAddApply");
        // For task approvals, applyDataId is the id of the task_info row.
        assertEquals(row.get("task_id"), task.getInteger("applyDataId"));
    }

    @Test
    void listsWithoutMatchingTasksAnswerAnEmptyPage() throws Exception {
        // Login and list pairs where no matching task waits: each must answer an empty dataList
        // with totalCount 0 rather than an error.
        String[][] cases = {{"zhangsan", "/cost/listRuntimeTask"}, {"zhangsan", "/cost/listRuntimeTaskByExpense"},
            {"admin", "/cost/listRuntimeTaskByManHour"}};
        for (String[] c : cases) {
            JSONObject data = post(c[0], c[1], PAGE_1).getJSONObject("data");
            assertTrue(data.getJSONArray("dataList").isEmpty());
            assertEquals(0, data.getIntValue("totalCount"));
        }
    }
}
