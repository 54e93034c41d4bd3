/*
 * Builds a summary report of stock movements for one empresa and date range. The movements are
 * restricted to produtos of category 'C' and situacao 'N', with optional filters on movement,
 * movement type and an operation range. Quantities are summed per operation, movement, type, units
 * and day. Rows are mapped into ResumoMovimentoEstoqueCouroRepView and, when any exist, passed to
 * ResumoMovimentoEstoqueCouroAgrupador.agrupaResultado for the final list.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoquecouro.report.ResumoMovimentoEstoqueCouroAgrupador;
import com.belrifen.antara.materiais.estoquecouro.report.ResumoMovimentoEstoqueCouroFilter;
import com.belrifen.antara.materiais.estoquecouro.report.ResumoMovimentoEstoqueCouroRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService("MovimentoCouroReportBO")
public class MovimentoCouroReportBO {

	@Resource
	private DaoManager dao;

	@SuppressWarnings("unchecked")
	public List<ResumoMovimentoEstoqueCouroRepView> resumoMovimentoEstoqueCouro(ResumoMovimentoEstoqueCouroFilter filter) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		HQLRangeParser parser = new HQLRangeParser();

		/* SELECT */
		hql.append("select opes.idOperacaoEstoque as idOperacaoEstoque ");
		hql.append("\t   ,opes.nmOperacaoEstoque as nmOperacaoEstoque ");
		hql.append("\t   ,moes.dmMovimento as dmMovimento ");
		hql.append("\t   ,moes.dmTipoMovimento as dmTipoMovimento ");
		hql.append("\t   ,sum(moes.qtMovimento) as qtPeles ");
		hql.append("\t   ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("\t   ,sum(moes.qtMovimentoGer) as qtGerencial ");
		hql.append("\t   ,umgr.cdUnidadeMedida as cdUnidadeMedidaGer ");
		/* FROM */
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("inner join moes.operacaoEstoque as opes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as umgr ");
		/* WHERE */
		hql.append("where prod.dmCategoriaProduto = 'C' and moes.dtMovimento between ? and ? ");
		params.add(filter.getDtInicial());
		params.add(filter.getDtFinal());

		hql.append(" and moes.dmSituacao = 'N' ");

		hql.append(" and empr.cdEmpresa = ? ");
		params.add(filter.getEmpresa().getCdEmpresa());

		/*
		 * Filtro pelo movimento de estoque.
		 */
		if(filter.getDmMovimentoEstoque() != null) {
			hql.append("and moes.dmMovimento = ? ");
			params.add(filter.getDmMovimentoEstoque());
		}
		/*
		 * Filtro pelo tipo de movimento de estoque.
		 */
		if(filter.getDmTipoMovimentoEstoque() != null) {
			// Adding the param before appending its placeholder is harmless here, because both
			// happen before any later placeholder is appended.
			params.add(filter.getDmTipoMovimentoEstoque());
			hql.append("and moes.dmTipoMovimento = ?  ");
		}

		/*
		 * Filtro por intervalo de operações de Estoque.
		 */
		if(filter.getOperacaoEstoque() != null && !"".equals(filter.getOperacaoEstoque().trim())) {
			// The operation filter is appended only for non-blank text; HQLRangeParser turns it
			// into a condition on opes.idOperacaoEstoque.
			parser.parse("opes.idOperacaoEstoque", filter.getOperacaoEstoque(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}


		hql.append(" group by opes.idOperacaoEstoque ");
		hql.append("\t   ,opes.nmOperacaoEstoque ");
		hql.append("\t   ,moes.dmMovimento ");
		hql.append("\t   ,moes.dmTipoMovimento ");
		hql.append("\t   ,unme.cdUnidadeMedida ");
		hql.append("\t   ,umgr.cdUnidadeMedida ");
		// Grouping also by dtMovimento, which is not selected, sums per day. For example, one
		// operation with movements on two dates yields two rows with identical selected values and
		// separate sums.
		hql.append("\t   ,moes.dtMovimento ");

		/*
		 * Ordena pelas unidades de medida.
		 */
		hql.append(" order by unme.cdUnidadeMedida ");
		hql.append("       ,umgr.cdUnidadeMedida ");

		List<ResumoMovimentoEstoqueCouroRepView> result = dao.query(ResumoMovimentoEstoqueCouroRepView.class, hql.toString(), params.toArray());

		// An empty result is returned as is without calling the grouper.
		if(result.size() > 0) {
			return ResumoMovimentoEstoqueCouroAgrupador.agrupaResultado(result);
		}

		return result;
	}

}
