package com.belrifen.antara.custo.service;

import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of a customer invoice.
 */
@AntaraService("custoIntegradoNotaClienteEstornoService")
public class CustoIntegradoNotaClienteEstornoService extends AbstractCustoIntegradoEstornoService<NotaCliente> {
}
