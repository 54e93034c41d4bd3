/*
 * Runs two HQL queries for the trend report over the filter's date range. The first returns budget
 * records, keeping only the latest version for each plan type and month. The second returns
 * realized launch totals grouped by launch date, with credits negated. Budget records get their
 * orcamento initialized before being returned, because the service reads the month from each one.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.OrcamentoRegistro;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

/**
 * DAO para consulta de Orçamentos X Lançamentos.<br>
 * Caso aconteça deado se um Orçamento de uma versão X tenha um 
 * registro de Estrutura+Espécie que não exista naturalmente em uma versão Y, 
 * então todo este registro será ignorado, já que o Orçamento atualmente é 
 * montado em cima das Estruturas+Espécies lançadas.
 * 
 */

@AntaraRepository
public class ConsultaOrcamentoTendenciaPrevistoRealizadoDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * BETWEEN includes both end dates. The NOT EXISTS subquery drops a budget when another budget
	 * with the same tipoPlano and dtMesAno has a higher nrVersao. For example, if versions 1 and 2
	 * exist for one month, only version 2 is kept. Results are sorted by month ascending, and that
	 * order fixes the order of the views the service builds.
	 */
	public List<OrcamentoRegistro> getRegistrosOrcamentos(ConsultaTendenciaPrevistoRealizadoFilter filter) {

		HQLBuilder hql = new HQLBuilder();

		hql.append(" SELECT reg ")
			.append(" FROM OrcamentoRegistro reg ")
			.append(" \tINNER JOIN reg.orcamento orca ")
			.append(" \tINNER JOIN reg.especieGerencial espeger ")
			.append(" \tINNER JOIN reg.estruturaGerencial estrger ")
			.append(" WHERE 1=1 ")
			
			.append(" \tAND orca.dtMesAno BETWEEN :dtInicial", filter.getDtInicial())
			.append("\tAND :dtFinal ", filter.getDtFinal())
			
			.append("\tAND NOT EXISTS ( FROM Orcamento orca2 ")
			.append("\t\t\t\t\t WHERE orca2.tipoPlano = orca.tipoPlano ") 
			.append("\t\t\t\t\t\tAND orca2.dtMesAno = orca.dtMesAno ") 
			.append("\t\t\t\t\t\tAND orca2.nrVersao > orca.nrVersao ) ")
			
			.appendParser("espeger.cdEspGer", filter.getCdsEspeciesGerenciais(), true)
			.appendParser("estrger.cdEstruturaGerencial", filter.getCdsEstruturasGerenciais(), true)
			
			.appendNullable(" AND orca.tipoPlano = :tipoPlano ", filter.getTipoPlano())
			.append(" ORDER BY orca.dtMesAno ASC ");

		List<OrcamentoRegistro> result = dao.namedQuery( hql.toString(), hql.toNamedParameters() );
		initializeOrcamentos(result);

		return result;
	}
	
	/**
	 * Each result row is one dtLancamento with a signed sum: 'C' entries subtract and any other
	 * type adds. For example, a debit of 100 and a credit of 30 on the same day give 70. This
	 * query has no tipoPlano condition.
	 */
	public List<ValorPeriodoLancamentoGerencialView> getValoresLancamentosGerenciais(ConsultaTendenciaPrevistoRealizadoFilter filter) {
		
		HQLBuilder hql = new HQLBuilder();

		hql.append(" SELECT ")
		.append("\t   SUM(CASE WHEN langer.tpDebitoCredito = 'C' THEN -langer.vlLancamento ELSE langer.vlLancamento END ) AS vlLancamento ")
		.append("    ,langer.dtLancamento AS dtLancamento ")
			.append(" FROM LancamentoGerencial langer ")
			.append(" \t  INNER JOIN langer.estruturaGerencial estrger ")
			.append("\t  INNER JOIN langer.especieGerencial espeger ")
			.append(" WHERE 1=1 ")
			
			.append("\t  AND langer.dtLancamento BETWEEN :dtInicial  ", filter.getDtInicial())
			.append("\t  AND :dtFinal", filter.getDtFinal())

			.appendParser("estrger.cdEstruturaGerencial", 	  filter.getCdsEstruturasGerenciais(), true)
			.appendParser("espeger.cdEspGer", 				  filter.getCdsEspeciesGerenciais(), true)

			.append(" GROUP BY langer.dtLancamento ");
		
		return dao.namedQuery(ValorPeriodoLancamentoGerencialView.class, hql.toString(), hql.toNamedParameters());
	}
	
	/**
	 * Initializes each registro and its orcamento through the DaoManager, because the service
	 * later reads getOrcamento().getDtMesAno() on every record.
	 */
	public void initializeOrcamentos(List<OrcamentoRegistro> result) {
		for (OrcamentoRegistro registro : result) {
			dao.initialize(registro);
			dao.initialize(registro.getOrcamento());
		}
	}
}
