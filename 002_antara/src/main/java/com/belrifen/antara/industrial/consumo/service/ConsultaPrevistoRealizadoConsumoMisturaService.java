/*
 * Builds the planned-versus-actual view of mixture consumption by production order.
 * pesquisaPrevistoRealizadoMistura queries one row per consumed mixture item and passes that list
 * through four steps in a fixed order. fillValorPrevisto sets the planned unit cost from the
 * composition cost service, fillValorReal sets actual values from stock movements, calcula
 * multiplies planned quantity by planned unit cost, and initialize loads the associated entities.
 * calcula must run after fillValorPrevisto, because it reads the unit cost that step writes.
 */
package com.belrifen.antara.industrial.consumo.service;

import com.belrifen.antara.industrial.consumo.domain.ConsultaPrevistoRealizadoConsumoMisturaFilter;
import com.belrifen.antara.industrial.consumo.domain.ConsultaPrevistoRealizadoConsumoMisturaValorRealView;
import com.belrifen.antara.industrial.consumo.domain.ConsultaPrevistoRealizadoConsumoMisturaView;
import com.belrifen.antara.industrial.consumo.report.CustoMisturaReportService;
import com.belrifen.antara.industrial.custo.domain.CustoComposicao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.formulacao.bo.ConsultaCustoComposicaoService;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsultaPrevistoRealizadoConsumoMisturaService {
	@Resource
	private DaoManager dao;
	@Resource
	private ProdutoValorMoedaBO produtoValorMoedaBO;
	@Resource
	private CustoMisturaReportService custoMisturaReportService;
	@Resource
	private ConsultaCustoComposicaoService consultaCustoComposicaoService; 

	/**
	 * Returns rows ordered by consumption date, then mixture number, then formula sequence.
	 */
	public List<ConsultaPrevistoRealizadoConsumoMisturaView> pesquisaPrevistoRealizadoMistura(
			ConsultaPrevistoRealizadoConsumoMisturaFilter filter) {
		// append with a value adds the clause and records the value for that clause's named
		// parameter; toNamedParameters hands all of them to the query.
		HQLBuilder hql = new HQLBuilder();

		hql.append( " select " );
		hql.append( "   comi.nrConsumoMistura as nrConsumoMistura " );
		hql.append( " , mist.nrMistura as nrMistura " );
		hql.append( " , mist.idMistura as idMistura " );
		hql.append( " , mifo.idMisturaFormula as idMisturaFormula " );
		hql.append( " , coit.id as idComposicaoItem " );
		hql.append( " , mifo.sqMisturaFormula as sqMisturaFormula " );		
		hql.append( " , oper as operacao " );
		hql.append( " , arti as artigo " );
		hql.append( " , cor as cor " );
		hql.append( " , comitprod as produtoOriginal " );
		hql.append( " , comitorpr as ordemProducao " );
		hql.append( " , comit.qtOrdemProducao as qtOrdemproducao " );
		hql.append( " , compit.peFatorFormula as fator " );
		// qtPrevista is the production-order quantity times the formula factor, e.g. 200 × 0.05 =
		// 10.
		hql.append( " , (comit.qtOrdemProducao * compit.peFatorFormula) as qtPrevista " );
		hql.append( " , comit.qtConsumo as qtConsumption " );
		hql.append( " from ConsumoMisturaItem as comit " );
		hql.append( " inner join comit.consumoMistura as comi " );
		hql.append( " inner join comit.opOperacional as opoper " );
		hql.append( " inner join opoper.operacao as oper " );
		hql.append( " inner join comit.ordemProducao as misoporpr " );
		hql.append( " inner join comi.empresa as emp " );
		hql.append( " inner join comit.misturaFormula as mifo " );
		hql.append( " inner join mifo.composicaoItem coit ");
		hql.append( " inner join mifo.mistura as mist " );
		hql.append( " left join mist.cor as cor " );
		hql.append( " left join mist.artigo as arti " );
		hql.append( " inner join comit.ordemProducao as comitorpr " );
		hql.append( " inner join comit.produto as comitprod " );
		hql.append( " inner join mifo.composicaoItem as compit " );
		// Only mixture formulas with an update date are listed, and both date bounds apply to that
		// date inclusively.
		hql.append( " where mifo.dtAtualizacao is not null " );
		// Each filter field is optional; a null field adds no condition.
		if( null != filter.getDtInicial() ) {
			hql.append( " and mifo.dtAtualizacao >= :dtInicial ", filter.getDtInicial() );
		}
		if( null != filter.getDtFinal() ) {
			hql.append( " and mifo.dtAtualizacao <= :dtFinal ", filter.getDtFinal() );
		}
		if( null != filter.getCor() ) {
			hql.append( " and cor = :corFilter ", filter.getCor() );
		}
		if( null != filter.getArtigo() ) {
			hql.append( " and arti = :artigoFilter ", filter.getArtigo() );
		}
		if( null != filter.getEmpresa() ) {
			hql.append( " and emp = :empresaFilter ", filter.getEmpresa() );
		}
		if( null != filter.getMisturaFormula() ) {
			hql.append( " and mifo = :misturaFormulaFilter ", filter.getMisturaFormula() );
		}
		if( null != filter.getOperacao() ) {
			hql.append( " and oper = :operFilter ", filter.getOperacao() );
		}
		if( null != filter.getOrdemProducao() ) {
			hql.append( " and comitorpr = :ordemProducaoFilter ", filter.getOrdemProducao() );
		}
		hql.append( " order by ");
		hql.append(" comi.dtConsumoMistura ASC ")
			.append(" ,mist.nrMistura ")
			.append(" ,mifo.sqMisturaFormula ")
			;

		List<ConsultaPrevistoRealizadoConsumoMisturaView> found = dao.namedQuery(ConsultaPrevistoRealizadoConsumoMisturaView.class, hql.toString(),
				hql.toNamedParameters());
		
		fillValorPrevisto( found, filter );
		fillValorReal(found, filter); 
		calcula( found );
		initialize( found );

		return found;
	} // pesquisaPrevistoRealizadoMistura
	
	/**
	 * Passes the artigo, cor, operacao and ordem producao of each row, and their formatted text,
	 * through dao.initialize, so they are loaded before the list leaves the service; null
	 * associations, possible for the left-joined artigo and cor, are skipped.
	 */
	private void initialize(List<ConsultaPrevistoRealizadoConsumoMisturaView> found) {
		for (ConsultaPrevistoRealizadoConsumoMisturaView row : found) {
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
			
			if(null != row.getOrdemProducao()) {
				dao.initialize(row.getOrdemProducao());
				dao.initialize(row.getOrdemProducao().toFormatedString());
			}  
		}
	}

	/**
	 * Makes one cost lookup per row, keyed by the row's composition item and color; unlike the
	 * query, this step requires getReplacementValue(), getEmpresa() and getIndiceEconomico() on
	 * the filter to be non-null.
	 */
	private void fillValorPrevisto(List<ConsultaPrevistoRealizadoConsumoMisturaView> found,  ConsultaPrevistoRealizadoConsumoMisturaFilter filter) {
		for (ConsultaPrevistoRealizadoConsumoMisturaView row : found) {
			CustoProducaoFilter custoFilter = new CustoProducaoFilter();
			custoFilter.setIdComposicaoItem(row.getIdComposicaoItem());
			custoFilter.setTipoValorCusto(filter.getReplacementValue().toTipoValorCusto());
			custoFilter.setDmTipoValorCusto(filter.getReplacementValue().getValue());
			custoFilter.setCdEmpresaLogada(filter.getEmpresa().getCdEmpresa());
			custoFilter.setIdIndiceEconomico(filter.getIndiceEconomico().getIdIndiceEconomico());
			custoFilter.setIndiceEconomico(filter.getIndiceEconomico());
			custoFilter.setCor( row.getCor() );
			List<CustoComposicao> custoComposicao = consultaCustoComposicaoService.getCustoComposicao(custoFilter);
			// Only the first composition cost and its first item are used; when nothing is found
			// the planned unit cost is set to 0.0 rather than left null, so calcula gives 0 for
			// such rows when qtPrevista is present.
			if(!custoComposicao.isEmpty()) {
				CustoComposicao custoComposicaoFormula = custoComposicao.get(0);
				CustoComposicao custoComposicaoItem = custoComposicaoFormula.getCustosComposicoesItens().get(0);
				row.setVlUnitatioPrevisto(custoComposicaoItem.getVlCustoFinal());
			} else {
				row.setVlUnitatioPrevisto(0.0);
			}
		}
	}

	/**
	 * Runs one query per row, restricted to the row's mixture, mixture formula and production
	 * order and to the filter's economic index, counting only movements whose dmSituacao is N.
	 */
	private void fillValorReal(List<ConsultaPrevistoRealizadoConsumoMisturaView> found, ConsultaPrevistoRealizadoConsumoMisturaFilter filter) {
		for (ConsultaPrevistoRealizadoConsumoMisturaView row : found) { 
			HQLBuilder hql = new HQLBuilder();
			hql.append("select  ");
			hql.append("  mf.idMisturaFormula as idMisturaFormula ");
			hql.append("  , cm.qtOrdemProducao as qtOrdemProducao ");
			hql.append("  , mem.vlMovimento as  vlTotalMovimento ");
			hql.append(", op.idOrdemProducao as idOrdemProducao ");
			hql.append("from ConsumoMistura as m ");
			hql.append("inner join m.consumosMisturasItens as cm ");
			hql.append("inner join cm.misturaFormula as mf ");
			hql.append("inner join mf.mistura as mi ");
			hql.append("inner join cm.consMisturasItensMovtos as mm "); 
			hql.append("inner join mm.movimentosEstoquesMoedas as mem "); 
			hql.append("inner join cm.ordemProducao as op "); 
			hql.append("inner join mem.parametroIndexador as pari "); 
			hql.append("inner join pari.indiceEconomico as ico "); 
			hql.append("where 1=1 "); 
			hql.append("and mi.idMistura = :idMisturaFilter ", row.getIdMistura()); 
			hql.append("and mf.idMisturaFormula = :idMisturaFormulaFilter ", row.getIdMisturaFormula());
			hql.append("and mm.dmSituacao = 'N' ");
			hql.append("and ico.idIndiceEconomico= :idIndiceEconomicoFilter ", filter.getIndiceEconomico().getIdIndiceEconomico()); 
			// getOrdemProducao() comes from an inner join in the main query, so it is present on
			// every row.
			hql.append("and op.idOrdemProducao= :idOrdemProducaoFilter ", row.getOrdemProducao().getIdOrdemProducao());
			List<ConsultaPrevistoRealizadoConsumoMisturaValorRealView> queryFound  = dao.namedQuery(ConsultaPrevistoRealizadoConsumoMisturaValorRealView.class, hql.toString(), 
					hql.toNamedParameters());
			// Only the first matching movement is used; with no match, vlReal and vlRealUnidade
			// keep whatever the row already held.
			if(!queryFound.isEmpty()) {
				row.setVlReal(queryFound.get(0).getVlTotalMovimento());
				row.setVlRealUnidade(queryFound.get(0).getVlMovimento());
			} 
		}
	}

	/**
	 * vlPrevisto is left unset when either the planned unit cost or the planned quantity is null.
	 */
	private void calcula(List<ConsultaPrevistoRealizadoConsumoMisturaView> found) {
		for (ConsultaPrevistoRealizadoConsumoMisturaView row : found) {
			// The product uses qtPrevista at 3 decimals, so 10 at unit 1.5 gives 15.
			if (null != row.getVlUnitatioPrevisto() && null != row.getQtPrevista()) {
				row.setVlPrevisto(DecimalUtil.multiplicar(3, new Number[] { row.getQtPrevista(), row.getVlUnitatioPrevisto() }));
			}
		}
	}

}
