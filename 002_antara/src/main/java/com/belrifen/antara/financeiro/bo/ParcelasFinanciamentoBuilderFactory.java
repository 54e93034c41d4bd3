/*
 * Picks the installment builder for an amortization system, returning a new instance on each call.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.financeiro.domain.SistemaAmortizacao;

public class ParcelasFinanciamentoBuilderFactory {

	public static ParcelasFinanciamentoBuilder createBuilder(SistemaAmortizacao sistemaAmortizacao) {
		switch (sistemaAmortizacao) {
			case PRICE:
				return new ParcelasFinanciamentoPriceBuilder();
			case SAC:
				return new ParcelasFinanciamentoSacBuilder();
		}
		// Reached for any enum value other than PRICE and SAC; a null argument makes the switch
		// throw NullPointerException instead.
		throw new IllegalArgumentException("Sistema de amortizacao invalido!");
	}

}
