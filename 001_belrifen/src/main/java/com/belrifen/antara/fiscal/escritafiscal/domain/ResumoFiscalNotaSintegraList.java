/*
 * Groups items into one summary per note and ICMS rate: the key joins note number, operation code,
 * series, rate, emitente and pessoa, so one note with two rates yields two summaries. Each new key
 * gets an entry or exit summary, and every item goes to its summary's addItemEscrita. Reads go
 * through a snapshot list of the map's values that is built on first use.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.EntradaSaida;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumoFiscalNotaSintegraList extends ResumoFiscalList {

	private Map<String, ResumoFiscal> resumos = new HashMap<String, ResumoFiscal>();

	private List<ResumoFiscal> resumosTemporarios;

	public ResumoFiscalNotaSintegraList() {
	}

	@Override
	public void addAllItensEscritasFiscais(List<ItemEscritaFiscal> itens) {
		for (ItemEscritaFiscal itemEscritaFiscal : itens) {
			// Any non-empty batch drops the snapshot so the next read rebuilds it from the map;
			// entries added or set only on the snapshot are not kept in the map.
			resumosTemporarios = null;
			ResumoFiscal resumo = resumos.get(buildKey(itemEscritaFiscal));
			if (resumo == null) {
				resumo = create(itemEscritaFiscal);
				resumos.put(buildKey(itemEscritaFiscal), resumo);
			}
			resumo.addItemEscrita(itemEscritaFiscal);
		}

	}

	private ResumoFiscal create(ItemEscritaFiscal itemEscritaFiscal) {
		// Only ENTRADA yields an entry summary; any other direction, null included, yields an exit
		// summary.
		if (EntradaSaida.ENTRADA.equals(itemEscritaFiscal.getEntradaSaida())) {
			return new ResumoFiscalNotaEntrada();
		}
		return new ResumoFiscalNotaSaida();
	}

	private String buildKey(ItemEscritaFiscal item) {
		// Unlike the IPI list key, getPeIcms is part of this key.
		return item.getNrNotaFiscalFornecedor() + item.getCdNaturezaOperacao() + item.getNrSerieFornecedor() + item.getPeIcms() + item.getEmitente() + item.getCdPessoa();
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

	@Override
	public ResumoFiscal set(int index, ResumoFiscal element) {
		inicializaResumosTemporarios();
		return resumosTemporarios.set(index, element);
	}

	private void inicializaResumosTemporarios() {
		if (resumosTemporarios == null) {
			// The snapshot follows HashMap iteration order, which is unspecified.
			resumosTemporarios = new ArrayList<ResumoFiscal>(resumos.values());
		}
	}

	@Override
	public boolean add(ResumoFiscal e) {
		inicializaResumosTemporarios();
		return resumosTemporarios.add(e);
	}

}
