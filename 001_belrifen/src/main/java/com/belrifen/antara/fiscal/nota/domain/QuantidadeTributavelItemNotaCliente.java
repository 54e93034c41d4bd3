/*
 * Adapts an ItemNotaCliente to QuantidadeTributavelItem by forwarding every call to the wrapped
 * item and keeping no state of its own. Setter calls change the wrapped item directly, and getters
 * read its current values at the moment of the call.
 */
package com.belrifen.antara.fiscal.nota.domain;

import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

public class QuantidadeTributavelItemNotaCliente implements QuantidadeTributavelItem {

	private ItemNotaCliente itemNotaCliente;

	/**
	 * The item is stored without a null check, so a null item makes the first forwarded call throw
	 * NullPointerException.
	 */
	public QuantidadeTributavelItemNotaCliente(ItemNotaCliente item) {
		itemNotaCliente = item;
	}

	@Override
	public void setUnidadeMedidaTributavel(UnidadeMedida um) {
		itemNotaCliente.setUnidadeMedidaTributavel(um);
	}

	@Override
	public void setQuantidadeTributavel(Double sqtTributavel) {
		itemNotaCliente.setQtTributavel(sqtTributavel);
	}

	@Override
	public Double getQuantidadeTributavel() {
		return itemNotaCliente.getQtTributavel();
	}

	@Override
	public UnidadeMedida getUnidadeMedidaTributavel() {
		return itemNotaCliente.getUnidadeMedidaTributavel();
	}

	@Override
	public UnidadeMedida getUnidadeMedidaPrincipal() {
		// Principal unit and quantity map to the item's plain UnidadeMedida and QtItem, while the
		// gerencial ones use the Ger-suffixed properties.
		return itemNotaCliente.getUnidadeMedida();
	}

	@Override
	public UnidadeMedida getUnidadeMedidaGerencial() {
		return itemNotaCliente.getUnidadeMedidaGer();
	}

	@Override
	public com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal getClassificacaoFiscal() {
		return itemNotaCliente.getClassificacaoFiscal();
	}

	@Override
	public Double getQuantidadePrincipal() {
		return itemNotaCliente.getQtItem();
	}

	@Override
	public Double getQuantidadeGerencial() {
		return itemNotaCliente.getQtItemGer();
	}

	@Override
	public Integer getSeq() {
		return itemNotaCliente.getSqItemNota();
	}
}
