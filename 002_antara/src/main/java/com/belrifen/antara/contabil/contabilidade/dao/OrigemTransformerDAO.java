/*
 * Queries origins of pre-entries together with their PreLancamentoContabil rows, and saves or
 * deletes the related accounting entries and their logs. getOrigensPreLancamentos builds HQL from
 * a TransportePreLancamentoFilter, adding a clause and its named parameter only for each filter
 * value that is set. It fetches each origin with its pre-entries and their related entities in one
 * query. verificaOrigensPreLancamentosEfetivados looks for pending origins dated before the filter
 * period. The save and delete methods run in a required transaction, pass AntaraException through
 * unchanged and wrap any other exception in SystemException.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.LogLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.util.TransportePreLancamentoFilter;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;
import org.springframework.transaction.annotation.Propagation;

@AntaraRepository
public class OrigemTransformerDAO {

	@Resource
	private DaoManager dao;

	/**
	 * exportado selects either origins already exported or origins not yet exported; queNaoForam
	 * limits the result to origins where none of the pre-entries has a LancamentoContabil yet.
	 */
	public List<OrigemPreLancamento> getOrigensPreLancamentos(
			TransportePreLancamentoFilter filter,
			boolean				  exportado,
			boolean 			  queNaoForam) throws AntaraException{

		HashMap<String, Object> params = new HashMap<String, Object>();

		StringBuffer hql	= new StringBuffer();

		// distinct is needed because fetching the pre-entry collection returns the origin once per
		// pre-entry.
		hql.append("select distinct orpl ");
		hql.append("from OrigemPreLancamento as orpl  ");
		// This inner join drops origins that have no pre-entries, while the left joins below keep
		// pre-entries whose optional references are null.
		hql.append("inner join fetch orpl.preLancamentosContabeis prlc ");
		hql.append("left join  fetch orpl.origemSistema orsi ");
		hql.append("left join  fetch orpl.indiceEconomico ");
		hql.append("left join  fetch prlc.contaContabil ");
		hql.append("inner join fetch orpl.empresa as empr ");
		hql.append("left join  fetch prlc.historicoPadrao ");
		hql.append("left join  fetch prlc.tipoRateio ");
		hql.append("left join  fetch prlc.preLancamentoContabilOrigem ");
		hql.append("left join  fetch prlc.lancamentoContabil as laco ");
		
		hql.append("where orpl.dmLancamentoEfetivado = 'S' ");
		
		hql.append("  and orpl.dtOrigPreLanc between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		
		if (queNaoForam) {
			hql.append("  and not exists(select p from PreLancamentoContabil p ");
			hql.append("                 where p.origemPreLancamento = orpl ");
			hql.append("                   and p.lancamentoContabil is not null) ");
		}
		
		// Export date and time are tested together: exportado needs both set, otherwise both must
		// be null, so an origin with only one of them set matches neither case.
		if (exportado) {
			hql.append("  and orpl.dtExportado is not null ");
			hql.append("  and orpl.hrExportado is not null ");
		}else {
			hql.append("  and orpl.dtExportado is null ");
			hql.append("  and orpl.hrExportado is null ");

		}
		if (filter.getNrLancamentoOrigemPreLancamento() != null) {
			hql.append("  and orpl.nrLancamentoMes = :nrLancamento ");
			params.put("nrLancamento", filter.getNrLancamentoOrigemPreLancamento());
		}
		// The exists subquery matches origins with at least one pre-entry whose LancamentoContabil
		// has the given number or monthly number; when both are set, a single entry must match
		// both.
		if (filter.getNrLancamentoContabil() != null || filter.getNrLancamentoContabilMes() != null) {
			hql.append("  and exists(select l from OrigemPreLancamento o inner join o.preLancamentosContabeis p inner join p.lancamentoContabil l ");
			hql.append("  \t\t\t where o = orpl ");
			if (filter.getNrLancamentoContabil() != null) {
				hql.append("  and l.nrLancamento = :nrLancamentoContabil ");
				params.put("nrLancamentoContabil", filter.getNrLancamentoContabil());
			}
			if (filter.getNrLancamentoContabilMes() != null) {
				hql.append("  and l.nrLancamentoMes = :nrLancamentoContabilMes ");
				params.put("nrLancamentoContabilMes", filter.getNrLancamentoContabilMes());
			}
			hql.append("  \t\t\t ) ");
		}
		
		// orsi comes from a left join, so this condition also excludes origins that have no
		// origemSistema.
		if (filter.getOrigemContabil() != null) {
			hql.append("  and orsi.origemContabil = :origemContabil ");
			params.put("origemContabil", filter.getOrigemContabil());
		}
		// Company and system-origin restrictions are added only for non-empty lists, so an empty
		// list leaves the query unrestricted on that field.
		if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
			HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, params, "empresas");
		}
		if (CollectionsUtil.isNotEmpty(filter.getOrigensSistemas())) {
			HQLUtil.hugeInHQL(filter.getOrigensSistemas(), "orsi", hql, params, "origensSistemas");
		}
		
		return dao.namedQuery(hql.toString(), params);
	}


	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void save(List<PreLancamentoContabil> preLancamentosContabeis) throws AntaraException{

		if (CollectionsUtil.isNotEmpty(preLancamentosContabeis)) {
			for (PreLancamentoContabil preLancamentoContabil : preLancamentosContabeis) {
				dao.save(preLancamentoContabil);
			}
		}

	}

	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void save(OrigemPreLancamento origemPreLancamento) throws AntaraException{

		try {

			dao.save(origemPreLancamento);

			// Flushing sends the insert or update to the database now, so a failure is raised
			// inside this try and wrapped here, not at some later flush.
			dao.flush();

		}catch(AntaraException aex) {
			throw aex;
		}catch(Exception ex){
			throw new SystemException(ex);
		}

	}

	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void save(LancamentoContabil lancamentoContabil) throws AntaraException{

		try {

			dao.save(lancamentoContabil);

		}catch(AntaraException aex) {
			throw aex;
		}catch(Exception ex){
			throw new SystemException(ex);
		}

	}

	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void delete(LogLancamentoContabil logLancamentoContabil) throws AntaraException{

		try {

			dao.delete(logLancamentoContabil);

		}catch(AntaraException aex) {
			throw aex;
		}catch(Exception ex){
			throw new SystemException(ex);
		}

	}

	@AntaraTransactional(propagation=Propagation.REQUIRED)
	public void delete(LancamentoContabil lancamentoContabil) throws AntaraException{

		try {

			dao.delete(lancamentoContabil);

		}catch(AntaraException aex) {
			throw aex;
		}catch(Exception ex){
			throw new SystemException(ex);
		}

	}

	public List<LogLancamentoContabil> getLogLancamentoContabil(LancamentoContabil lancamentoContabil) throws AntaraException{

		List<Object> params = new ArrayList<Object>();

		StringBuffer hql	= new StringBuffer();

		hql.append("select lolc ");
		hql.append("from LogLancamentoContabil lolc ");
		// Binds the entry's id as a positional parameter and returns every log row of that entry.
		hql.append("where lolc.lancamentoContabil.idLancamentoContabil = ? ");
		params.add(lancamentoContabil.getIdLancamentoContabil());

		return dao.query(hql.toString(), params.toArray());
	}

	/**
	 * Returns the earliest dtOrigPreLanc among origins that are not yet exported, have at least
	 * one pre-entry and are dated before the filter's start date, or null when none match; a null
	 * dmEfetivado drops the effectiveness condition.
	 */
	public LocalDate verificaOrigensPreLancamentosEfetivados(TransportePreLancamentoFilter filter,
											 		 String dmEfetivado) throws AntaraException{

		StringBuffer hql	= new StringBuffer("");

		HashMap<String, Object> params = new HashMap<String, Object>();

		hql.append("select min( orpl.dtOrigPreLanc ) ");
		hql.append("from OrigemPreLancamento as orpl ");
		
		// Unlike getOrigensPreLancamentos, these are inner joins, so origins without a company or
		// system origin are never counted.
		hql.append("inner join orpl.empresa as empr ");
		hql.append("inner join orpl.origemSistema orsi ");
		
		hql.append("where orpl.dtExportado is null ");
		hql.append("  and size(orpl.preLancamentosContabeis) > 0 ");
				
		if (dmEfetivado != null) {
			hql.append("and orpl.dmLancamentoEfetivado = :dmEfetivado ");
			params.put("dmEfetivado", dmEfetivado);
		}
		hql.append("and orpl.dtOrigPreLanc < :dtOrigPreLanc ");
		params.put("dtOrigPreLanc", filter.getDtInicial());

		if (filter.getOrigemContabil() != null) {
			hql.append("and orsi.origemContabil = :origemContabil ");
			params.put("origemContabil", filter.getOrigemContabil());
		}
		if (CollectionsUtil.isNotEmpty(filter.getEmpresas())) {
			HQLUtil.hugeInHQL(filter.getEmpresas(), "empr", hql, params, "empresas");
		}
		if (CollectionsUtil.isNotEmpty(filter.getOrigensSistemas())) {
			HQLUtil.hugeInHQL(filter.getOrigensSistemas(), "orsi", hql, params, "origensSistemas");
		}

		return (LocalDate) dao.uniqueNamedQuery(hql.toString(), params);
	}


	/**
	 * Monta a restrição pelos ids com o HQLRangeParser, pois a lista de ids pode ser grande.
	 */
	public List<OrigemPreLancamento> loadOrigensPreLancamentos(List<Integer> idsOrigens) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select orpl from OrigemPreLancamento orpl ");
		// 1=1 lets the range clause always be appended with a leading and.
		hql.append(" where 1=1 ");
		
		HQLRangeParser parser = new HQLRangeParser();
		parser.parse("orpl.idOrigemPreLancamento", idsOrigens, true);
		hql.append(" and ").append(parser.hql());
		
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}
	
}
