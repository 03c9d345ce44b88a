/*
 * Shared base for the web tests: it gives one Spring Boot context on the test profile, with
 * MockMvc and JdbcTemplate injected. post sends a JSON request as a given login and returns the
 * parsed reply. newApprovedProject writes a ready project row straight into the database. These
 * rows stay in place for later tests, so callers use unique names and before/after counts instead
 * of expecting empty tables.
 */
package com.teldenor.workFlow;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * 测试基类：所有测试类共用同一个应用上下文和测试库
 */
@SpringBootTest
@AutoConfigureMockMvc
@ActiveProfiles("test")
public abstract class WebTestBase {

    @Autowired
    protected MockMvc mockMvc;

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    /**
     * 以 loginName 登录发送 POST 请求，body 为对象或 JSON 文本，返回响应 JSON
     */
    protected JSONObject post(String loginName, String url, Object body) throws Exception {
        // A String body is sent as is, so tests can post raw JSON text; any other object is
        // serialized by fastjson.
        String content = body instanceof String ? (String) body : JSON.toJSONString(body);
        // The login name travels as the Authorization header value. HTTP 200 is required on every
        // call, so a failure shows only in the code field of the JSON reply, as in tests that
        // expect 500.
        String text = mockMvc.perform(MockMvcRequestBuilders.post(url).header("Authorization", loginName)
                .contentType(MediaType.APPLICATION_JSON).content(content))
            .andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.parseObject(text);
    }

    /**
     * 新建一个名称唯一、已审批通过的项目，返回项目 id
     */
    protected Integer newApprovedProject(String principalUserId) {
        // nanoTime keeps the name unique in the shared database, which the id lookup below depends
        // on.
        String name = "测试项目" + System.nanoTime();
        // Stage '1', status '1', flow_task_status 3 and is_delete '1' give the starting row that
        // the project tests patch with set; the delete tests expect is_delete to become '-1'.
        jdbcTemplate.update("INSERT INTO project_info (project_name, project_stage, project_status, project_principal, "
            + "create_date, flow_task_status, is_delete) VALUES (?, '1', '1', ?, NOW(), 3, '1')", name, principalUserId);
        // The id is found again by the unique name; queryForObject fails if the name matches no
        // row or several rows.
        return jdbcTemplate.queryForObject("SELECT project_id FROM project_info WHERE project_name = ?", Integer.class, name);
    }
}
