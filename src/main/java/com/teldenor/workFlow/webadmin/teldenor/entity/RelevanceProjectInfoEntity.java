/*
 * Maps one team-member link of relevance_project_info to a JPA entity, one row per pair of team id
 * and user id.
 */
package com.teldenor.workFlow.webadmin.teldenor.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 项目团队与人员关系
 */
@Data
@Entity
@Table(name = "relevance_project_info")
public class RelevanceProjectInfoEntity {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id")
    private Integer id;

    /**
     * An Integer, matching the Integer key type of ProjectTeamMapper's entity.
     */
    @Column(name = "project_team_id")
    private Integer projectTeamId;

    /**
     * Text, matching the String user_id of UserInfoEntity.
     */
    @Column(name = "user_id")
    private String userId;
}
