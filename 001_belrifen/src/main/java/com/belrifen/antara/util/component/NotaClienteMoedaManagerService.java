/*
 * Pushes a new rate for one economic index through each indexer list of a customer note. It covers
 * the note's own indexers, each item's indexers and item tax indexers, the note's tax indexers,
 * and the indexers of each receivable parcel of its titles. Every list goes to
 * MoedaManagerService.atualizaIndexador, which recalculates the matching entries from the entry
 * whose rate is 1. An IllegalStateException from any list stops the walk, and the lists already
 * processed stay changed.
 */
package com.belrifen.antara.util.component;

import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.NotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;

import java.io.Serializable;
import java.util.List;

public class NotaClienteMoedaManagerService implements Serializable {

	protected MoedaManagerService moedaManagerService;

	public void execute(NotaCliente notaCliente, IndiceEconomico indiceEconomico, double vlTaxa) {
		// notas
		List<NotaClienteIdx> indexadoresNotaCliente = notaCliente.getNotasClientesIdx();
		if (CollectionsUtil.isNotEmpty(indexadoresNotaCliente)) {
			getMoedaManagerService().atualizaIndexador(indiceEconomico, vlTaxa, indexadoresNotaCliente);
		}

		// itens
		List<ItemNotaCliente> itensNotasClientes = notaCliente.getItensNotasClientes();
		if (CollectionsUtil.isNotEmpty(itensNotasClientes)) {
			for (ItemNotaCliente itemNotaCliente : itensNotasClientes) {
				// Item lists are passed unchecked; atualizaIndexador returns on a null list, and
				// an empty one changes nothing.
				getMoedaManagerService().atualizaIndexador(indiceEconomico, vlTaxa, itemNotaCliente.getItensNotasClientesIdx());
				getMoedaManagerService().atualizaIndexador(indiceEconomico, vlTaxa, itemNotaCliente.getItensNotasClientesImpostosIdx());
			}
		}

		// impostos
		List<NotaClienteImpostoIdx> notasClientesImpostosIdx = notaCliente.getNotasClientesImpostosIdx();
		if (CollectionsUtil.isNotEmpty(notasClientesImpostosIdx)) {
			getMoedaManagerService().atualizaIndexador(indiceEconomico, vlTaxa, notasClientesImpostosIdx);
		}

		// titulos
		List<TituloNotaCliente> titulosNotasClientes = notaCliente.getTitulosNotasClientes();
		if (CollectionsUtil.isNotEmpty(titulosNotasClientes)) {
			for (TituloNotaCliente tituloNotaCliente : titulosNotasClientes) {
				TituloReceber tituloReceber = tituloNotaCliente.getTituloReceber();
				// Titles without a receivable, or whose receivable has no parcels, are skipped.
				if (tituloReceber != null && CollectionsUtil.isNotEmpty(tituloReceber.getTitulosParcelasReceber())) {
					for (TituloParcelaReceber tituloParcelaReceber : tituloReceber.getTitulosParcelasReceber()) {
						getMoedaManagerService().atualizaIndexador(indiceEconomico, vlTaxa, tituloParcelaReceber.getTitulosParcelasRecebIdx());

					}
				}
			}
		}

	}

	/**
	 * Returns the preset service if there is one; otherwise it creates one on first use and keeps
	 * it.
	 */
	public MoedaManagerService getMoedaManagerService() {
		if (moedaManagerService == null) {
			moedaManagerService = new MoedaManagerService();
		}
		return moedaManagerService;
	}
}
