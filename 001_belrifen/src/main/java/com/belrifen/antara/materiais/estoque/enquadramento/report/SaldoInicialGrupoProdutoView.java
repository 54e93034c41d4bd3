/*
 * Labels a product-group row as the A line, using the SALDO_INICIAL message text.
 */
package com.belrifen.antara.materiais.estoque.enquadramento.report;

import com.belrifen.resources.DefaultMessages;

public class SaldoInicialGrupoProdutoView extends AbstractSaldoGrupoProdutoView {

	@Override
	public String getNmLinha() {
		return "A - " + DefaultMessages.get("SALDO_INICIAL");
	}

}
