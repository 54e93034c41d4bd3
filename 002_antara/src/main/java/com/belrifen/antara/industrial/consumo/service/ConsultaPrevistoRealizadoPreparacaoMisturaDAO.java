/*
 * Builds and runs two HQL reports over mixture formulas. findPreparacoesViews joins each formula
 * of a mixture to its items and their product, and left-joins production orders, operation, color
 * and article, so it returns one row per item for each linked production order. It then calls
 * dao.initialize on the article, color, operation and product of every row before returning.
 * findValorReal runs once per such row: it uses the row's mixture, formula and item ids plus the
 * filter's economic index to fetch the real moved values of that one item.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.industrial.consumo.domain.ConsultaPrevistoRealizadoConsumoMisturaValorRealView;
import com.belrifen.antara.industrial.consumo.domain.ConsultaPrevistoRealizadoPreparacaoMisturaFilter;
import com.belrifen.antara.industrial.consumo.domain.ConsultaPrevistoRealizadoPreparacaoMisturaView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

/**
 * <p>
 * Consulta a lista de preparações de mistura e os valores reais movimentados de cada item.
 * </p>
 * <p>
 * → Previsto:
 * - Caso o item não seja original deve ter o Previsto zerado
 * - Caso o item seja original deve trazer o custo
 * </p>
 *
 **/
@AntaraRepository
public class ConsultaPrevistoRealizadoPreparacaoMisturaDAO {

	@Resource
	private DaoManager dao;

	@SuppressWarnings("all")
	public List<ConsultaPrevistoRealizadoPreparacaoMisturaView> findPreparacoesViews(ConsultaPrevistoRealizadoPreparacaoMisturaFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select ");
		hql.append("  mifo.idMisturaFormula as idMisturaFormula ");
		hql.append(" , mist.idMistura as idMistura ");
		hql.append(" , mifoit.idMisturaItem as idMisturaItem ");
		hql.append(" , mist.nrMistura as nrMistura ");
		hql.append(" , oper as operacao ");
		hql.append(" , artigo as artigo ");
		hql.append(" , cor as cor ");
		hql.append(" , mifoit.sqMisturaItem as sequencia ");
		hql.append(" , prod as produtoOriginal ");
		hql.append(" , mifoit.qtItem as qtItem ");
		hql.append(" , mifoit.qtExplosao as qtPrevista ");
		hql.append(" , mifoit.dmOriginal as mifoitDmOriginal ");
		hql.append(" , orpr as miopOrdemProducao ");
		hql.append(" , miope.qtGerencial as qtGerencialOP ") ;
		// Correlated subquery that sums qtGerencial over every production order of the mixture, so
		// each row carries the mixture total next to its own order's qtGerencial; for example,
		// orders of 100 and 50 give 150 on both rows.
		hql.append(" , ( SELECT SUM(miope2.qtGerencial) FROM MisturaOrdemProducao miope2 WHERE miope2.mistura = mist ) as qtGerencialOPTotalMistura ") ;
		hql.append(" from  MisturaFormula as mifo ");
		hql.append(" inner join mifo.mistura as mist ");
		hql.append(" inner join mist.empresa as emp ");
		hql.append(" inner join mifo.misturasItens as mifoit ");
		hql.append(" inner join mifoit.produto as prod ");
		// These left joins keep mixtures that have no production order, operation, color or
		// article, and those columns come back null; joining the orders collection repeats each
		// item once per order.
		hql.append(" left join mist.misturasOrdensProducoes miope ");
		hql.append(" left join miope.ordemProducao orpr  ");
		hql.append(" left join miope.opOperacional as opoper ");
		hql.append(" left join opoper.operacao as oper ");
		hql.append(" left join mist.cor as cor ");
		hql.append(" left join mist.artigo as artigo ");
		// The 1=1 lets every optional filter below start with "and", whichever filters are
		// present.
		hql.append(" where 1=1 ");

		// Each filter is added only when its value is non-null; the value passed with the clause
		// is collected by toNamedParameters for the query.
		if (null != filter.getArtigo()) {
			hql.append(" and artigo = :artigoFilter ", filter.getArtigo());
		}
		if (null != filter.getCor()) {
			hql.append(" and cor = :corFilter ", filter.getCor());
		}
		// Both date bounds on the formula's dtAtualizacao are inclusive, and either one may be set
		// alone.
		if (null != filter.getDtFinal()) {
			hql.append(" and mifo.dtAtualizacao <= :dtFinalFilter ", filter.getDtFinal());
		}
		if (null != filter.getDtInicial()) {
			hql.append(" and mifo.dtAtualizacao >= :dtInicialFilter ", filter.getDtInicial());
		}
		if (null != filter.getEmpresa()) {
			// The company is matched by its code, so the filter's empresa only needs getCdEmpresa
			// to return a value.
			hql.append(" and emp.cdEmpresa = :cdEmpresaFilter ", filter.getEmpresa().getCdEmpresa());
		}
		if (null != filter.getMisturaFormula()) {
			hql.append(" and mifo = :misfuraFormulaFilter ", filter.getMisturaFormula());
		}
		if (null != filter.getOperacao()) {
			hql.append(" and oper = :operFilter ", filter.getOperacao());
		}

		// Rows are ordered by mixture number, then formula sequence, then item id and product
		// code, so the items of one mixture come out together.
		hql.append("order by mist.nrMistura, mifo.sqMisturaFormula, mifoit.idMisturaItem, prod.cdProduto ");

		return initialized(dao.namedQuery(ConsultaPrevistoRealizadoPreparacaoMisturaView.class, hql.toString(), hql.toNamedParameters()));
	}
	/**
	 * Walks every returned row and calls dao.initialize on each non-null article, color, operation
	 * and original product, and on their formatted strings; null associations from the left joins
	 * are skipped.
	 */
	private List<ConsultaPrevistoRealizadoPreparacaoMisturaView> initialized(List<ConsultaPrevistoRealizadoPreparacaoMisturaView> found) {
		for (ConsultaPrevistoRealizadoPreparacaoMisturaView row : found) {
			if (null != row.getArtigo()) {
				dao.initialize(row.getArtigo());
				dao.initialize(row.getArtigo().toFormattedString());
			}

			if (null != row.getCor()) {
				dao.initialize(row.getCor());
				dao.initialize(row.getCor().toFormattedString());
			}

			if (null != row.getOperacao()) {
				dao.initialize(row.getOperacao());
				dao.initialize(row.getOperacao().toFormattedString());
			}

			if (null != row.getProdutoOriginal()) {
				dao.initialize(row.getProdutoOriginal());
				dao.initialize(row.getProdutoOriginal().toFormattedString());
			}
		}

		return found;
	}

	@SuppressWarnings("all")
	public List<ConsultaPrevistoRealizadoConsumoMisturaValorRealView> findValorReal(ConsultaPrevistoRealizadoPreparacaoMisturaView row,ConsultaPrevistoRealizadoPreparacaoMisturaFilter filter){
		HQLBuilder hql = new HQLBuilder();

		hql.append(" select  ");
		hql.append("    mf.idMisturaFormula as idMisturaFormula ");
		hql.append("  , mem.vlMovimento as  vlTotalMovimento ");
		hql.append("  , miit.qtItem as qtOrdemProducao ");
		hql.append(" from MisturaItem as miit ");
		hql.append(" inner join miit.misturaFormula as mf ");
		hql.append(" inner join mf.mistura as mi ");
		hql.append(" inner join miit.misturasItensMovimentos moes ");
		hql.append(" inner join moes.movimentosEstoquesMoedas as mem ");
		hql.append(" inner join mem.parametroIndexador as pari ");
		hql.append(" inner join pari.indiceEconomico as ico ");
		hql.append(" where 1=1 ");

		// All three ids come from a row returned by findPreparacoesViews, which narrows the result
		// to one item of one formula of one mixture.
		hql.append(" and mi.idMistura = :idMisturaFilter ", row.getIdMistura());
		hql.append(" and mf.idMisturaFormula = :idMisturaFormulaFilter ", row.getIdMisturaFormula());
		hql.append(" and miit.idMisturaItem = :idMisturaItem ", row.getIdMisturaItem());
		// Only item movements whose dmSituacao is 'N' count toward the real value.
		hql.append(" and moes.dmSituacao = 'N' ");
		// The filter's getIndiceEconomico must be set, because its id is read here without a null
		// check.
		hql.append(" and ico.idIndiceEconomico= :idIndiceEconomicoFilter ", filter.getIndiceEconomico().getIdIndiceEconomico());

		// Every movement-currency value that matches these conditions comes back as its own row;
		// no sum is taken here.
		return dao.namedQuery(ConsultaPrevistoRealizadoConsumoMisturaValorRealView.class, hql.toString(), hql.toNamedParameters());

	}
}
