package com.belrifen.antara.custo.service;

import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of a hide purchase (expediente).
 */
@AntaraService("custoIntegradoEstornoExpedienteService")
public class CustoIntegradoEstornoExpedienteService extends AbstractCustoIntegradoEstornoService<Expediente> {
}
