/*
 * Service entry point for searching recorded server responses. It hands the filter straight to the
 * DAO and returns that list unchanged.
 */
package com.belrifen.antara.util.service;

import com.belrifen.antara.util.domain.ServerResponseDataSetFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.log.request.domain.ServerResponseDataSet;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ServerResponseDataSetQueryService {

    @Resource
    ServerResponseDataSetDAO queryDAO;

    public List<ServerResponseDataSet> getResult(ServerResponseDataSetFilter filter) {
        return queryDAO.query(filter);
    }
}
