/*
 * Presents an ItemNotaFornecedor through QuantidadeTributavelItem by delegating each method
 * one-to-one to the wrapped item, so it holds no copies and has no state beyond the reference.
 * Writes to the tributável unit or quantity land on the supplier note item itself.
 */
package com.belrifen.antara.fiscal.nota.domain;

import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;

public class QuantidadeTributavelItemNotaFornecedor implements QuantidadeTributavelItem {

	private ItemNotaFornecedor itemNotaFornecedor;

	/**
	 * No null check is made here; passing null defers the failure to a NullPointerException on the
	 * first forwarded call.
	 */
	public QuantidadeTributavelItemNotaFornecedor(ItemNotaFornecedor item) {
		itemNotaFornecedor = item;
	}

	@Override
	public void setUnidadeMedidaTributavel(UnidadeMedida um) {
		itemNotaFornecedor.setUnidadeMedidaTributavel(um);
	}

	@Override
	public void setQuantidadeTributavel(Double sqtTributavel) {
		itemNotaFornecedor.setQtTributavel(sqtTributavel);
	}

	@Override
	public Double getQuantidadeTributavel() {
		return itemNotaFornecedor.getQtTributavel();
	}

	@Override
	public UnidadeMedida getUnidadeMedidaTributavel() {
		return itemNotaFornecedor.getUnidadeMedidaTributavel();
	}

	@Override
	public Double getQuantidadePrincipal() {
		return itemNotaFornecedor.getQtItem();
	}

	@Override
	public UnidadeMedida getUnidadeMedidaPrincipal() {
		return itemNotaFornecedor.getUnidadeMedida();
	}

	@Override
	public Double getQuantidadeGerencial() {
		return itemNotaFornecedor.getQtItemGer();
	}

	@Override
	public UnidadeMedida getUnidadeMedidaGerencial() {
		return itemNotaFornecedor.getUnidadeMedidaGer();
	}

	@Override
	public com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal getClassificacaoFiscal(){
		return itemNotaFornecedor.getClassificacaoFiscal();
	}

	@Override
	public Integer getSeq() {
		// The sequence is the item's SqItemNota, read again on each call rather than cached.
		return itemNotaFornecedor.getSqItemNota();
	}
}
