package com.belrifen.antara.custo.service;

import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of a romaneio.
 */
@AntaraService("custoIntegradoRomaneioEstornoService")
public class CustoIntegradoRomaneioEstornoService extends AbstractCustoIntegradoEstornoService<Romaneio> {
}
