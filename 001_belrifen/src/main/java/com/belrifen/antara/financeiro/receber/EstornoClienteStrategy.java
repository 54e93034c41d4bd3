/*
 * A reversal strategy whose final-balance check has an empty body, so no balance, even a negative
 * one, raises an exception from it.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.IndiceEconomico;

public class EstornoClienteStrategy extends AbstractMovimentoClienteStrategy {

	public EstornoClienteStrategy(IndiceEconomico indiceEconomico) {
		super(indiceEconomico);
	}

	@Override
	void validaSaldoFinal(Double saldo, TituloParcelaReceber tituloParcelaReceber) {
	}
}
