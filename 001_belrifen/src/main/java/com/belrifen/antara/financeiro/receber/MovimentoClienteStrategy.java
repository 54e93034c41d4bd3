/*
 * Contract for one customer-movement handling step, invoked by the processor.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;

public interface MovimentoClienteStrategy {

	void process(MovimentoCliente movimentoCliente);
}
