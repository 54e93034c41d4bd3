/*
 * Writes audit entries that tie production orders to a program and an action type, and reads them
 * back by date range. Both save overloads go through saveLog, which copies the user, program and
 * action from a template into a new entity for each order. getLogs builds HQL with positional
 * parameters, then loads the lazy associations of each result so callers can read them afterwards.
 */
package com.belrifen.antara.industrial.programacaoproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.LogProgramacaoProducao;
import com.belrifen.antara.industrial.programacaoproducao.report.LogProgramacaoProducaoFilter;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;

@AntaraService
public class LogProgramacaoProducaoService {

	@Resource
	private HibernateDaoManager dao;
	
	public void save(OrdemProducao ordemProducao, LogProgramacaoProducao parameters) {
		saveLog(ordemProducao, parameters);
	}
	
	/**
	 * Each order gets its own log row from the same template. An empty list saves nothing, and the
	 * list itself must be non-null.
	 */
	public void save(List<OrdemProducao> ordensProducoes, LogProgramacaoProducao parameters) {
		for (OrdemProducao ordemProducao : ordensProducoes) {			
			saveLog(ordemProducao, parameters);
		}
	}

	/**
	 * Saving is skipped silently when there is no template, when the template has no program, or
	 * when the order has no id yet. The order itself must be non-null, since its id is read.
	 */
	private void saveLog(OrdemProducao ordemProducao, LogProgramacaoProducao parameters) {
		if (parameters != null && parameters.getPrograma() != null && ordemProducao.getIdOrdemProducao() != null) {
			// A new entity is created for each order, so the template object is never saved itself
			// and can be reused across the loop.
			LogProgramacaoProducao logProgramacaoProducao = new LogProgramacaoProducao();
			logProgramacaoProducao.setUsuarioStamp(parameters.getUsuarioStamp());
			logProgramacaoProducao.setOrdemProducao(ordemProducao);
			logProgramacaoProducao.setPrograma(parameters.getPrograma());
			logProgramacaoProducao.setDmTipoAcao(parameters.getDmTipoAcao());
			
			dao.save(logProgramacaoProducao);
		}
	}
	
	public List<LogProgramacaoProducao> getLogs(LogProgramacaoProducaoFilter filter) {
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append(" SELECT lopp ");
		hql.append(" FROM LogProgramacaoProducao as lopp ");
		hql.append(" INNER JOIN lopp.ordemProducao as orpr ");
		hql.append(" INNER JOIN orpr.empresa as empr ");
		hql.append(" INNER JOIN orpr.letraAno as lean ");
		hql.append(" INNER JOIN orpr.tipoOrdemProducao as tiop ");
		hql.append(" INNER JOIN lopp.programa as prog ");
		// The two dates are the first two positional parameters. Each optional condition below
		// appends its clause and its value together, so the placeholders and the params list stay
		// in the same order. Moving one without the other would bind values to the wrong
		// conditions.
		hql.append(" WHERE lopp.dataStamp BETWEEN ? AND ? ");
		params.add(DateUtils.convertLocalDateToDate(filter.getDtInicial()));
		params.add(DateUtils.convertLocalDateToDate(filter.getDtFinal()));
		
		if (filter.getPrograma() != null) {
			hql.append(" AND lopp.programa = ? ");
			params.add(filter.getPrograma());
		}
		
		if (filter.getDmTipoAcao() != null) {
			hql.append(" AND lopp.dmTipoAcao = ? ");
			params.add(filter.getDmTipoAcao());
		}
		
		if (filter.getOrdemProducao() != null) {
			hql.append(" AND orpr.idOrdemProducao = ? ");
			params.add(filter.getOrdemProducao().getIdOrdemProducao());
		}
		
		List<LogProgramacaoProducao> query = dao.query(hql.toString(), params.toArray());
		
		// Hibernate.initialize forces the program, its language collection, the order and the
		// order's company, year letter and type to load now. Without it they could stay
		// uninitialized proxies.
		for (LogProgramacaoProducao log : query) {
			Hibernate.initialize(log.getPrograma());
			Hibernate.initialize(log.getPrograma().getProgramasIdiomas());
			Hibernate.initialize(log.getOrdemProducao());
			Hibernate.initialize(log.getOrdemProducao().getEmpresa());
			Hibernate.initialize(log.getOrdemProducao().getLetraAno());
			Hibernate.initialize(log.getOrdemProducao().getTipoOrdemProducao());
		}
		
		return query;
	}
}
