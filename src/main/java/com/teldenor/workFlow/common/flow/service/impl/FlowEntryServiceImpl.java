/*
 * Reads flow entries by id through MyBatis-Plus, answering an empty id set with an empty list and
 * no database call.
 */
package com.teldenor.workFlow.common.flow.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.teldenor.workFlow.common.flow.dao.FlowEntryMapper;
import com.teldenor.workFlow.common.flow.model.FlowEntry;
import com.teldenor.workFlow.common.flow.service.FlowEntryService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service
public class FlowEntryServiceImpl extends ServiceImpl<FlowEntryMapper, FlowEntry> implements FlowEntryService {

    @Override
    public List<FlowEntry> getInList(Set<Long> idSet) {
        // A null set throws NullPointerException here rather than returning empty.
        return idSet.isEmpty() ? new ArrayList<>() : listByIds(idSet);
    }
}
