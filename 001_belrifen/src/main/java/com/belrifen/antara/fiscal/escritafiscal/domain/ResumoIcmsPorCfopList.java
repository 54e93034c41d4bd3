/*
 * Groups fiscal items into one ICMS summary per nature-of-operation code and exposes those
 * summaries as a list. The map holds the summaries. List access goes through a snapshot of the map
 * values that is built on first use and dropped whenever items are added.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumoIcmsPorCfopList extends ResumoFiscalList {

	/**
	 * The key is the text of cdNaturezaOperacao. The first item with a given code decides whether
	 * that summary is an entry or an exit subtype.
	 */
	private Map<String, ResumoFiscal> resumos = new HashMap<>();
	private List<ResumoFiscal> resumosTemporarios;
	
	@Override
	public void addAllItensEscritasFiscais(List<ItemEscritaFiscal> itens) {
		for (ItemEscritaFiscal itemEscritaFiscal : itens) {
			// Dropping the snapshot makes the next size or get call rebuild it, so it includes
			// summaries created in this loop.
			resumosTemporarios = null;
			ResumoFiscal resumo = resumos.get(this.buildKey(itemEscritaFiscal));
			if (resumo == null) {
				resumo = create(itemEscritaFiscal);
				resumos.put(this.buildKey(itemEscritaFiscal), resumo ); 
			}
			resumo.addItemEscrita(itemEscritaFiscal);
		}
	}

	private ResumoIcmsPorCfop create(ItemEscritaFiscal itemEscritaFiscal) {
		// Only the exact value "ENTRADAS" gives an entry summary. Any other value, including null,
		// gives an exit summary.
		if ("ENTRADAS".equals(itemEscritaFiscal.getDmTipo())){
			return new ResumoIcmsPorCfopEntrada();
		} else {
			return new ResumoIcmsPorCfopSaida(); 
		}
	}

	private String buildKey(ItemEscritaFiscal itemEscritaFiscal) {
		return itemEscritaFiscal.getCdNaturezaOperacao().toString();
	}

	@Override
	public int size() {
		inicializaResumosTemporarios();
		return resumosTemporarios.size();
	}

	@Override
	public ResumoFiscal get(int index) {
		inicializaResumosTemporarios();
		return resumosTemporarios.get(index);
	}

	/**
	 * The snapshot follows HashMap iteration order, not the order in which items arrived.
	 */
	private void inicializaResumosTemporarios() {
		if (resumosTemporarios == null)
			resumosTemporarios = new ArrayList<>(resumos.values());
	}

	@Override
	public void add(int index, ResumoFiscal element) {
		inicializaResumosTemporarios();
		// Changes affect only the cached list; the map stays as it is, and the next
		// addAllItensEscritasFiscais call discards them.
		resumosTemporarios.add(index, element);
	}

	@Override
	public boolean add(ResumoFiscal e) {
		inicializaResumosTemporarios();
		return resumosTemporarios.add(e);
	}

	@Override
	public ResumoFiscal set(int index, ResumoFiscal element) {
		inicializaResumosTemporarios();
		return resumosTemporarios.set(index, element);
	}
	
	/**
	 * Returns null until a list method has built the snapshot, or after items are added again.
	 */
	public List<ResumoFiscal> getResumosTemporarios() {
		return resumosTemporarios;
	}
}
