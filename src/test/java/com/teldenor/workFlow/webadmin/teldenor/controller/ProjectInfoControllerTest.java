/*
 * Tests the project endpoints over HTTP while reading and shaping project_info rows directly with
 * JdbcTemplate. The helpers look up a project's name or row, patch columns with set, page the
 * admin list, check one login's principal list, and pick a count out of the statistics replies.
 * The statistics tests take a baseline first and expect only their own approved project to move
 * it, because other tests leave projects behind.
 */
package com.teldenor.workFlow.webadmin.teldenor.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldenor.workFlow.WebTestBase;

import java.time.LocalDate;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * 项目管理接口
 */
class ProjectInfoControllerTest extends WebTestBase {

    private String nameOf(Integer id) {
        return jdbcTemplate.queryForObject("SELECT project_name FROM project_info WHERE project_id = ?", String.class, id);
    }

    private Map<String, Object> row(Integer id) {
        return jdbcTemplate.queryForMap("SELECT * FROM project_info WHERE project_id = ?", id);
    }

    /**
     * assignments is raw SQL text for the SET clause, such as flow_task_status = 0, applied to the
     * one project id.
     */
    private void set(Integer id, String assignments) {
        jdbcTemplate.update("UPDATE project_info SET " + assignments + " WHERE project_id = ?", id);
    }

    /**
     * Page 1 of up to 10 projects matching the name and status in the body; an empty status string
     * leaves status unfiltered, as the total of 2 below shows.
     */
    private JSONObject page(String name, String status) throws Exception {
        return post("admin", "/project/findProjectInfo?pageIndex=1&pageSize=10",
            "{\"projectName\":\"" + name + "\",\"projectStatus\":\"" + status + "\"}").getJSONObject("data");
    }

    /**
     * Whether the project id is among the projects returned for the login as principal.
     */
    private boolean listed(String loginName, Integer id) throws Exception {
        return post(loginName, "/project/findPrincipalProject", "{}").getJSONArray("data").stream()
            .anyMatch(o -> id.equals(((JSONObject) o).getInteger("projectId")));
    }

    /**
     * Returns num from the row whose key field equals value; a day or department that is absent
     * counts as 0.
     */
    private int num(String url, String key, String value) throws Exception {
        for (Object o : post("admin", url, "{}").getJSONArray("data")) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return ((JSONObject) o).getIntValue("num");
            }
        }
        return 0;
    }

    /**
     * Reads baseline counts for the day and for 总公司, then adds one approved and one unapproved
     * project of principal 2 dated noon that day. Each count must rise by exactly one, so only
     * approved projects count and user 2's project is counted under 总公司, while 研发部 must show 0.
     */
    private void assertCountedOn(String date, String days, String depts) throws Exception {
        int day = num(days, "time", date);
        int dept = num(depts, "deptName", "总公司");
        set(newApprovedProject("2"), "create_date = '" + date + " 12:00:00'");
        set(newApprovedProject("2"), "create_date = '" + date + " 12:00:00', flow_task_status = 0");
        assertEquals(day + 1, num(days, "time", date));
        assertEquals(dept + 1, num(depts, "deptName", "总公司"));
        assertEquals(0, num(depts, "deptName", "研发部"));
    }

    @Test
    void listShowsCodesAsTextKeepsUnknownCodesAndFiltersByStatus() throws Exception {
        Integer known = newApprovedProject("2");
        String name = nameOf(known);
        set(newApprovedProject("2"), "project_name = '" + name + "x', project_stage = '9', project_status = '9'");
        // The name search also matches the name plus x, giving 2 rows.
        assertEquals(2, page(name, "").getIntValue("total"));
        JSONObject shown = page(name, "1").getJSONArray("list").getJSONObject(0);
        assertEquals(known, shown.getInteger("projectId"));
        // Known codes come back as text: stage and status 1 map to these labels, and principal 2
        // to the user's display name.
        assertEquals("商务调研", shown.getString("projectStage"));
        assertEquals("正常", shown.getString("projectStatus"));
        assertEquals("张三", shown.getString("projectPrincipal"));
        // A code without a label, here 9, comes back unchanged.
        JSONArray raw = page(name, "9").getJSONArray("list");
        assertEquals(1, raw.size());
        assertEquals("9", raw.getJSONObject(0).getString("projectStage"));
        assertEquals("9", raw.getJSONObject(0).getString("projectStatus"));
    }

    @Test
    void searchByNameFindsOnlyApprovedProjects() throws Exception {
        Integer id = newApprovedProject("2");
        set(newApprovedProject("2"), "project_name = '" + nameOf(id) + "x', flow_task_status = 0");
        // Only the approved project is returned; the row with the suffixed name is unapproved.
        JSONArray found = post("admin", "/project/findProjectInfoAll?projectName=" + nameOf(id), "{}").getJSONArray("data");
        assertEquals(1, found.size());
        assertEquals(id, found.getJSONObject(0).getInteger("projectId"));
    }

    @Test
    void detailsShowThePrincipalsName() throws Exception {
        Integer id = newApprovedProject("3");
        JSONObject details = post("admin", "/project/findProjectParticulars", "{\"projectId\":" + id + "}").getJSONObject("data");
        assertEquals(nameOf(id), details.getString("projectName"));
        // Principal id 3 is replaced by the display name.
        assertEquals("李四", details.getString("projectPrincipal"));
    }

    @Test
    void addStartsApprovalWaitingForAdminAndRefusesDuplicateName() throws Exception {
        String name = "新项目" + System.nanoTime();
        String body = "{\"projectName\":\"" + name + "\",\"projectPrincipal\":\"2\",\"projectStage\":\"5\"}";
        // A new project starts unapproved (flow_task_status 0), with its approval task assigned to
        // admin, and its stage is set to 1 although the body sent 5.
        assertEquals(200, post("zhangsan", "/project/addProject", body).getIntValue("code"));
        Map<String, Object> row = jdbcTemplate.queryForMap("SELECT * FROM project_info WHERE project_name = ?", name);
        assertEquals(0, row.get("flow_task_status"));
        assertEquals("1", row.get("project_stage"));
        assertEquals("admin", jdbcTemplate.queryForObject("SELECT ASSIGNEE_ FROM ACT_RU_TASK WHERE PROC_INST_ID_ = ?",
            String.class, row.get("process_instance_id")));
        // Posting the same name again answers 2001 and adds no row.
        assertEquals(2001, post("zhangsan", "/project/addProject", body).getIntValue("code"));
        assertEquals(1, jdbcTemplate.queryForList("SELECT 1 FROM project_info WHERE project_name = ?", name).size());
    }

    @Test
    void updateStoresStageAndStatus() throws Exception {
        Integer id = newApprovedProject("2");
        String body = "{\"projectId\":" + id + ",\"projectStage\":\"4\",\"projectStatus\":\"2\"}";
        assertEquals(200, post("admin", "/project/updateProject", body).getIntValue("code"));
        assertEquals("4", row(id).get("project_stage"));
        assertEquals("2", row(id).get("project_status"));
    }

    @Test
    void deleteSoftDeletesApprovedProjectsAndRefusesUnfinishedApproval() throws Exception {
        Integer done = newApprovedProject("2");
        // Deletion is soft: is_delete becomes '-1' and the project leaves the list.
        assertEquals(200, post("admin", "/project/deleteProjects", "[{\"projectId\":" + done + "}]").getIntValue("code"));
        assertEquals("-1", row(done).get("is_delete"));
        assertEquals(0, page(nameOf(done), "").getIntValue("total"));
        // Mixed batch: flow_task_status 0 and 1 are unfinished approvals and 3 is approved. The
        // reply is 500 and names the refused projects in request order. The approved one in the
        // same batch is still deleted, and the refused ones stay live.
        Integer waiting = newApprovedProject("2"), checking = newApprovedProject("2"), approved = newApprovedProject("2");
        set(waiting, "flow_task_status = 0");
        set(checking, "flow_task_status = 1");
        JSONObject refused = post("admin", "/project/deleteProjects",
            "[{\"projectId\":" + waiting + "},{\"projectId\":" + checking + "},{\"projectId\":" + approved + "}]");
        assertEquals(500, refused.getIntValue("code"));
        assertEquals("项目：[" + nameOf(waiting) + "," + nameOf(checking) + "] 审批未结束，不可删除！", refused.getString("data"));
        assertEquals("1", row(waiting).get("is_delete"));
        assertEquals("-1", row(approved).get("is_delete"));
    }

    @Test
    void principalProjectsAreTheSignedInUsersLiveOnes() throws Exception {
        Integer id = newApprovedProject("3");
        // Only the principal, user 3, sees the project, and once soft-deleted it leaves that list
        // too.
        assertTrue(listed("lisi", id));
        assertFalse(listed("zhangsan", id));
        set(id, "is_delete = '-1'");
        assertFalse(listed("lisi", id));
    }

    @Test
    void attachmentOfAProject() throws Exception {
        Integer id = newApprovedProject("2");
        String file = "附件" + System.nanoTime();
        // The project id is bound as a string.
        jdbcTemplate.update("INSERT INTO accesory_info (project_id, accesory_name) VALUES (?, ?)", "" + id, file);
        assertEquals(file, post("admin", "/project/findAccesoryInfo", "{\"projectId\":" + id + "}")
            .getJSONObject("data").getString("accesoryName"));
        // A project with no attachment still answers code 200, with null data.
        JSONObject none = post("admin", "/project/findAccesoryInfo", "{\"projectId\":" + newApprovedProject("2") + "}");
        assertEquals(200, none.getIntValue("code"));
        assertNull(none.get("data"));
    }

    @Test
    void thisMonthCountsApprovedProjectsPerDayAndUnderTheParentDepartment() throws Exception {
        // Today's date drives the current-month endpoints.
        assertCountedOn(LocalDate.now().toString(), "/project/findProjectNumber", "/project/substepOfProjectNum");
    }

    @Test
    void lastMonthCountsApprovedProjectsPerDayAndUnderTheParentDepartment() throws Exception {
        // minusMonths moves a day that does not exist to the month's last day, and
        // withDayOfMonth(1) then moves to the 1st, so the date always falls in last month.
        String date = LocalDate.now().minusMonths(1).withDayOfMonth(1).toString();
        // 负责人已不是用户、或其部门已不存在的项目不计入
        jdbcTemplate.update("INSERT IGNORE INTO work_sys_user (user_id, login_name, dept_id) VALUES (9001, 'nodept', 999)");
        set(newApprovedProject("999999"), "create_date = '" + date + " 12:00:00'");
        set(newApprovedProject("9001"), "create_date = '" + date + " 12:00:00'");
        // The two projects added above already exist when assertCountedOn takes its baselines. The
        // call therefore checks that the statistics still answer with them present and still rise
        // by exactly one for the new approved project.
        assertCountedOn(date, "/project/findLastMonthProjectNumber",
            "/project/substepOfProjectNumAtLastMonth");
    }
}
