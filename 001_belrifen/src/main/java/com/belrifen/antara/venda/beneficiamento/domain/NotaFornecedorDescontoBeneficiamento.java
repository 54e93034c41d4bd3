/*
 * Passes each supplier-note item's return beneficiamento movements to the inherited addAll, in
 * item order.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;

public class NotaFornecedorDescontoBeneficiamento extends AbstractDescontoBeneficiamento {

	public NotaFornecedorDescontoBeneficiamento(NotaFornecedor nota) {
		// Expects a non-null note and a non-null item list, since the loop reads both directly.
		for (ItemNotaFornecedor item : nota.getItensNotasFornecedores()) {
			addAll(item.getMovimentosBeneficiamentosRetornos());
		}
	}

}
