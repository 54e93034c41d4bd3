/*
 * Builds a report of inspection rows from the DAO's closing (encerramento) and disqualification
 * (desclassificacao) rows, then enriches them in one fixed sequence: keep only rows that have a
 * shipping batch, attach costs, compute lead time, merge rows that share a product and order
 * number, and sort. Every step mutates the same list of CrustInspectionView objects, and the DAO
 * field supplies all data. The sequence matters: merging sums the costs set by the earlier step,
 * and sorting reads the date filled from the batches.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.industrial.classificacao.domain.CrustInspectionFilter;
import com.belrifen.antara.industrial.classificacao.domain.CrustInspectionView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class CrustInspectionService {
	@Resource
	private CrustInspectionDAO crustInspectionDAO;

	/**
	 * Returns an empty list when neither query yields rows; the enrichment steps run only on a
	 * non-empty list.
	 */
	public List<CrustInspectionView> reportManager( CrustInspectionFilter filter ){
		List<CrustInspectionView> result = new ArrayList<>();
		List<CrustInspectionView> encerramentos = buscaEncerramentos( filter );
		result.addAll( encerramentos );
		List<CrustInspectionView> desclassificacoes = buscaDesclassificacoes( filter );
		result.addAll( desclassificacoes );

		if( CollectionsUtil.isNotEmpty( result )){
			updateDadosLoteExpediente( result );
			updateValoresCustoIntegrado( result, filter );
			updateValorLdTimeInDays( result );
			// Grouping builds a new list from a HashMap whose order is unspecified, so sorting has
			// to come after it.
			result = agrupaValores( result );
			ordenaLista( result );
		}

		return result;
	}

	
	/**
	 * Merges rows keyed by product name concatenated with order number. The first row seen for a
	 * key is kept and mutated, and later rows only add their quantities and cost into it; every
	 * other field comes from that first row. For example, two rows with the same key and qtPeles
	 * 10 and 5 leave one row with 15.
	 */
	private List<CrustInspectionView> agrupaValores(List<CrustInspectionView> result) {
		Map<String, CrustInspectionView> resu = new HashMap<>();
		CrustInspectionView aux = null;
		for (CrustInspectionView view : result) {
			String key = view.getNmProduto() + view.getNrOrdemProducao();
			if( (aux = resu.get( key )) ==  null ) {
				aux = view;
			}else {
				aux.setQtGerencialOP( DecimalUtil.somar( 2, aux.getQtGerencialOP(), view.getQtGerencialOP() ) );
				// A null qtPeles on the incoming row counts as 0.
				aux.setQtPeles( DecimalUtil.somar( aux.getQtPeles(), view.getQtPeles() == null ? 0.0 : view.getQtPeles().intValue(), 2 ).intValue() );
				aux.setQtPrincipalOP( DecimalUtil.somar( 2, aux.getQtPrincipalOP(), view.getQtPrincipalOP() ) );
				aux.setQuantidade( DecimalUtil.somar( aux.getQuantidade(), view.getQuantidade(), 2 ).intValue() );
				aux.setQuantidadeGer( DecimalUtil.somar( 2, aux.getQuantidadeGer(), view.getQuantidadeGer() ) );
				aux.setVlCusto( new BigDecimal( DecimalUtil.somar( 2, aux.getVlCusto(), view.getVlCusto() ).doubleValue() ) );
			}
			resu.put( key, aux );
		}
		result = new ArrayList<>( resu.values() );
		return result;
	}

	/**
	 * Sorts in place by production order id, then the latest date, then order number, then product
	 * name.
	 */
	private void ordenaLista(List<CrustInspectionView> result) {
		Collections.sort( result, new Comparator<CrustInspectionView>() {
			@Override
			public int compare(CrustInspectionView o1, CrustInspectionView o2) {
				int result = o1.getIdOrdemProducao().compareTo( o2.getIdOrdemProducao() );
				if( result == 0  ) {
					result = o1.getMaiorData().compareTo( o2.getMaiorData() );
					if( result == 0 ) {
						result = o1.getNrOrdemProducao().compareTo( o2.getNrOrdemProducao() );
						if( result == 0 ) {
							result = o1.getNmProduto().compareTo( o2.getNmProduto() );
						}
					}
				}
				return result;
			}
		} );
	}

	/**
	 * Runs two DAO queries per row. Lead time is set only when both dates exist; otherwise the row
	 * keeps whatever value it already had.
	 */
	private void updateValorLdTimeInDays(List<CrustInspectionView> result) {
		for (CrustInspectionView view : result) {
			Integer idOrdemProducao = view.getIdOrdemProducao();
			Date dtPrimeiroInforme = buscaDataPrimeiroInforme( idOrdemProducao );
			Date dtUltimoOpOperacional = buscaDataOpOperacional( idOrdemProducao );

			if(dtPrimeiroInforme != null && dtUltimoOpOperacional != null ){
				view.setLdTimeInDays( DateUtils.diferencaEmDias( dtPrimeiroInforme, dtUltimoOpOperacional ) );
			}

		}
	}

	private Date buscaDataPrimeiroInforme(Integer idOrdemProducao) {
		return crustInspectionDAO.queryMenorDataInforme( idOrdemProducao );
	}

	private Date buscaDataOpOperacional( Integer idOrdemProducao ){
		return crustInspectionDAO.queryDtRealizadaMaiorOpOperacional( idOrdemProducao );
	}

	/**
	 * For each row, splits the DAO's cost lines into raw material, tax and other lines. It then
	 * folds the other lines into a single line, sorts the lines for display, and finally replaces
	 * the row's vlCusto with its closing plus disqualification cost.
	 */
	private void updateValoresCustoIntegrado(List<CrustInspectionView> result, CrustInspectionFilter filter) {
		for (CrustInspectionView view : result) {
			CrustInspectionCustoView  tax = null;
			List<CrustInspectionCustoView> custos = buscaCustosOP( view, filter );
			Iterator<CrustInspectionCustoView> iterator = custos.iterator();
			while (iterator.hasNext()) {
				CrustInspectionCustoView viewCusto = iterator.next();
				// The test uses intValue, so a cost whose integer part is 0 (for example 0.75)
				// counts as zero and its line is dropped.
				if( viewCusto.getVlCusto().intValue() == 0 ){
					iterator.remove();
				}else if(TipoCusto.MATERIA_PRIMA.equals( viewCusto.getTipoCusto() ) ){
					viewCusto.setDtEstoque( view.getDtEstoque() );
				}else if( ! TipoCusto.IMPOSTO.equals( viewCusto.getTipoCusto() ) ){
					view.addValor( viewCusto.getVlCusto() );
				}else{
					// Tax lines leave the list; if several exist, only the last one seen is kept
					// and later added to raw material.
					tax = viewCusto;
					iterator.remove();
				}
			}
			// Collects every non-raw-material line into one line of order 2, which stays
			// null-valued, and so unadded, when no such line exists. For example, lines of 10.50
			// and 4.25 produce one line of 14.75.
			CrustInspectionCustoView custoProducao = new CrustInspectionCustoView();
			for (CrustInspectionCustoView viewCusto : custos) {
				if(TipoCusto.MATERIA_PRIMA.equals( viewCusto.getTipoCusto() ) ){
					if( tax != null ){
						viewCusto.setVlCusto( DecimalUtil.somar( viewCusto.getVlCusto(), tax.getVlCusto(), 2 ) );
					}
					viewCusto.setOrder( 1 );
				}else {
					viewCusto.setOrder( 3 );
					custoProducao.setOrder( 2 );
					custoProducao.setDtEstoque( null );
					custoProducao.setQuantidade( null );
					custoProducao.setTipoCusto( TipoCusto.DESVALORIZACAO_POR_RATEIO_CUSTO_FASE );
					custoProducao.setVlCusto(
							new BigDecimal(
								DecimalUtil.somar(
										custoProducao.getVlCusto() == null ? 0D : custoProducao.getVlCusto(),
												viewCusto.getVlCusto(), 2 ).toString()
							)
					);
				}
			}
			if( custoProducao.getVlCusto() != null ){
				custos.add( custoProducao );
			}
			// Order 1 is raw material, 2 the summed line and 3 the individual other lines, so the
			// summed line appears right after raw material and above its parts.
			Collections.sort( custos, new Comparator<CrustInspectionCustoView>() {
				@Override
				public int compare(CrustInspectionCustoView o1, CrustInspectionCustoView o2) {
					return o1.getOrder().compareTo( o2.getOrder() );
				}
			});
			view.setCustosOP( custos );
			BigDecimal custoItem = buscaCustosEncerramentos( view, filter );
			BigDecimal custosDesclassificacoes = buscaCustosDesclassificacoes( view, filter );
			custoItem = DecimalUtil.somar( custoItem, custosDesclassificacoes, 2 );
			// This overwrites vlCusto; the values added through addValor above are kept separately
			// on the row.
			view.setVlCusto( custoItem );
		}
	}

	/**
	 * A row without a disqualification item contributes zero, so the sum with the closing cost
	 * never needs a null check.
	 */
	private BigDecimal buscaCustosDesclassificacoes(CrustInspectionView view, CrustInspectionFilter filter) {
		Integer idDesclassificao = view.getIdItemDesclassificacaoOP();
		if( idDesclassificao == null ) {
			return  new BigDecimal("0");
		}
		return crustInspectionDAO.queryCustosDesclassificacoes( idDesclassificao, filter );
	}

	/**
	 * Likewise, a row without a closing item contributes zero.
	 */
	private BigDecimal buscaCustosEncerramentos(CrustInspectionView view, CrustInspectionFilter filter) {
		Integer idEncerramento = view.getIdItemEncerramentoOP();
		if( idEncerramento == null ) {
			return  new BigDecimal("0");
		}
		return crustInspectionDAO.queryCustosEncerramentos( idEncerramento, filter );
	}

	private List<CrustInspectionCustoView> buscaCustosOP(CrustInspectionView view, CrustInspectionFilter filter) {
		return crustInspectionDAO.queryCustosOP( view, filter );
	}

	/**
	 * Removes any row whose batch has no shipping-batch entry. For the rows it keeps, maiorData
	 * becomes the later of the row's date and the batch's date, or the batch's date when the row
	 * has none.
	 */
	private void updateDadosLoteExpediente(List<CrustInspectionView> result) {
		Map<Long, com.belrifen.antara.industrial.classificacao.domain.CrustInspectionView> mapLotesExpedientes = buscaLotesExpediente( result );
		Iterator<CrustInspectionView> iterator = result.iterator();
		while (iterator.hasNext()) {
			CrustInspectionView view = iterator.next();
			CrustInspectionView inspectionView = mapLotesExpedientes.get( view.getIdBatch() );
			if( inspectionView != null ) {
				if( view.getMaiorData() == null ) {
					view.setMaiorData( inspectionView.getMaiorData() );
				}else {
					if(inspectionView.getMaiorData() != null && view.getMaiorData().isBefore( inspectionView.getMaiorData() )) {
						view.setMaiorData( inspectionView.getMaiorData() );
					}
				}
				view.addLoteExpediente( inspectionView );
			}else{
				iterator.remove();
			}
		}
	}

	/**
	 * The set removes duplicate batch ids, so all batches are fetched in one query.
	 */
	private Map<Long, CrustInspectionView> buscaLotesExpediente(List<CrustInspectionView> result) {
		Set<Long> idsBatches = new HashSet<>();
		for (CrustInspectionView v : result) {
			idsBatches.add( v.getIdBatch() );
		}
		List<CrustInspectionView> lotesExpedientes = crustInspectionDAO.queryLotesExpedientes( idsBatches );
		return agrupaPeloMaiorPercentual( lotesExpedientes );
	}

	/**
	 * Keeps, per batch id, the entry with the highest peLoteExpediente; on a tie the earlier entry
	 * wins because the comparison is strict. For example, entries with 40 then 60 keep the 60 one.
	 */
	protected Map<Long, CrustInspectionView> agrupaPeloMaiorPercentual(List<CrustInspectionView> lotesExpedientes) {
		Map<Long, CrustInspectionView> lotes = new HashMap<>();
		CrustInspectionView aux = null;
		for (CrustInspectionView view : lotesExpedientes) {
			if((aux = lotes.get( view.getIdBatch() ) ) == null ) {
				aux = view;
			}else if( aux.getPeLoteExpediente() < view.getPeLoteExpediente() ) {
				aux = view;
			}
			lotes.put( view.getIdBatch(), aux );
		}
		return lotes;
	}

	private List<CrustInspectionView> buscaDesclassificacoes(CrustInspectionFilter filter) {
		return crustInspectionDAO.queryDesclassificacoes( filter );
	}

	private List<CrustInspectionView> buscaEncerramentos(CrustInspectionFilter filter) {
		return crustInspectionDAO.queryEncerramentos( filter );
	}

}
