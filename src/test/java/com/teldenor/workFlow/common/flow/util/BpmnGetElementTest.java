/*
 * Checks BpmnGetElement.getUserTasks, which maps each user-task name to its id in BPMN XML. A
 * packaged process gives its tasks in document order, a task without a name is dropped, and XML
 * that cannot be parsed gives null.
 */
package com.teldenor.workFlow.common.flow.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.util.StreamUtils;

class BpmnGetElementTest {

    @Test
    void userTasksOfAShippedProcessByNameInDocumentOrder() throws Exception {
        String xml = StreamUtils.copyToString(
            new ClassPathResource("processes/projectCommunicationAppF.bpmn20.xml").getInputStream(), StandardCharsets.UTF_8);
        Map<String, String> tasks = new BpmnGetElement().getUserTasks(xml);
        // Comparing toString checks both the pairs and their order, so the returned map must keep
        // insertion order.
        assertEquals("{提交申请=apply, 审批=audit}", tasks.toString());
    }

    @Test
    void userTaskWithoutANameIsLeftOut() {
        assertEquals("{审批=audit}", new BpmnGetElement().getUserTasks("<definitions><process><userTask id=\"apply\"/>"
            + "<userTask id=\"audit\" name=\"审批\"/></process></definitions>").toString());
    }

    @Test
    void malformedXmlAnswersNull() {
        assertNull(new BpmnGetElement().getUserTasks("<definitions><process>"));
    }
}
