/*
 * Reads a stored fiscal stock value with an HQL query keyed on the group's company code and on the
 * year and month of the group's final date. The factory returns this loader when its DAO reports
 * that a value exists for the group. Year and month come from the same final date the builder
 * uses, so a loaded value and a built one refer to the same period.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPeleParameters;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorEstoqueFiscal;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class ValorEstoqueFiscalLoader implements ValorizacaoEstoqueFiscalExtractor {

	@Resource
	private HibernateDaoManager dao;

	/**
	 * Loads the existing fiscal stock value of the group's company for the
	 * year and month of the group's final date.
	 */
	@Override
	public ValorEstoqueFiscal getValorEstoqueFiscal(GrupoValorizacaoEstadoPeleParameters grupoValorizacaoEstadoPeleParameters){
		
		GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele = grupoValorizacaoEstadoPeleParameters.getGrupoValorizacaoEstadoPele();

		Map<String, Object> parameters = new HashMap<String, Object>();

		// Each where clause is appended next to the put of its named parameter, so the query text
		// and the parameter map stay in step.
		StringBuffer hql = new StringBuffer();
		
		hql.append("select vaef ");
		hql.append("from ValorEstoqueFiscal vaef ");
		hql.append("inner join vaef.empresa empr ");
		hql.append("where vaef.nrAno = :nrAno ");

		LocalDate dtFinal = grupoValorizacaoEstadoPele.getDtFinal();
		parameters.put("nrAno", dtFinal.getYear());

		hql.append("and vaef.nrMes = :nrMes ");
		parameters.put("nrMes", dtFinal.getMonthOfYear());
		
		hql.append("and empr.cdEmpresa = :cdEmpresa ");
		// The company is matched by its code through the inner join, so the group must carry a
		// company; a null one fails on this line.
		parameters.put("cdEmpresa", grupoValorizacaoEstadoPele.getEmpresa().getCdEmpresa());
		

		// The result is read as a single value, so at most one row is expected per company, year
		// and month.
		return (ValorEstoqueFiscal) dao.uniqueNamedQuery(hql.toString(), parameters);
	}
}
