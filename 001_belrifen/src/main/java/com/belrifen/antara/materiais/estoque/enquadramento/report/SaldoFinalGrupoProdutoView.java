/*
 * Labels a product-group row as the D line, using the SALDO_FINAL message text.
 */
package com.belrifen.antara.materiais.estoque.enquadramento.report;

import com.belrifen.resources.DefaultMessages;

public class SaldoFinalGrupoProdutoView extends AbstractSaldoGrupoProdutoView {

	@Override
	public String getNmLinha() {
		return "D - " + DefaultMessages.get("SALDO_FINAL");
	}

}
