/*
 * Reads a process-definition XML string and maps each named user task's name to its id. The XML is
 * parsed with external entities and external DTD loading switched off. The first child of the root
 * is taken as the process, and only that element's direct children are scanned, so user tasks
 * nested deeper are not collected.
 */
package com.teldenor.workFlow.common.flow.util;

import java.io.IOException;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class BpmnGetElement {

    /**
     * Returns null when parsing fails; otherwise a LinkedHashMap in document order, where a
     * repeated task name keeps the id of the last such task.
     */
    public Map<String, String> getUserTasks(String xmlDoc){
        StringReader read = new StringReader(xmlDoc);
        InputSource source = new InputSource(read);
        SAXBuilder sb = new SAXBuilder();
        // 禁止解析外部实体和外部DTD
        sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        sb.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        try {
            Document doc = sb.build(source);
            Element root = doc.getRootElement();
            System.out.println("根元素==:"+root.getName());
            List jiedian=root.getChildren();
            // The root must have at least one child element, or get(0) throws.
            Element process=(Element) jiedian.get(0);
            List processChildren = process.getChildren();
            Map<String, String> params = new LinkedHashMap();
            Element et=null;
            for(int i=0;i<processChildren.size();i++){
                 et=(Element) processChildren.get(i);
                 // 没有 name 的用户任务无名可映射，跳过
                 if(et.getName().equals("userTask") && et.getAttribute("name") != null){
                     // Attribute.toString() 形如 [Attribute: id="..."]，截取引号内的值
                     String id = et.getAttribute("id").toString();
                     String name = et.getAttribute("name").toString();
                     // For id="Task_1" the string is [Attribute: id="Task_1"], so substring(16,
                     // length - 2) yields Task_1. The name offset is 18 because name=" is two
                     // characters longer than id=". Each named userTask must also carry an id
                     // attribute here.
                     String idString = id.substring(16, id.length() - 2);
                     String nameString = name.substring(18, name.length() - 2);
                     params.put(nameString,idString);
                 }
                }
            return params;
        } catch (JDOMException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
