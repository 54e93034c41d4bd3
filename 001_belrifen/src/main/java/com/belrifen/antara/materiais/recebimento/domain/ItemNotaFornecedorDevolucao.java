/*
 * Return-side variant of ItemNotaFornecedor that keeps a reference to the supplier item it wraps.
 * Through that item's client links, it finds the production-order item for a given Batch.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.ObjectMixer;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;

import java.util.List;

public class ItemNotaFornecedorDevolucao extends ItemNotaFornecedor {

	private ItemNotaFornecedor itemNotaFornecedor;

	public ItemNotaFornecedorDevolucao() {
	}
	
	public ItemNotaFornecedorDevolucao(ItemNotaFornecedor itemNotaFornecedor) {
		this.itemNotaFornecedor = itemNotaFornecedor;
	}
	
	/**
	 * Builds an instance around the given item, then returns what ObjectMixer.mix yields for it
	 * and the source, not the built object itself.
	 */
	public static ItemNotaFornecedorDevolucao getInstance(ItemNotaFornecedor itemNotaFornecedor) {
		ItemNotaFornecedorDevolucao itemNotaFornecedorDevolucao = new ItemNotaFornecedorDevolucao(itemNotaFornecedor);
		ItemNotaFornecedorDevolucao instance = ObjectMixer.mix(itemNotaFornecedorDevolucao, itemNotaFornecedor);
		return instance;
	}

	public ItemNotaOrdemProducao getItemNotaOrdemProducaoReferente(Batch batch) {
		// Reads the links of the wrapped item, not inherited state. Returns null when the wrapped
		// item or the batch is null, or when the link list is empty. Each link needs a non-null
		// client item. The first matching batch wins, in link order and then list order.
		if (this.itemNotaFornecedor == null || batch == null || CollectionsUtil.isEmpty(this.itemNotaFornecedor.getItensNotasFiscasFornecedoresClientes()))
			return null;
		
		for (ItemNotaFiscalFornecedorCliente itemNotaFiscalFornecedorCliente : this.itemNotaFornecedor.getItensNotasFiscasFornecedoresClientes()) {
			List<ItemNotaOrdemProducao> itensNotasOrdensProducoes = itemNotaFiscalFornecedorCliente.getItemNotaCliente().getItensNotasOrdensProducoes();
			if (CollectionsUtil.isEmpty(itensNotasOrdensProducoes))
				continue;
			for (ItemNotaOrdemProducao itemNotaOrdemProducao : itensNotasOrdensProducoes) {
				if (batch.equals(itemNotaOrdemProducao.getBatch())) 
					return itemNotaOrdemProducao;
			}
		}
		return null;
	}


}
