package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.venda.beneficiamento.domain.TransferenciaEstoque;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.service.ItemNotaEstoqueBeneficiamentoInterface;

import java.io.Serializable;

/**
 * Adapts a supplier invoice item and its stock transfer to ItemNotaEstoqueBeneficiamentoInterface,
 * so processing-stock code can handle it the same way as a customer-invoice item.
 * getItemNotaCliente always returns null because this variant holds only the supplier item. The
 * user stamp comes from that supplier item.
 */
public class ItemNotaFornecedorEstoqueBeneficiamentoImpl implements Serializable, ItemNotaEstoqueBeneficiamentoInterface {

	private final ItemNotaFornecedor itemNotaFornecedor;
	private TransferenciaEstoque transferenciaEstoque;


	public ItemNotaFornecedorEstoqueBeneficiamentoImpl(ItemNotaFornecedor itemNotaFornecedor,
														TransferenciaEstoque transferenciaEstoque) {
		this.itemNotaFornecedor = itemNotaFornecedor;
		this.transferenciaEstoque = transferenciaEstoque;
	}

	@Override
	public ItemNotaCliente getItemNotaCliente() {
		return null;
	}

	@Override
	public ItemNotaFornecedor getItemNotaFornecedor() {
		return itemNotaFornecedor;
	}

	@Override
	public String getUsuarioStamp() {
		return itemNotaFornecedor.getUsuarioStamp();
	}

	@Override
	public TransferenciaEstoque getTransferenciaEstoque() {
		return transferenciaEstoque;
	}
}
