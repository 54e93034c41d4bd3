package com.belrifen.antara.custo.service;

import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponente;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of a component list consumption.
 */
@AntaraService("custoIntegradoExclusaoConsumoListaComponenteService")
public class CustoIntegradoExclusaoConsumoListaComponenteService extends AbstractCustoIntegradoEstornoService<ConsumoListaComponente> {
}
