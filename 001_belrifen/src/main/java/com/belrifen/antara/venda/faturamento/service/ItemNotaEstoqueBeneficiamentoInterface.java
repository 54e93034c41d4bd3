/*
 * Supplies the customer note item, user stamp and stock transfer that
 * ItemNotaEstoqueBeneficiamentoService copies into each stock record it builds.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.venda.beneficiamento.domain.TransferenciaEstoque;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

public interface ItemNotaEstoqueBeneficiamentoInterface {
	ItemNotaCliente getItemNotaCliente();

	ItemNotaFornecedor getItemNotaFornecedor();

	String getUsuarioStamp();

	TransferenciaEstoque getTransferenciaEstoque();
}
