/*
 * Maps one attachment row of accesory_info to a JPA entity, tying a stored name and URL to a
 * project and a creation date; Lombok @Data generates the accessors.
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
 * 项目附件
 */
@Data
@Entity
@Table(name = "accesory_info")
public class AccesoryInfoEntity {

    /**
     * The database assigns the key through an identity column, so callers leave it null on insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "accesory_id")
    private Integer accesoryId;

    /**
     * The project id is kept as text; AccesoryInfoMapper.findByProjectIdEquals matches on this
     * string, so a numeric project id must be passed as its string form.
     */
    @Column(name = "project_id")
    private String projectId;

    @Column(name = "accesory_name")
    private String accesoryName;

    @Column(name = "accesory_url")
    private String accesoryUrl;

    @Column(name = "create_date")
    private Date createDate;
}
