/*
 * Covers invoice upload and the six expense applications. Each application test runs apply, which
 * posts the form as one login and then checks the database and Flowable together: a cost_info row
 * of the right type, a matching row in that type's own table, a running process of the expected
 * definition, and a first task waiting for admin. The last test unpublishes a flow in flow_entry
 * and checks that the refused application leaves neither a process nor a cost row.
 */
package com.teldenor.workFlow.webadmin.teldenor.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.teldenor.workFlow.WebTestBase;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.flowable.engine.RuntimeService;
import org.flowable.engine.TaskService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

/**
 * 发票上传与六种费用申请：保存申请、发起流程、记录费用
 */
class ApplyForCostControllerTest extends WebTestBase {

    @Autowired
    private RuntimeService runtimeService;

    @Autowired
    private TaskService taskService;

    /**
     * url and costType choose the endpoint and the expected cost_type. key is the process
     * definition key. table and idColumn name the per-type table and its key column. extra is a
     * raw JSON fragment of fields the form carries. Returns the process instance id.
     */
    private String apply(String url, String costType, String key, String table, String idColumn, String extra)
        throws Exception {
        // A fresh approved project on each call keeps the cost_info lookup by project_name down to
        // one row; the project id as text is what goes in projectName.
        String project = String.valueOf(newApprovedProject("1"));
        // With an empty extra the text becomes {}, an empty object. createUser and applicant are
        // set to 3, yet the checks expect proposer 2, the id of the signed-in login, so the
        // proposer is expected to come from the login.
        JSONObject body = JSON.parseObject("{" + extra + "}").fluentPut("projectName", project).fluentPut("totalMoney", 88.5).fluentPut("createUser", "3")
            .fluentPut("applicant", "3");
        assertEquals(200, post("zhangsan", url, body).getIntValue("code"));
        // queryForMap needs exactly one row, which the fresh project provides.
        Map<String, Object> cost = jdbcTemplate.queryForMap("SELECT * FROM cost_info WHERE project_name = ?", project);
        assertEquals(costType, cost.get("cost_type"));
        assertEquals(2L, cost.get("proposer"));
        assertEquals("张三", cost.get("relevance_user"));
        // compareTo ignores scale, so 88.5 equals a stored 88.50.
        assertEquals(0, new BigDecimal("88.5").compareTo((BigDecimal) cost.get("perform_amount")));
        // apply_cost_id links the cost row to its application; exactly one application row must
        // carry that id and project.
        assertEquals(1, jdbcTemplate.queryForObject("SELECT count(*) FROM " + table + " WHERE " + idColumn
            + " = ? AND project_name = ?", Integer.class, cost.get("apply_cost_id"), project));
        String pid = (String) cost.get("process_instance_id");
        // singleResult gives null when no such instance is running, which fails the test here.
        assertEquals(key, runtimeService.createProcessInstanceQuery().processInstanceId(pid).singleResult()
            .getProcessDefinitionKey());
        // Exactly one task is expected, assigned to admin; more than one would make singleResult
        // throw.
        assertEquals("admin", taskService.createTaskQuery().processInstanceId(pid).singleResult().getAssignee());
        return pid;
    }

    @Test
    void invoiceUploadStoresEveryFileAndAnswersTheirPaths() throws Exception {
        // Both files use the part name invoicesList, so the endpoint receives them as one list.
        JSONObject res = JSON.parseObject(mockMvc.perform(multipart("/apply/invoiceUpLoad")
            .file(new MockMultipartFile("invoicesList", "a.pdf", null, "A".getBytes()))
            .file(new MockMultipartFile("invoicesList", "b.png", null, "BB".getBytes())).header("Authorization", "admin"))
            .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
        assertEquals(200, res.getIntValue("code"));
        String data = res.getString("data");
        // data is expected as text in List.toString form, such as [first, second]; dropping the
        // brackets and splitting on comma-space yields each stored path.
        String[] paths = data.substring(1, data.length() - 1).split(", ");
        assertEquals(2, paths.length);
        // Each stored path must sit under target/test-upload, resolved the same absolute,
        // normalized way. The first must keep its .pdf extension, and each file must hold the
        // uploaded bytes unchanged.
        String dir = Paths.get("target/test-upload").toAbsolutePath().normalize().toString();
        assertTrue(paths[0].startsWith(dir) && paths[0].endsWith(".pdf") && paths[1].startsWith(dir));
        assertEquals("A", Files.readString(Paths.get(paths[0])));
        assertEquals("BB", Files.readString(Paths.get(paths[1])));
    }

    @Test
    void invoiceUploadWithoutFilesFails() throws Exception {
        // An empty JSON body carries no files, so the reply code is 500 while HTTP stays 200, as
        // post requires.
        assertEquals(500, post("admin", "/apply/invoiceUpLoad", "{}").getIntValue("code"));
    }

    @Test
    void communicationApplicationStartsItsFlow() throws Exception {
        apply("/apply/addCommunication", "通讯费", "projectCommunicationAppF", "communication_info", "communication_id", "");
    }

    @Test
    void purchaseApplicationStartsItsFlow() throws Exception {
        // Purchase, traffic, repast and travel forms are sent with their list field as an empty
        // array through extra.
        apply("/apply/addpurchase", "采购费", "projectPurchaseApp", "purchase_info", "purchase_id",
            "\"purchaseMessage\":[]");
    }

    @Test
    void restApplicationStartsItsFlow() throws Exception {
        apply("/apply/addRest", "其他费用", "projeRestsInfoApp", "rests_info", "rests_id", "");
    }

    @Test
    void trafficApplicationStartsItsFlow() throws Exception {
        apply("/apply/trafficExpenseApply", "交通费", "projectTrafficExpenseApp", "traffic_expense", "id",
            "\"subject\":[]");
    }

    @Test
    void repastApplicationStartsItsFlow() throws Exception {
        apply("/apply/repastExpenseApply", "餐饮费", "projectRepastExpenseApp", "repast_expense", "id",
            "\"subject\":[]");
    }

    @Test
    void travelApplicationStartsItsFlowWithTheAccommodationDays() throws Exception {
        // Travel also sends beginTime and accommodationDays, and the day count must reach the
        // process as the variable accommodationDays with value 2.
        String pid = apply("/apply/travelExpenseApply", "差旅费", "projectTravelExpenseApp", "travel_expense", "id",
            "\"subject\":[],\"beginTime\":\"2026-12-01 08:00:00\",\"accommodationDays\":2");
        assertEquals(2, runtimeService.getVariable(pid, "accommodationDays"));
    }

    @Test
    void unpublishedFlowAnswersFailAndStartsNothing() throws Exception {
        String key = "projectRepastExpenseApp";
        String project = String.valueOf(newApprovedProject("1"));
        // Existing instances of the key are counted first, because earlier tests may have started
        // some.
        long before = runtimeService.createProcessInstanceQuery().processDefinitionKey(key).count();
        // Status 0 unpublishes the flow for this test only; the finally block restores 1 so later
        // tests in the shared database can still start it.
        jdbcTemplate.update("UPDATE flow_entry SET status = 0 WHERE process_definition_key = ?", key);
        try {
            assertEquals(500, post("zhangsan", "/apply/repastExpenseApply", "{\"projectName\":\""
                + project + "\",\"subject\":[]}").getIntValue("code"));
        } finally {
            jdbcTemplate.update("UPDATE flow_entry SET status = 1 WHERE process_definition_key = ?", key);
        }
        // The refused application must start no process and write no cost row for its project.
        assertEquals(before, runtimeService.createProcessInstanceQuery().processDefinitionKey(key).count());
        assertEquals(0, jdbcTemplate.queryForObject("SELECT count(*) FROM cost_info WHERE project_name = ?",
            Integer.class, project));
    }
}
