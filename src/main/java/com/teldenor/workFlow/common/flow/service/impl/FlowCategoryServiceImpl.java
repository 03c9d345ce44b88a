/*
 * Reads flow categories by id through MyBatis-Plus, returning an empty list for an empty id set
 * without querying the database.
 */
package com.teldenor.workFlow.common.flow.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldenor.workFlow.common.flow.dao.FlowCategoryMapper;
import com.teldenor.workFlow.common.flow.model.FlowCategory;
import com.teldenor.workFlow.common.flow.service.FlowCategoryService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service
public class FlowCategoryServiceImpl extends ServiceImpl<FlowCategoryMapper, FlowCategory> implements FlowCategoryService {

    @Override
    public List<FlowCategory> getInList(Set<Long> idSet) {
        // A null set throws NullPointerException; an empty one returns a fresh mutable list.
        return idSet.isEmpty() ? new ArrayList<>() : listByIds(idSet);
    }
}
