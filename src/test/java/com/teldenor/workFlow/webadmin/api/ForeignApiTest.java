/*
 * Exercises the endpoints other services call (user lookup by login name and project lookup by
 * name) plus the admin user view. The foreign calls send an empty Authorization value. Replies are
 * read as raw text because an unknown user gives an empty body rather than JSON.
 */
package com.teldenor.workFlow.webadmin.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.teldenor.workFlow.WebTestBase;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * 供其它服务调用的用户、项目接口，以及用户查看接口
 */
class ForeignApiTest extends WebTestBase {

    /**
     * Unlike post, this asserts no HTTP status and returns the body text as is, so an empty reply
     * can be compared directly.
     */
    private String getText(String url, String loginName) throws Exception {
        return mockMvc.perform(get(url).header("Authorization", loginName)).andReturn().getResponse()
            .getContentAsString(StandardCharsets.UTF_8);
    }

    @Test
    void administratorGetsEveryMenuInShowOrderAndEveryCode() throws Exception {
        JSONObject admin = JSON.parseObject(getText("/foreign/admin/upms/user/getUserInfoByUserName?userName=admin", ""));
        assertTrue(admin.getBoolean("isAdmin"));
        // Comparing the serialized array fixes both the five menu names and their order.
        assertEquals("[\"项目管理\",\"团队管理\",\"任务管理\",\"费用管理\",\"系统管理\"]", admin.getString("menuList"));
        // The administrator is expected to receive ten permission codes.
        assertEquals(10, admin.getJSONArray("userPermsList").size());
    }

    @Test
    void ordinaryUserGetsOnlyWhatTheRoleGrants() throws Exception {
        JSONObject lisi = JSON.parseObject(getText("/foreign/admin/upms/user/getUserInfoByUserName?userName=lisi", ""));
        assertFalse(lisi.getBoolean("isAdmin"));
        assertEquals("[\"费用管理\"]", lisi.getString("menuList"));
        // The ordinary login gets only the one menu and two codes its role grants, and the reply
        // must carry no password.
        assertEquals(2, lisi.getJSONArray("userPermsList").size());
        assertTrue(lisi.getJSONArray("userPermsList").contains("cost:apply"));
        assertNull(lisi.get("password"));
    }

    @Test
    void unknownUserNameAnswersEmpty() throws Exception {
        // A missing user yields an empty body, not a JSON object.
        assertEquals("", getText("/foreign/admin/upms/user/getUserInfoByUserName?userName=nobody", ""));
    }

    @Test
    void projectsByNameAreTheLiveApprovedOnes() throws Exception {
        // Adds an approved project and an unapproved one (flow_task_status 0) whose name is the
        // first name plus a suffix; searching the first name must return only the approved id.
        Integer approved = newApprovedProject("2");
        String name = jdbcTemplate.queryForObject("SELECT project_name FROM project_info WHERE project_id = ?",
            String.class, approved);
        jdbcTemplate.update("INSERT INTO project_info (project_name, project_principal, create_date, flow_task_status, "
            + "is_delete) VALUES (?, '2', NOW(), 0, '1')", name + "待审");
        JSONArray found = JSON.parseObject(getText("/foreign/admin/upms/project/getProjectInfoByProjectName?projectName="
            + name, "")).getJSONArray("data");
        assertEquals(1, found.size());
        assertEquals(approved, found.getJSONObject(0).getInteger("projectId"));
        // An empty projectName must still return data, at least the project created above.
        JSONArray all = JSON.parseObject(getText("/foreign/admin/upms/project/getProjectInfoByProjectName?projectName=",
            "")).getJSONArray("data");
        assertTrue(all.size() >= 1);
    }

    @Test
    void userViewAnswersTheUserOrAnError() throws Exception {
        // The user view is called as a signed-in login. Its data must not contain a password key,
        // and the unknown id 999999 must give success false rather than an HTTP error.
        JSONObject seen = JSON.parseObject(getText("/admin/upms/sysUser/view?userId=2", "admin"));
        assertTrue(seen.getBoolean("success"));
        assertEquals("zhangsan", seen.getJSONObject("data").getString("loginName"));
        assertFalse(seen.getJSONObject("data").containsKey("password"));
        assertFalse(JSON.parseObject(getText("/admin/upms/sysUser/view?userId=999999", "admin")).getBoolean("success"));
    }
}
