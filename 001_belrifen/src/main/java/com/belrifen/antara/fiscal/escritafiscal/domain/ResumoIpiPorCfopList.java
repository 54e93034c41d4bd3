/*
 * Groups fiscal items into one IPI summary per nature-of-operation code. The map holds the
 * summaries. Index access goes through a snapshot of the map values that is built on first use and
 * discarded on every add.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumoIpiPorCfopList extends ResumoFiscalList {

	private Map<String, ResumoFiscal> resumos = new HashMap<>();
	/**
	 * Being transient, the snapshot is not serialized. It is rebuilt from the map on the next get.
	 */
	private transient List<ResumoFiscal> resumosTemporarios;
	
	@Override
	public void addAllItensEscritasFiscais(List<ItemEscritaFiscal> itens) {
		for (ItemEscritaFiscal itemEscritaFiscal : itens) {
			// Clearing the snapshot makes the next get include summaries created here.
			resumosTemporarios = null;
			ResumoFiscal resumo = resumos.get(this.buildKey(itemEscritaFiscal));
			if (resumo == null) {
				resumo = new ResumoIpiPorCfop();
				resumos.put(this.buildKey(itemEscritaFiscal), resumo ); 
			}
			resumo.addItemEscrita(itemEscritaFiscal);
		}
	}
	
	private String buildKey(ItemEscritaFiscal itemEscritaFiscal) {
		return itemEscritaFiscal.getCdNaturezaOperacao().toString();
	}

	@Override
	public int size() {
		// Reads the map directly, so the count is correct even when no snapshot exists yet.
		return resumos.size();
	}
	
	@Override
	public ResumoFiscal get(int index) {
		inicializaResumosTemporarios();
		return resumosTemporarios.get(index);
	}

	private void inicializaResumosTemporarios() {
		if (resumosTemporarios == null)
			resumosTemporarios = new ArrayList<>(resumos.values());
	}
}
