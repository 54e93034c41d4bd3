package com.belrifen.antara.financeiro.validation;

import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.XMLBusinessFactory;

/**
 * 
 * Esta classe contem métodos para criar  o ValidadorCreditoCliente correto com base na nota informada
 * 
 */
@AntaraService
public class ValidadorCreditoClienteFactory {

	public ValidadorCreditoCliente createValidadorCreditoCliente(
			NotaCliente notaCliente) {
		// Notes tied to an order get the note-specific validator, which ignores orders still in
		// production; both beans are looked up by their service names.
		if (notaCliente.possuiPedido()) {
			return (ValidadorCreditoCliente) XMLBusinessFactory.create("ValidadorCreditoClienteNotaFiscal");
		}

		return (ValidadorCreditoCliente) XMLBusinessFactory.create("ValidadorCreditoCliente");
	}

}
