/*
 * Groups pallet measurement items into totals keyed by a production-order text, for a report.
 * addItem builds the key and either merges the item into the stored total or creates a new one.
 * getItem, getOrdensProducao and the volume getters then read that map, which is the only state.
 */
package com.belrifen.antara.industrial.medicao.report.view;

import com.belrifen.antara.industrial.medicao.domain.ArquivoBlueWareTotalItem;
import com.belrifen.antara.industrial.medicao.domain.TipoOrdemProducaoResumo;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArquivoBlueWareTotalView implements Serializable {

	private Map<String, ArquivoBlueWareTotalItem> itens;
	
	public ArquivoBlueWareTotalView() {
		this.itens = new HashMap<String, ArquivoBlueWareTotalItem>();
	}
		
	public ArquivoBlueWareTotalItem addItem(PalletMedidoraItem item, TipoOrdemProducaoResumo tipoOrdemProducaoResumo) {
		// With ORDEM_PRODUCAO_ORIGEM the key is the item's own order text, with null turned into
		// "". Any other type uses the linked order's formatted string, plus " / " and the contract
		// number when present. If that order is null, the key stays null, which the HashMap
		// accepts.
		String txOrdemProducao = null;
		if (TipoOrdemProducaoResumo.ORDEM_PRODUCAO_ORIGEM == tipoOrdemProducaoResumo) 
			txOrdemProducao = (item.getTxOrdemProducao() == null ? "" : item.getTxOrdemProducao());
		else {
			if (item.getOrdemProducao() != null) {
				txOrdemProducao = item.getOrdemProducao().toFormatedString();
				if (item.getOrdemProducao().getNrContrato() != null)
					txOrdemProducao += " / " + item.getOrdemProducao().getNrContrato();
			}
		}
		ArquivoBlueWareTotalItem result = null;
		// A repeated key adds the quantities to the stored total and, if the order has a product,
		// overwrites its product name. A new key stores the total built by
		// getFromPalletMedidoraItem.
		if (this.itens.containsKey(txOrdemProducao)) {
			result = this.itens.get(txOrdemProducao);
			result.addQuantidades(item);	
			if (item.getOrdemProducao() != null && item.getOrdemProducao().getProduto() != null)
				result.setProduto(item.getOrdemProducao().getProduto().getNmProduto());
		} else {
			result =  ArquivoBlueWareTotalItem.getFromPalletMedidoraItem(item);
			this.itens.put(txOrdemProducao, result);
		}
		return result;
	}
		
	public List<String> getNumerosVolumes() {
		// The set drops volume numbers shared by several totals. The sort is plain string order,
		// so "10" comes before "9".
		Set<String> volumesSet = new HashSet<String>();
		for (ArquivoBlueWareTotalItem item : itens.values())
			volumesSet.addAll(item.getNumerosVolumes());
		List<String> result = new ArrayList<String>(volumesSet);
		Collections.sort(result);
		return result;
	}

	public String getNumerosVolumesAsString() {
		StringBuilder result = new StringBuilder();
		for (String string :getNumerosVolumes()) {
			// The separator goes before every entry except the first: ["A", "B"] gives "A | B",
			// and an empty list gives "".
			if (result.length() > 0) result.append(" | ");
			result.append(string);
		}
		return result.toString();
	}

	
	public ArquivoBlueWareTotalItem getItem(String txOrdemProducao) {
		return this.itens.get(txOrdemProducao);
	}
	
	/**
	 * Sorted copy of the keys; the null key, if present, is placed first.
	 */
	public List<String> getOrdensProducao() {
		List<String> result = new ArrayList<String>(this.itens.keySet());
		Collections.sort(result, Comparator.nullsFirst(Comparator.<String>naturalOrder()));
		return result;
	}
}
