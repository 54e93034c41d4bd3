/*
 * Groups fiscal items into one summary per key built from seven item fields, and picks an entry or
 * exit summary from each item's direction. The summaries live in a hash map. size, get, set and
 * add work on a list copy of the map's values, built on first use. The copy holds the same summary
 * objects, so items merged into them later show through.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.EntradaSaida;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumoProdutosSintegraList extends ResumoFiscalList {

	private Map<String, ResumoFiscal> resumos;

	// Snapshot of the map values used for indexed access; summaries created later are appended
	private List<ResumoFiscal> resumosTemporarios;

	public ResumoProdutosSintegraList() {
		super();
		resumos = new HashMap<String, ResumoFiscal>();
	}

	@Override
	public void addAllItensEscritasFiscais(List<ItemEscritaFiscal> itens){

		for (ItemEscritaFiscal itemEscritaFiscal : itens) {
			ResumoFiscal resumo = resumos.get(buildKey(itemEscritaFiscal));

			if (resumo == null) {
				resumo = create(itemEscritaFiscal);
				resumos.put(buildKey(itemEscritaFiscal), resumo);
				// Appends to an existing snapshot so indexed access sees summaries created here
				if (resumosTemporarios != null) {
					resumosTemporarios.add(resumo);
				}
			}
			resumo.addItemEscrita(itemEscritaFiscal);
		}
	}

	private ResumoFiscal create(ItemEscritaFiscal itemEscritaFiscal) {
		// Any direction other than ENTRADA, null included, yields an exit summary.
		if (EntradaSaida.ENTRADA.equals(itemEscritaFiscal.getEntradaSaida())) {
			return new ResumoFiscalProdutoEntrada();
		}
		return new ResumoFiscalProdutoSaida();
	}

	/**
	 * Fields are joined with no separator between them, and a null field contributes the text
	 * null.
	 */
	private String buildKey(ItemEscritaFiscal item) {
		return new StringBuilder().append(item.getNrNotaFiscalFornecedor())
				.append(item.getCdNaturezaOperacao())
				.append(item.getNrSerieFornecedor())
				.append(item.getPeIcms())
				.append(item.getEmitente())
				.append(item.getCdPessoa())
				.append(item.getCdProduto()).toString();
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
			// The copy follows HashMap iteration order, not the order in which items arrived.
			resumosTemporarios = new ArrayList<ResumoFiscal>(resumos.values());
		}
	}

	@Override
	public boolean add(ResumoFiscal e) {
		// Adds only to the copy, never to the map, so addAllItensEscritasFiscais cannot merge
		// later items into this summary.
		inicializaResumosTemporarios();
		return resumosTemporarios.add(e);
	}

}
