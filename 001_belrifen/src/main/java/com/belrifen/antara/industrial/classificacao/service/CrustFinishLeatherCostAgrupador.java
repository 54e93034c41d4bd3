/*
 * Merges CrustFinishLeatherCostView rows in place, either by production order id or by a key built
 * from article and shade names. The first row seen for a key becomes the accumulator, and later
 * rows with the same key are added into it. The input objects are therefore changed, and the
 * returned list holds only those first rows, in HashMap order. The article/shade path first
 * converts each row's main and management quantities to the units chosen in the filter through
 * FatorConversaoBO, so every sum is in one unit. It also counts per-order values once per order
 * under each key.
 */
package com.belrifen.antara.industrial.classificacao.service;

import com.belrifen.antara.industrial.classificacao.domain.CrustFinishLeatherCostFilter;
import com.belrifen.antara.industrial.classificacao.domain.CrustFinishLeatherCostView;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class CrustFinishLeatherCostAgrupador {

	@Resource(name = "FatorConversaoBO")
	protected FatorConversaoBO fatorConversaoBO;

	/**
	 * Sums quantity, management quantity, declassified quantity and the three cost values per
	 * order. Initial quantities are not summed and keep the first row's values. A null order id is
	 * a valid HashMap key, so all rows with a null id are grouped together.
	 */
	public List<CrustFinishLeatherCostView> agruparViewsPorIdOrdemProducao(List<CrustFinishLeatherCostView> views){
		Map<Integer, CrustFinishLeatherCostView>  viewsPorIdOrdemProducao = new HashMap<Integer, CrustFinishLeatherCostView>();

		for (CrustFinishLeatherCostView view : views) {

			CrustFinishLeatherCostView viewAgrupada = viewsPorIdOrdemProducao.get(view.getIdOrdemProducao()); 

			if ( viewAgrupada == null ){
				// The row itself is stored, not a copy, so the later adds change an element of the
				// caller's list.
				viewsPorIdOrdemProducao.put(view.getIdOrdemProducao(), view);
				continue;
			}else {
				viewAgrupada.addQuantidade(view.getQuantidade());
				viewAgrupada.addQuantidadeGer(view.getQuantidadeGer());
				viewAgrupada.addQuantidadeDesclassificada(view.getQuantidadeDesclassificada());
				viewAgrupada.addVlCusto(view.getVlCusto());
				viewAgrupada.addVlCustoMateriaPrima(view.getVlCustoMateriaPrima());
				viewAgrupada.addVlCustoSemMateriaPrima(view.getVlCustoSemMateriaPrima());
			}

		}

		return new ArrayList<CrustFinishLeatherCostView>(viewsPorIdOrdemProducao.values());
	}


	/**
	 * Example: rows A (order 1, qty 10, initial 50), B (order 1, qty 5, initial 50) and C (order
	 * 2, qty 3, initial 20), all with the same article and shade, give one row with quantity 18
	 * and initial 70. B's initial is skipped because order 1 was already recorded for that key.
	 */
	public List<CrustFinishLeatherCostView> agruparViewsPorArtigoTonalidade(List<CrustFinishLeatherCostView> views, CrustFinishLeatherCostFilter filter){
		Map<String, CrustFinishLeatherCostView> result = new HashMap<String, CrustFinishLeatherCostView>();
		Map<String, Set<Integer>> ordensPorChave = new HashMap<String, Set<Integer>>();

		for (CrustFinishLeatherCostView view : views) {

			// Conversion must happen before grouping. The add methods sum raw numbers, so rows in
			// different units would otherwise be mixed in one total.
			converterQuantidadesPrincipais(view, filter);
			converterQuantidadesGerenciais(view, filter);
			agruparViewsPorArtigoTonalidade(result, ordensPorChave, view);

		}

		return new ArrayList<CrustFinishLeatherCostView>(result.values());
	}

	private void converterQuantidadesPrincipais(CrustFinishLeatherCostView view, CrustFinishLeatherCostFilter filter) {
		
		// The view's unit id and the filter's unit must both be non-null here, or this line throws
		// NullPointerException. Rows already in the target unit are left untouched.
		if(view.getIdUnidadeMedida().equals(filter.getUnidadeMedida().getIdUnidadeMedida()))
		{
			return;
		}
		
		Integer idUnidadeMedidaOrigem = view.getIdUnidadeMedida();
		Integer idUnidadeMedidaDestino = filter.getUnidadeMedida().getIdUnidadeMedida();
		
		// When no factor exists between the two units, these defaults stay, and the row's quantity
		// and initial quantity are overwritten with 0.0.
		Number quantidadeConvertida = 0.0;
		Number quantidadeInicialConvertida = 0.0;
		
		if(fatorConversaoBO.existeFatorConversao(idUnidadeMedidaOrigem, idUnidadeMedidaDestino)){
			quantidadeConvertida = fatorConversaoBO.getValorConvertido(idUnidadeMedidaOrigem, idUnidadeMedidaDestino, view.getQuantidade());
			quantidadeInicialConvertida = fatorConversaoBO.getValorConvertido(idUnidadeMedidaOrigem, idUnidadeMedidaDestino, view.getQuantidadeInicial());
		}
		
		view.setQuantidade(quantidadeConvertida);
		view.setQuantidadeInicial(quantidadeInicialConvertida);
		
	}
	
	private void converterQuantidadesGerenciais(CrustFinishLeatherCostView view, CrustFinishLeatherCostFilter filter){

		// Follows the same scheme as the main quantities but for the management unit, and it also
		// converts the declassified quantity. With no factor, all three become 0.0.
		if(view.getIdUnidadeMedidaGer().equals(filter.getUnidadeMedidaGer().getIdUnidadeMedida()))
		{
			return;
		}
		
		Integer idUnidadeMedidaOrigem = view.getIdUnidadeMedidaGer();
		Integer idUnidadeMedidaDestino = filter.getUnidadeMedidaGer().getIdUnidadeMedida();
		
		Number quantidadeGerConvertida = 0.0;
		Number quantidadeGerInicialConvertida = 0.0;
		Number quantidadeDesclassificadaConvertida = 0.0;
		
		if(fatorConversaoBO.existeFatorConversao(idUnidadeMedidaOrigem, idUnidadeMedidaDestino)){
			
			quantidadeGerConvertida = fatorConversaoBO.getValorConvertido(idUnidadeMedidaOrigem, idUnidadeMedidaDestino, view.getQuantidadeGer());
			quantidadeGerInicialConvertida = fatorConversaoBO.getValorConvertido(idUnidadeMedidaOrigem, idUnidadeMedidaDestino, view.getQuantidadeGerInicial());
			quantidadeDesclassificadaConvertida = fatorConversaoBO.getValorConvertido(idUnidadeMedidaOrigem, idUnidadeMedidaDestino, view.getQuantidadeDesclassificada());

		}
		
		view.setQuantidadeGer(quantidadeGerConvertida);
		view.setQuantidadeGerInicial(quantidadeGerInicialConvertida);
		view.setQuantidadeDesclassificada(quantidadeDesclassificadaConvertida);
		
	}

	/**
	 * Quantity and cost always add. Initial and declassified quantities add only for the first row
	 * of each order under the key, since rows of one order repeat those per-order values.
	 */
	private void agruparViewsPorArtigoTonalidade(Map<String, CrustFinishLeatherCostView> result, Map<String, Set<Integer>> ordensPorChave, CrustFinishLeatherCostView view) {

		// Rows whose article and shade names are equal share one accumulator, whatever their order
		// ids.
		String key = createKeyArtigoTonalidade(view);

		CrustFinishLeatherCostView viewAgrupada = result.get(key); 

		if ( viewAgrupada == null ){
			result.put(key, view);
			Set<Integer> ordens = new HashSet<Integer>();
			ordens.add(view.getIdOrdemProducao());
			ordensPorChave.put(key, ordens);
		}else {
			viewAgrupada.addQuantidade(view.getQuantidade());
			viewAgrupada.addQuantidadeGer(view.getQuantidadeGer());
			viewAgrupada.addVlCusto(view.getVlCusto());
			viewAgrupada.addVlCustoMateriaPrima(view.getVlCustoMateriaPrima());
			viewAgrupada.addVlCustoSemMateriaPrima(view.getVlCustoSemMateriaPrima());
			// Set.add returns true only the first time an order id is recorded under this key. The
			// key's first row recorded its order when the key was created, so that row's initial
			// and declassified values are already in the accumulator.
			if (ordensPorChave.get(key).add(view.getIdOrdemProducao())){ //SE FOR UMA NOVA ORDEM DE PRODUCAO OS VALORES DEVEM SER SOMADOS.
				viewAgrupada.addQuantidadeInicial(view.getQuantidadeInicial());
				viewAgrupada.addQuantidadeGerInicial(view.getQuantidadeGerInicial());
				viewAgrupada.addQuantidadeDesclassificada(view.getQuantidadeDesclassificada());
			}
		}
	}

	private String createKeyArtigoTonalidade(CrustFinishLeatherCostView view){
		StringBuffer buffer = new StringBuffer();

		// Each name is left-padded with "0" to 100 characters, so both parts have a fixed width
		// and "AB"+"C" gives a different key from "A"+"BC". A name longer than 100 characters is
		// kept whole, and a null name is appended as the text "null".
		buffer.append(StringUtils.leftPad(view.getNmArtigo(), 100, "0"));
		buffer.append(StringUtils.leftPad(view.getNmTonalidade(), 100, "0"));

		return buffer.toString();
	}


}
