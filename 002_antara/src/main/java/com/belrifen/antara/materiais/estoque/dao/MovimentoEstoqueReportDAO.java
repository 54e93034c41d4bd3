/*
 * Builds and runs the stock-movement report query. One HQL string grows in a buffer while its
 * named parameters go into a map, and range filters are collected in an HQLRangeParser that is
 * joined in at the end. DaoManager.namedQuery then turns the rows into MovimentoEstoqueReport
 * objects. The filter bean decides which optional conditions and which extra sort column are
 * added.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueRepFilter;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReport;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class MovimentoEstoqueReportDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Every selected column carries an alias, and the aliases name the values that reach
	 * MovimentoEstoqueReport (chba.nrAno, for example, arrives as nrAnoChemicalBatch), so renaming
	 * one means changing the report type too.
	 */
	public List<MovimentoEstoqueReport> searchMovimentosEstoques(MovimentoEstoqueRepFilter bean) {

		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,grpr.cdGrupoProduto as cdGrupoProduto ");
		hql.append("      ,grpr.nmGrupoProduto as nmGrupoProduto ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,moes.nrDocumento as nrDocumento ");
		hql.append("      ,moes.dtMovimento as dtMovimento ");
		hql.append("      ,moes.idMovimentoEstoque as idMovimentoEstoque ");
		hql.append("      ,opes.idOperacaoEstoque as idOperacaoEstoque ");
		hql.append("      ,opes.nmOperacaoEstoque as nmOperacaoEstoque ");
		hql.append("      ,loes.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
		hql.append("      ,loes.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");
		hql.append("      ,moes.dmMovimento as dmMovimento ");
		hql.append("      ,moes.dmAtualizaQtde as dmAtualizaQtde ");
		hql.append("      ,moes.dmAtualizaValor as dmAtualizaValor ");
		hql.append("      ,moes.dmSituacao as dmSituacao ");
		hql.append("      ,moes.qtMovimento as qtMovimento ");
		hql.append("      ,moes.qtMovimentoGer as qtMovimentoGer ");
		hql.append("      ,moem.vlMovimento as vlMovimento ");
		hql.append("      ,moem.vlUnitario as vlUnitario ");
		hql.append("      ,chba.nrChemicalBatch as nrChemicalBatch ");
		hql.append("      ,chba.nrAno as nrAnoChemicalBatch ");

		// Inner joins drop any movement that lacks a product, location, company, group, operation
		// or currency row, and a movement with several currency rows yields one row for each that
		// passes the index filter below. The batch is left-joined, so movements without a batch
		// still appear unless a batch filter is given.
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join loes.empresa as empr ");
		hql.append("inner join prod.grupoProduto as grpr ");
		hql.append("inner join moes.localizacaoEstoque as loes ");
		hql.append("inner join moes.operacaoEstoque as opes ");
		hql.append("inner join moes.movimentosEstoquesMoedas as moem ");
		hql.append("left join moes.chemicalBatch chba ");
		hql.append("where moes.dmSituacao = 'N' ");

		// Both dates are always bound, and between includes both ends; getEmpresa() below is also
		// dereferenced without a check, so the filter must supply dates and a company.
		hql.append("  and moes.dtMovimento between :dtInicial and :dtFinal ");
		parameters.put("dtInicial", bean.getDtInicial());
		parameters.put("dtFinal", bean.getDtFinal());

		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

		// Range filters are collected in this one parser and emitted together by parser.hql()
		// after all other conditions. The location range is applied only when
		// mostraLocalizacaoEstoque() is true, which is the same switch that adds the location sort
		// column.
		HQLRangeParser parser = new HQLRangeParser();

		if (StringUtils.isNotEmpty(bean.getDmCategoriaProduto())) {
			parser.parse("prod.dmCategoriaProduto", bean.getDmCategoriaProduto(), false);
		}

		if (bean.mostraLocalizacaoEstoque()) {
			parser.parse("loes.cdLocalizacaoEstoque", bean.getCdsLocalizacoesEstoques(), false);
		}

		if (bean.getDmConsumoControlado() != null) {
			hql.append(" and prod.dmConsumoControlado = :dmConsumoControlado ");
			parameters.put("dmConsumoControlado", bean.getDmConsumoControlado().getValue());
		}

		// Restricts the joined currency rows to the requested economic index, so vlMovimento and
		// vlUnitario come from that index only.
		hql.append("  and moem.parametroIndexador.indiceEconomico = :indiceEconomico ");
		parameters.put("indiceEconomico", bean.getIndiceEconomico());
		
		// A null curve choice adds no condition; SIM keeps products with dmListaInventario 'S' and
		// NAO keeps those with 'N'.
		SimNao curvaABC = bean.getDmCurvaABC();
		if(curvaABC != null) {
			if(curvaABC == SimNao.SIM) {
				hql.append("  and prod.dmListaInventario = 'S' ");
			} else if(curvaABC == SimNao.NAO) {
				hql.append("  and prod.dmListaInventario = 'N' ");			
			}					
		}

		if (StringUtils.isNotEmpty(bean.getCdsGruposProdutos())) {
			parser.parse("grpr.cdGrupoProduto", bean.getCdsGruposProdutos(), true);
		}

		if (StringUtils.isNotEmpty(bean.getCdsProdutos())) {
			parser.parse("prod.cdProduto", bean.getCdsProdutos(), false);
		}
		
		// When batches are chosen, their ids go to HQLUtil.hugeInHQL, which writes the restriction
		// on chba.idChemicalBatch straight into the buffer rather than through the parameter map.
		if (CollectionsUtil.isNotEmpty(bean.getChemicalBatchs())) {
			HQLUtil.hugeInHQL(bean.getIdsChemicalBatches(), "chba.idChemicalBatch", hql);
		}

		hql.append(" and ").append(parser.hql()).append(" ");
		// Sorting by company, group, optional location, product, date and then id keeps each
		// product's movements together and in time order, with dataStamp settling any remaining
		// ties.
		hql.append(" order by empr.cdEmpresa, grpr.cdGrupoProduto ");
		if (bean.mostraLocalizacaoEstoque()) {
			hql.append(" ,loes.cdLocalizacaoEstoque ");
		}
		hql.append(" ,prod.cdProduto, moes.dtMovimento, moes.idMovimentoEstoque, moes.dmMovimento, moes.dataStamp ");

		return dao.namedQuery(MovimentoEstoqueReport.class, hql.toString(), parameters);
	}

}
