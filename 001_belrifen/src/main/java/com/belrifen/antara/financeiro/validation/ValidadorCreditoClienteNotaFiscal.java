/*
 * Credit validator for customer invoices that carry an order. The factory picks it in that case.
 * It keeps the inherited checks and only alters the balance DTO before validaLimiteCredito
 * compares it.
 */
package com.belrifen.antara.financeiro.validation;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.venda.faturamento.domain.SaldoCreditoClienteDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

/**
 * Esta classe contém métodos para validar a o limite de crédito de um cliente.
 * 
 * 
 */
@AntaraService("ValidadorCreditoClienteNotaFiscal")
public class ValidadorCreditoClienteNotaFiscal extends
		ValidadorCreditoCliente {

	@Override
	protected SaldoCreditoClienteDTO getSaldoCreditoCliente(Pessoa cliente,
			List<Empresa> empresasEnvolvidas) {
		SaldoCreditoClienteDTO dto = super.getSaldoCreditoCliente(cliente, empresasEnvolvidas);
		// Changes the DTO from the DAO in place, so no other balance fields are touched.
		dto.setVlTotalPedidosDoClienteEmProducao(0D);
		return dto;
	}
	
}
