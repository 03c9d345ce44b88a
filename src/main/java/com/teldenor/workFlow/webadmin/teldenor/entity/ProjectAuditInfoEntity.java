/*
 * Maps one audit record of project_audit_info to a JPA entity, recording who reviewed a project,
 * their opinion and when; Lombok @Data provides the accessors.
 */
package com.teldenor.workFlow.webadmin.teldenor.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 项目审核记录
 */
@Data
@Entity
@Table(name = "project_audit_info")
public class ProjectAuditInfoEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "audit_id")
    private Integer auditId;

    /**
     * The project id is stored as text, like the other project-linked tables, rather than as the
     * Integer key of ProjectInfoEntity.
     */
    @Column(name = "project_id")
    private String projectId;

    /**
     * The auditor is stored as a string, with no foreign-key type tying it to UserInfoEntity.
     */
    @Column(name = "audit_user")
    private String auditUser;

    @Column(name = "audit_opinion")
    private String auditOpinion;

    @Column(name = "audit_date")
    private Date auditDate;
}
