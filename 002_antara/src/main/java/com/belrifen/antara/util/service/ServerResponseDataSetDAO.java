/*
 * Runs the search for stored server-response records, turning a ServerResponseDataSetFilter into a
 * single HQL query with named parameters, newest id first.
 */
package com.belrifen.antara.util.service;

import com.belrifen.antara.util.domain.ServerResponseDataSetFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.system.log.request.domain.ServerResponseDataSet;

import java.util.List;

import javax.annotation.Resource;

import org.apache.cxf.common.util.StringUtils;

@AntaraRepository
public class ServerResponseDataSetDAO {

    @Resource
    DaoManager dao;

    /**
     * Starts from WHERE 1=1 so that every condition can begin with AND. The version is matched as
     * a substring by wrapping it in %. Empty version text becomes null instead of a pattern that
     * matches everything. The time range is split over two fragments that together read BETWEEN
     * :initialReq AND :finalReq.
     */
    public List<ServerResponseDataSet> query(ServerResponseDataSetFilter filter) {
        HQLBuilder hql = new HQLBuilder()
                .append(" SELECT srds FROM ServerResponseDataSet srds WHERE 1=1  ")
                .appendNullable(" AND srds.serviceName = :serviceName ", filter.getServiceName())
                .appendNullable(" AND srds.methodName =  :methodName ", filter.getMethodName())
                .appendNullable(" AND srds.contextUsername = :contextUsername ", filter.getContextUsername())
                .appendNullable(" AND srds.contextCompanyCode = :contextCompanyCode ", filter.getContextCompanyCode())
                .appendNullable(" AND srds.contextLanguage = :contextLanguage ", filter.getContextLanguage())
                .appendNullable(" AND srds.contextSessionId = :contextSessionId ", filter.getContextSessionId())
                .appendNullable(" AND srds.contextVersion like :contextVersion ", StringUtils.isEmpty(filter.getContextVersion()) ? null : "%" + filter.getContextVersion() + "%")
                .appendNullable(" AND srds.requestTimeStamp between :initialReq ", filter.getInitialRequestTimeStamp().toDate())
                .appendNullable(" AND :finalReq  ", filter.getFinalRequestTimeStamp().toDate())
                .append(" ORDER BY srds.id DESC ");
        // The query text and its parameter map come from the same builder, so the parameter names
        // match the placeholders.
        return dao.namedQuery(hql.toString(), hql.toNamedParameters());

    }
}
