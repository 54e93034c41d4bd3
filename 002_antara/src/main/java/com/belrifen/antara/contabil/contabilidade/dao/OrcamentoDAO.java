/*
 * Reads and writes monthly budgets (Orcamento), each keyed by plan type, month and a version
 * number. Every query first moves the given date to day 1 of its month, so any day of a month
 * selects the same budgets. The latest-version queries keep a row only when no other budget of the
 * same plan and month has a higher nrVersao. saveNovaVersao uses the version-number query to
 * number each new budget one above the current highest.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.Orcamento;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

@AntaraRepository
public class OrcamentoDAO {
	
	@Resource private DaoManager dao;
	
	public Orcamento getUltimaVersaoMes(final LocalDate mes, final TipoPlano tipoPlano){
		// Day 17 of a month becomes day 1 of that month, which is the value compared with
		// dtMesAno.
		LocalDate mesParametro = mes.withDayOfMonth(1);
		
		HQLBuilder hql = new HQLBuilder()
			.append(" SELECT orca ")
			.append(" FROM Orcamento orca ")
			.append(" WHERE orca.tipoPlano = :tipoPlano ", tipoPlano)
			.append(" AND orca.dtMesAno = :mes ", mesParametro)
			.append(" AND NOT EXISTS ( ")
			.append("		FROM Orcamento orca2 ")
			.append("		WHERE orca2.tipoPlano = orca.tipoPlano ")
			.append("		AND orca2.dtMesAno = orca.dtMesAno ")
			.append("		AND orca2.nrVersao > orca.nrVersao ) ")
			;
		return (Orcamento) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}
	
	public Integer getNrUltimaVersaoMes(final LocalDate mes, final TipoPlano tipoPlano){
		LocalDate mesParametro = mes.withDayOfMonth(1);
		
		HQLBuilder hql = new HQLBuilder()
			.append(" SELECT orca.nrVersao ")
			.append(" FROM Orcamento orca ")
			.append(" WHERE orca.tipoPlano = :tipoPlano ", tipoPlano)
			.append(" AND orca.dtMesAno = :mes ", mesParametro)
			.append(" AND NOT EXISTS ( ")
			.append("		FROM Orcamento orca2 ")
			.append("		WHERE orca2.tipoPlano = orca.tipoPlano ")
			.append("		AND orca2.dtMesAno = orca.dtMesAno ")
			.append("		AND orca2.nrVersao > orca.nrVersao ) ")
			;
		return (Integer) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}
	
	
	public List<Orcamento> getUltimasVersoesOrcamentos(final LocalDate dtInicial, final LocalDate dtFinal, final TipoPlano tipoPlano){
		// Both ends are moved to day 1, so the final month is included whatever day dtFinal falls
		// on, and each month in the range yields only its highest version.
		LocalDate dtIniParametro = dtInicial.withDayOfMonth(1);
		LocalDate dtFinParametro = dtFinal.withDayOfMonth(1);
		
		HQLBuilder hql = new HQLBuilder()
			.append(" SELECT orca ")
			.append(" FROM Orcamento orca ")
			.append(" WHERE orca.tipoPlano = :tipoPlano ", tipoPlano)
			.append(" AND orca.dtMesAno BETWEEN :dtInicial", dtIniParametro)
			.append("					AND		:dtFinal ", dtFinParametro)
			.append(" AND NOT EXISTS ( ")
			.append("		FROM Orcamento orca2 ")
			.append("		WHERE orca2.tipoPlano = orca.tipoPlano ")
			.append("		AND orca2.dtMesAno = orca.dtMesAno ")
			.append("		AND orca2.nrVersao > orca.nrVersao ) ")
			;
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}
	
	/**
	 * Lists every version of one plan's month, not just the latest.
	 */
	public List<Orcamento> listarVersoesPeriodo(final LocalDate mes, final TipoPlano tipoPlano){
		LocalDate mesParametro = mes.withDayOfMonth(1);
		
		HQLBuilder hql = new HQLBuilder()
			.append(" SELECT orca ")
			.append(" FROM Orcamento orca ")
			.append(" WHERE orca.tipoPlano = :tipoPlano ", tipoPlano)
			.append(" AND orca.dtMesAno = :mes ", mesParametro)
			;
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

	public Orcamento load(Orcamento orcamento) {
		Orcamento carregado = dao.load(Orcamento.class, orcamento.getId());
		
		// Forces the registros collection to be loaded before the budget is returned.
		dao.initialize(carregado.getRegistros());
		
		return carregado;
	}

	public void saveNovaVersao(Orcamento orcamento) {
        Integer nrUltimaVersaoMes = getNrUltimaVersaoMes(orcamento.getDtMesAno(), orcamento.getTipoPlano());
        // When no version exists the query yields null and the first budget of the month gets 1;
        // if version 3 exists, the new one gets 4.
        if(nrUltimaVersaoMes == null)
        	nrUltimaVersaoMes = 1;
        else nrUltimaVersaoMes++;
        
        orcamento.setNrVersao(nrUltimaVersaoMes);
               
        // dtVersao records when this version was saved.
        orcamento.setDtVersao(DateTime.now());
        dao.save(orcamento);
	}
}
