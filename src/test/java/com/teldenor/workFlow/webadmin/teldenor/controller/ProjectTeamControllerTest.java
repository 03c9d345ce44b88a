/*
 * Exercises the project-team and user endpoints over HTTP and checks each response against rows
 * read back with jdbcTemplate from project_team_info, relevance_project_info and work_sys_user.
 * Every test creates its own projects and teams, and adds System.nanoTime to each team name so
 * lookups by name hit exactly one row. The helper team() chains addTeam with an id lookup. The
 * helpers members() and userProjects() read membership from the database side and from the API
 * side. The expected codes are 2002 for a team name already in use and 2003 for a project that
 * already has a team.
 */
package com.teldenor.workFlow.webadmin.teldenor.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldenor.workFlow.WebTestBase;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * 团队与用户管理接口
 */
class ProjectTeamControllerTest extends WebTestBase {

    /**
     * Asserts code 200 before the lookup, so a refused add fails here. queryForObject throws
     * unless exactly one row matches, which is why every caller passes a name that no other team
     * has.
     */
    private Integer team(String name, Integer projectId, String users) throws Exception {
        assertEquals(200, addTeam(name, projectId, users));
        return jdbcTemplate.queryForObject("SELECT project_team_id FROM project_team_info WHERE project_team_name = ?",
            Integer.class, name);
    }

    private int rename(Integer teamId, String name) throws Exception {
        // The id is written as a bare JSON number and the name as a JSON string. Only the
        // response's code field is returned, so callers check the saved name with SQL.
        return post("admin", "/projectTeam/updateProjectTeam", "{\"projectTeamId\":" + teamId + ",\"projectTeamName\":\""
            + name + "\"}").getIntValue("code");
    }

    private int addTeam(String name, Integer projectId, String users) throws Exception {
        // users is either empty or a query string such as "?userId=2&userId=3"; the repeated
        // userId parameters carry the members to add. projectId goes in the body as a quoted
        // string.
        return post("admin", "/projectTeam/addProjectTeam" + users, "{\"projectTeamName\":\"" + name + "\",\"projectId\":\""
            + projectId + "\"}").getIntValue("code");
    }

    private List<String> members(Integer teamId) {
        // Sorted by user_id so the result can be compared with List.of("2","3") whatever order the
        // rows were inserted in.
        return jdbcTemplate.queryForList("SELECT user_id FROM relevance_project_info WHERE project_team_id = ? ORDER BY user_id",
            String.class, String.valueOf(teamId));
    }

    private List<String> values(JSONArray array, String key) {
        // Casts each array element to JSONObject; an element without the key yields null in the
        // list.
        return array.stream().map(o -> ((JSONObject) o).getString(key)).collect(Collectors.toList());
    }

    private List<String> userProjects(String userId) throws Exception {
        // Returns the projectId of every entry the API lists for the user, which lets tests see
        // membership changes from the user's side.
        return values(post("admin", "/projectTeam/findUserProject?userId=" + userId, "{}").getJSONArray("data"), "projectId");
    }

    @Test
    void addTeamWithUsersRefusesTakenNameAndProjectWithATeam() throws Exception {
        Integer projectId = newApprovedProject("2");
        String name = "团队" + System.nanoTime();
        Integer teamId = team(name, projectId, "?userId=2&userId=3");
        assertEquals(List.of("2", "3"), members(teamId));
        // A fresh project is used so that only the name clashes, giving 2002.
        assertEquals(2002, addTeam(name, newApprovedProject("2"), ""));
        // The name with "b" added is unused, so only the clash with the project's existing team
        // remains, giving 2003.
        assertEquals(2003, addTeam(name + "b", projectId, ""));
    }

    @Test
    void listShowsProjectNames() throws Exception {
        Integer projectId = newApprovedProject("2");
        String name = "团队" + System.nanoTime();
        team(name, projectId, "");
        // Filtering on the unique name means the page must hold exactly this team, so total is 1
        // and the list's first entry is the one to check.
        JSONObject page = post("admin", "/projectTeam/findProjectTeamAll?pageIndex=1&pageSize=10",
            "{\"projectTeamName\":\"" + name + "\"}").getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        assertEquals(jdbcTemplate.queryForObject("SELECT project_name FROM project_info WHERE project_id = ?", String.class,
            projectId), page.getJSONArray("list").getJSONObject(0).getString("projectName"));
    }

    @Test
    void teamUsersAreShownThroughUserView() throws Exception {
        Integer teamId = team("团队" + System.nanoTime(), newApprovedProject("2"), "?userId=2&userId=3");
        JSONObject page = post("admin", "/projectTeam/findProjectTeamUser?pageIndex=1&pageSize=10&projectTeamId=" + teamId,
            "{}").getJSONObject("data");
        assertEquals(2, page.getIntValue("total"));
        // Order matters: user 2 must come back as zhangsan ahead of user 3 as lisi.
        assertEquals(List.of("zhangsan", "lisi"), values(page.getJSONArray("list"), "loginName"));
    }

    @Test
    void addUsersNamesExistingMembersAndAddsTheRest() throws Exception {
        Integer teamId = team("团队" + System.nanoTime(), newApprovedProject("2"), "?userId=2");
        // User 2 is already a member, but the call still returns 200. Its data names the existing
        // member, and only user 3 is inserted, so no duplicate membership row appears.
        JSONObject res = post("admin", "/projectTeam/addProjectTeamUser?userId=2&userId=3", "{\"projectTeamId\":" + teamId + "}");
        assertEquals(200, res.getIntValue("code"));
        assertEquals("张三已存在", res.getString("data"));
        assertEquals(List.of("2", "3"), members(teamId));
    }

    @Test
    void projectTeamUsersAndUserProjects() throws Exception {
        Integer projectId = newApprovedProject("2");
        team("团队" + System.nanoTime(), projectId, "?userId=2&userId=3");
        assertEquals(List.of("张三", "李四"), values(post("admin", "/projectTeam/findTeamUser",
            "{\"projectId\":\"" + projectId + "\"}").getJSONArray("data"), "showName"));
        // Membership in the project's team is enough for user 3 to list the project.
        assertTrue(userProjects("3").contains("" + projectId));
    }

    @Test
    void removeUsersLeavesTheOthers() throws Exception {
        Integer projectId = newApprovedProject("2");
        Integer teamId = team("团队" + System.nanoTime(), projectId, "?userId=2&userId=3");
        assertEquals(200, post("admin", "/projectTeam/removeUser?userId=3", "{\"projectTeamId\":" + teamId + "}")
            .getIntValue("code"));
        // Only the named user is removed, and user 2 stays in the team.
        assertEquals(List.of("2"), members(teamId));
        assertFalse(userProjects("3").contains("" + projectId));
    }

    @Test
    void renameRefusesAnotherTeamsName() throws Exception {
        Integer teamId = team("团队" + System.nanoTime(), newApprovedProject("2"), "");
        String taken = "团队" + System.nanoTime();
        team(taken, newApprovedProject("2"), "");
        String name = "改名" + System.nanoTime();
        assertEquals(2002, rename(teamId, taken));
        // Exactly one row still carries the taken name, so the refused rename changed nothing.
        assertEquals(1, jdbcTemplate.queryForList("SELECT 1 FROM project_team_info WHERE project_team_name = ?", taken).size());
        // The same team can then take an unused name, so the refusal was caused only by the clash.
        assertEquals(200, rename(teamId, name));
        assertEquals(name, jdbcTemplate.queryForObject("SELECT project_team_name FROM project_team_info "
            + "WHERE project_team_id = ?", String.class, teamId));
    }

    @Test
    void deleteTeams() throws Exception {
        Integer teamId = team("团队" + System.nanoTime(), newApprovedProject("2"), "");
        // The body is a JSON array of objects with a projectTeamId each, so several teams can be
        // sent in one call. A row count of zero afterwards means the team row is removed, not just
        // flagged.
        assertEquals(200, post("admin", "/projectTeam/deleteBatch", "[{\"projectTeamId\":" + teamId + "}]").getIntValue("code"));
        assertTrue(jdbcTemplate.queryForList("SELECT 1 FROM project_team_info WHERE project_team_id = ?", teamId).isEmpty());
    }

    @Test
    void principalListNamesUsers() throws Exception {
        JSONArray users = post("admin", "/projectTeam/findPrincipal", "{}").getJSONArray("data");
        // Finds the position of user id "2" and reads userName at the same index. If the id were
        // absent, indexOf would return -1 and get would throw, failing the test.
        assertEquals("张三", values(users, "userName").get(values(users, "userId").indexOf("2")));
    }

    @Test
    void addFindUpdateAndDeleteUser() throws Exception {
        String login = "u" + System.nanoTime();
        assertEquals(200, post("admin", "/projectTeam/addUser",
            "{\"loginName\":\"" + login + "\",\"showName\":\"王五\",\"deptId\":3}").getIntValue("code"));
        // The login name is unique per run, so this resolves the one user just added.
        String userId = jdbcTemplate.queryForObject("SELECT user_id FROM work_sys_user WHERE login_name = ?", String.class, login);
        JSONObject user = post("admin", "/projectTeam/findById?userId=" + userId, "{}").getJSONObject("data");
        assertEquals("王五", user.getString("showName"));
        // The object returned by findById is changed in place and posted back whole, so updateUser
        // receives every field it returned.
        user.put("showName", "王六");
        assertEquals(200, post("admin", "/projectTeam/updateUser", user).getIntValue("code"));
        assertEquals("王六", jdbcTemplate.queryForObject("SELECT show_name FROM work_sys_user WHERE user_id = ?",
            String.class, userId));
        assertEquals(200, post("admin", "/projectTeam/deleteBatchUser", "[{\"userId\":\"" + userId + "\"}]").getIntValue("code"));
        // The row is gone after deleteBatchUser, so user deletion removes the row outright.
        assertTrue(jdbcTemplate.queryForList("SELECT 1 FROM work_sys_user WHERE user_id = ?", userId).isEmpty());
    }
}
