/*
 * Serves project teams and their members: paged team lists, member lists, team create, rename and
 * delete, and user records. Each team's projectId string is parsed to an integer to look up
 * project names. Membership is kept as relevance rows that pair a team id with a user id string.
 * Members are added, removed and listed through those rows, and member details are read through
 * the system user controller. Creating a team enforces two rules: team names are unique, and a
 * project has at most one team. Renaming keeps the name unique across all teams.
 */
package com.teldenor.workFlow.webadmin.teldenor.service.impl;

import com.teldenor.workFlow.webadmin.teldenor.entity.ProjectInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.ProjectTeamInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.RelevanceProjectInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.entity.UserInfoEntity;
import com.teldenor.workFlow.webadmin.teldenor.enums.CodeEnum;
import com.teldenor.workFlow.webadmin.teldenor.mapper.ProjectInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.ProjectTeamMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.RelevanceProjectInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.mapper.UserInfoMapper;
import com.teldenor.workFlow.webadmin.teldenor.service.ProjectTeamService;
import com.teldenor.workFlow.webadmin.teldenor.vo.ResMsg;
import com.teldenor.workFlow.webadmin.upms.controller.SysUserController;
import com.teldenor.workFlow.webadmin.upms.vo.SysUserVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
public class ProjectTeamServiceImpl implements ProjectTeamService {

    @Resource
    private ProjectTeamMapper projectTeamMapper;
    @Resource
    private UserInfoMapper userInfoMapper;
    @Resource
    private RelevanceProjectInfoMapper relevanceProjectInfoMapper;
    @Resource
    private ProjectInfoMapper projectInfoMapper;


    /**
     * Member details in findProjectTeamUser come from this controller's view call, so they are
     * SysUserVo data rather than rows from userInfoMapper.
     */
    @Resource
    private SysUserController sysUserController;


    @Override
    public ResMsg findProjectTeamAll(Integer pageIndex, Integer pageSize, ProjectTeamInfoEntity projectTeamInfoEntity) {
        // Callers pass 1-based page numbers while PageRequest is 0-based, so page 1 maps to index
        // 0. A pageIndex below 1 or a pageSize below 1 makes PageRequest.of throw
        // IllegalArgumentException.
        Pageable pageable = PageRequest.of(pageIndex - 1,pageSize);

        Page<ProjectTeamInfoEntity> teamInfoEntities = null;
        // A null or blank name lists every team. Any other name is passed unchanged to the Like
        // query.
        if(StringUtils.isBlank(projectTeamInfoEntity.getProjectTeamName())){
            teamInfoEntities = projectTeamMapper.findAll(pageable);
        }else{
            teamInfoEntities = projectTeamMapper.findAllByProjectTeamNameLike(projectTeamInfoEntity.getProjectTeamName(),pageable);
        }

        Page<ProjectTeamInfoEntity> map = teamInfoEntities.map(e -> {

            // Integer.valueOf throws NumberFormatException when a team's projectId is null or not
            // numeric. A project id with no matching row leaves projectName null.
            Optional<ProjectInfoEntity> byId = projectInfoMapper.findById(Integer.valueOf(e.getProjectId()));
            ProjectInfoEntity projectInfoEntity = byId.orElse(null);

            e.setProjectName(projectInfoEntity != null?projectInfoEntity.getProjectName():null);
            return e;
        });
        // The total comes from the query page, so it counts every matching team, not only the rows
        // on this page.
        return new ResMsg(CodeEnum.OK, ResMsg.getMap(map.getContent(), teamInfoEntities.getTotalElements()));
    }

    @Override
    public ResMsg findProjectTeamUser(Integer pageIndex, Integer pageSize, Integer projectTeamId) {
        Pageable pageable = PageRequest.of(pageIndex - 1,pageSize);
        // Each row is a map read by its "userId" key, and the team id is passed to the mapper as a
        // string.
        Page<Map<String,Integer>> relevanceProjectInfoEntities = relevanceProjectInfoMapper.findByProjectTeamIdEquals(String.valueOf(projectTeamId),pageable);
        List<String> user = new ArrayList<>();
            // The mapping is used only to copy each userId into user, and the page it returns is
            // discarded. A row without the key yields the text "null".
            relevanceProjectInfoEntities.map(e ->{
                user.add(String.valueOf(e.get("userId")));
                return null;
            });
        List<SysUserVo> list = new ArrayList<>();
            // Each member costs one controller call, so a page of 10 members makes 10 lookups. An
            // entry is whatever getData returns, including null.
            for (String s : user) {
                list.add(sysUserController.view(s).getData());
            }
        return new ResMsg(CodeEnum.OK, ResMsg.getMap(list, relevanceProjectInfoEntities.getTotalElements()));
    }

    @Override
    public boolean deleteBatch(List<ProjectTeamInfoEntity> projectTeamInfoVos) {

        // Teams are deleted one id at a time, and their membership rows are not touched here. The
        // method returns true whatever the deletes do.
        for (ProjectTeamInfoEntity projectTeamInfoVo : projectTeamInfoVos) {
            projectTeamMapper.deleteById(projectTeamInfoVo.getProjectTeamId());
        }

        return true;
    }

    @Override
    public ResMsg updateProjectTeam(ProjectTeamInfoEntity projectTeamInfoVo) {
        List<ProjectTeamInfoEntity> infoVos = projectTeamMapper.findAll();
        for (ProjectTeamInfoEntity infoVo : infoVos) {
            // Example: renaming team 3 to "A" while team 5 is already "A" returns the exists code
            // before anything is saved. If only team 3 itself is named "A", the ids match, so the
            // first test fails and the else branch applies the name.
            if(projectTeamInfoVo.getProjectTeamName().equals(infoVo.getProjectTeamName()) && !projectTeamInfoVo.getProjectTeamId().equals(infoVo.getProjectTeamId())){
                return new ResMsg(CodeEnum.TNE_PROJECT_TEAM_NAME_ALREADY_EXISTS);
            }else if (projectTeamInfoVo.getProjectTeamId().equals(infoVo.getProjectTeamId())){
                // This renames the loaded copy in memory only; the stream below writes it.
                infoVo.setProjectTeamName(projectTeamInfoVo.getProjectTeamName());
            }
        }
        // 名称查重走完全部团队后才保存，重名时不改名
        infoVos.stream().filter(e -> projectTeamInfoVo.getProjectTeamId().equals(e.getProjectTeamId())).forEach(projectTeamMapper::save);
        return new ResMsg(CodeEnum.OK);
    }

    @Override
    public boolean deleteBatchUser(List<UserInfoEntity> userInfoEntities) {


        // Only user rows are deleted, not the user's membership rows, and the result is true
        // unconditionally.
        for (UserInfoEntity userInfoEntity : userInfoEntities) {
            userInfoMapper.deleteById(userInfoEntity.getUserId());
        }

        return true;
    }

    @Override
    public ResMsg addUser(UserInfoEntity userInfoEntity) {

        // Every new user is stored with status 1, whatever status the caller set.
        userInfoEntity.setUserStatus(1);

            userInfoMapper.save(userInfoEntity);
            return new ResMsg(CodeEnum.OK);
    }

    @Override
    public ResMsg updateUser(UserInfoEntity userInfoEntity) {
        userInfoMapper.save(userInfoEntity);
        return new ResMsg(CodeEnum.OK);
    }

    @Override
    public ResMsg findById(Long userId) {

        // The numeric id is converted to a string for the lookup, and a missing user comes back as
        // null data.
        UserInfoEntity userInfoEntity = userInfoMapper.findByUserIdEquals(String.valueOf(userId));

        return new ResMsg(CodeEnum.OK,userInfoEntity);
    }

    @Override
    public ResMsg findPrincipal() {
        List<Map<String,String>> userInfoRes = userInfoMapper.getProUserAll();
        return new ResMsg(CodeEnum.OK,userInfoRes);
    }

    @Override
    public ResMsg findTeamUser(ProjectTeamInfoEntity pro) {

        // Only the first team found is used; addProjectTeam refuses a second team for the same
        // project. With no team the result is an empty list.
        List<ProjectTeamInfoEntity> teams = projectTeamMapper.findByProjectIdEquals(pro.getProjectId());

        List<UserInfoEntity> allByUserId = new ArrayList<>();
            if(teams.size() > 0){
                List<String> relation = relevanceProjectInfoMapper.findByProjectTeamIdEquals(teams.get(0).getProjectTeamId()+"");
                allByUserId = userInfoMapper.findAllByUserId(relation);
            }
        return new ResMsg(CodeEnum.OK,allByUserId);
    }

    @Override
    public ResMsg addProjectTeam(ProjectTeamInfoEntity teamInfoEntity, List<Long> userId) {

        // The name check runs before the one-team-per-project check, so a request that breaks both
        // rules reports the duplicate name.
        if(projectTeamMapper.findByProjectTeamNameEquals(teamInfoEntity.getProjectTeamName()).size() > 0){
            return new ResMsg(CodeEnum.TNE_PROJECT_TEAM_NAME_ALREADY_EXISTS);
        }


        if(projectTeamMapper.findByProjectIdEquals(teamInfoEntity.getProjectId()).size() > 0){
            return new ResMsg(CodeEnum.PROJECT_TEAM_HAS_BEEN_ESTABLISHED_FOR_THE_PROJECT);
        }


        teamInfoEntity.setCreateDate(new Date());
        // The saved entity carries the generated projectTeamId that the membership rows need. A
        // null userId list throws at size(). The message addProjectTeamUser may return about
        // existing members is not passed back.
        ProjectTeamInfoEntity project = projectTeamMapper.save(teamInfoEntity);
        if(userId.size() > 0){
            addProjectTeamUser(project,userId);
        }
        return new ResMsg(CodeEnum.OK);
    }

    @Override
    public ResMsg addProjectTeamUser(ProjectTeamInfoEntity project, List<Long> userId) {
        List<String> existence = new ArrayList<>();
        for (Long userId2 : userId) {
            // A user already paired with this team is skipped and remembered in existence, so
            // repeating a call creates no duplicate rows.
            int relationCount = relevanceProjectInfoMapper.countByUserIdAndProjectTeamId(String.valueOf(userId2),project.getProjectTeamId());
            if(relationCount > 0){
                existence.add(String.valueOf(userId2));
                continue;
            }
            RelevanceProjectInfoEntity relevanceProjectInfoEntity = new RelevanceProjectInfoEntity();
            relevanceProjectInfoEntity.setProjectTeamId(project.getProjectTeamId());
            relevanceProjectInfoEntity.setUserId(String.valueOf(userId2));
            relevanceProjectInfoMapper.save(relevanceProjectInfoEntity);
        }
        // Example: users 7 and 9 already belong, with show names A and B. str becomes "A,B,", the
        // last comma is dropped, and the fixed suffix is appended. The result is still OK, with
        // the text as data.
        List<UserInfoEntity> allById = userInfoMapper.findAllById(existence);
        StringBuffer str = new StringBuffer();
        if(allById.size() > 0){
            for (UserInfoEntity userInfoEntity : allById) {
                str.append(userInfoEntity.getShowName()+",");
            }


            // Every name is followed by a comma, so the last comma found is always the trailing
            // one.
            int i = str.lastIndexOf(",");


            str.deleteCharAt(i);
            str.append("已存在");
            return new ResMsg(CodeEnum.OK,str);
        }
        return new ResMsg(CodeEnum.OK);
    }

    @Override
    public ResMsg removeUser(ProjectTeamInfoEntity projectTeamInfoEntity, List<Long> userId) {
        for (Long aLong : userId) {
            // One removal call is made per user id, each scoped to this team's id.
            relevanceProjectInfoMapper.removeUser(projectTeamInfoEntity.getProjectTeamId(),aLong);
        }
        return new ResMsg(CodeEnum.OK);
    }

    @Override
    public ResMsg findUserProject(Long userId) {

        List<Integer> projectTeamIds = new ArrayList<>();
        // Team ids come back as strings and are parsed. Each team's projectId string is then
        // parsed to find the projects, and a non-numeric value throws NumberFormatException.
        List<String> byUserId = relevanceProjectInfoMapper.findByUserId(userId);
        for (String s : byUserId) {
            projectTeamIds.add(Integer.valueOf(s));
        }
        List<ProjectTeamInfoEntity> allById = projectTeamMapper.findAllById(projectTeamIds);


        List<Integer> list = new ArrayList<>();
        for (ProjectTeamInfoEntity pro : allById) {
            list.add(Integer.valueOf(pro.getProjectId()));
        }
        // findAllById returns nothing for ids that have no row, so the list can be shorter than
        // the number of teams.
        List<ProjectInfoEntity> allById1 = projectInfoMapper.findAllById(list);

        return new ResMsg(CodeEnum.OK,allById1);
    }


}
