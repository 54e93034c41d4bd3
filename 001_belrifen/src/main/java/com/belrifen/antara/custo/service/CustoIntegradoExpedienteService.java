package com.belrifen.antara.custo.service;

import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.business.annotation.AntaraService;

/**
 * A hide purchase (expediente): its lots come in at their stock value.
 */
@AntaraService("custoIntegradoExpedienteService")
public class CustoIntegradoExpedienteService extends AbstractCustoIntegradoGeracaoService<Expediente> {
}
