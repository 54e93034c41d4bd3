/*
 * Saves authorization log entries and builds a filtered report of them. reportQuery always
 * restricts by company and by date range, and adds conditions on type, production order and user
 * only when the filter sets them. It then initializes three associations of each linked production
 * order, so they are loaded before the list is returned.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.LogAutorizacaoPdc;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class LogAutorizacaoPdcDAO {

	@Resource private DaoManager dao;
	
	public void save(LogAutorizacaoPdc log) {
		dao.save(log);
	}
	
	public List<LogAutorizacaoPdc> reportQuery(LogAutorizacaoPdc filter) {
		
		Map<String,Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select lapd ");
		hql.append("from LogAutorizacaoPdc as lapd ");
		// Left join, so entries without a production order still match unless an order filter is
		// added below.
		hql.append("left join lapd.ordemProducao orpr ");
		hql.append("inner join lapd.empresa as empr ");
		hql.append("where empr.cdEmpresa = :cdEmpresa ");
		// The filter must carry a company, because getEmpresa() is dereferenced here without a
		// check.
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

		hql.append("  and lapd.dtLog between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtReportInicial());
		params.put("dtFinal", 	filter.getDtReportFinal());
		
		if (filter.getDmTipoLogAutorizacaoPdc() != null) {
			hql.append("  and lapd.dmTipoLogAutorizacaoPdc = :dmTipoLogAutorizacaoPdc ");
			params.put("dmTipoLogAutorizacaoPdc", filter.getDmTipoLogAutorizacaoPdc());
		}
		
		if (filter.getOrdemProducao() != null) {
			hql.append("  and orpr.idOrdemProducao = :idOrdemProducao ");
			params.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
		}
		
		if (StringUtils.isNotBlank(filter.getTxUsuarioAutorizador())) {
			hql.append("  and lapd.txUsuarioAutorizador like :txUsuarioAutorizador ");
			// Substring match: a filter of "ana" becomes "%ana%" and matches any authorizer name
			// containing it.
			params.put("txUsuarioAutorizador", "%" + filter.getTxUsuarioAutorizador() + "%");
		}
		
		hql.append(" order by lapd.dtLog, lapd.txUsuarioAutorizador ");
		
		// The list is typed from an untyped HQL select of lapd, so every row is a
		// LogAutorizacaoPdc.
		List<LogAutorizacaoPdc> queryResult = dao.namedQuery(hql.toString(), params);
		for (LogAutorizacaoPdc log : queryResult) {
			// the ordem de producao is optional (left join)
			if (log.getOrdemProducao() != null) {
				dao.initialize(log.getOrdemProducao().getEmpresa());
				dao.initialize(log.getOrdemProducao().getTipoOrdemProducao());
				dao.initialize(log.getOrdemProducao().getLetraAno());
			}
		}
		
		return queryResult;
		
	}

}
