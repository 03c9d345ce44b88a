/*
 * JPA entity for a row of project_team_info, describing a project team with its project id, team
 * name and creation time. Lombok adds a builder, a no-argument constructor and an all-arguments
 * constructor. That constructor's parameters follow field declaration order: projectTeamId,
 * projectId, projectName, createDate, projectTeamName. projectName has no column in either the JPA
 * or the MyBatis-Plus mapping, so it holds a value only when other code sets it.
 */
package com.teldenor.workFlow.webadmin.teldenor.entity;

import com.baomidou.mybatisplus.annotation.TableField;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "project_team_info")
@Builder(toBuilder = true)
@NoArgsConstructor
@AllArgsConstructor
public class ProjectTeamInfoEntity {

    /**
     * Null until the database assigns the identity value on insert.
     */
    public Integer getProjectTeamId() {
        return projectTeamId;
    }

    public void setProjectTeamId(Integer projectTeamId) {
        this.projectTeamId = projectTeamId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getProjectTeamName() {
        return projectTeamName;
    }

    public void setProjectTeamName(String projectTeamName) {
        this.projectTeamName = projectTeamName;
    }

    /**
     * Transient value, never loaded from or saved to project_team_info by either mapping.
     */
    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    @Override
    public String toString() {
        // projectName is left out of this text, and createDate is quoted using Date.toString.
        return "ProjectTeamInfoEntity{" +
                "projectTeamId=" + projectTeamId +
                ", projectId='" + projectId + '\'' +
                ", createDate='" + createDate + '\'' +
                ", projectTeamName='" + projectTeamName + '\'' +
                '}';
    }

    /**
     * 团队id
     */
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "project_team_id")
    private Integer projectTeamId;

    /**
     *项目id
     */
    @Column(name = "project_id")
    private String projectId;

    /**
     * 项目名称
     */
    @Transient
    @TableField(exist = false)
    private String projectName;
    /**
     *创建时间
     */
    @Column(name = "create_date")
    private Date createDate;

    /**
     * 团队名称
     */
    @Column(name = "project_team_name")
    private String projectTeamName;
}
