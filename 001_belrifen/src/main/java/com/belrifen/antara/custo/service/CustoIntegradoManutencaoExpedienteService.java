package com.belrifen.antara.custo.service;

import com.belrifen.business.annotation.AntaraService;

/**
 * Maintenance of a hide purchase (expediente): its cost is generated again from its stock as it is now.
 */
@AntaraService("custoIntegradoManutencaoExpedienteService")
public class CustoIntegradoManutencaoExpedienteService extends CustoIntegradoExpedienteService {
}
