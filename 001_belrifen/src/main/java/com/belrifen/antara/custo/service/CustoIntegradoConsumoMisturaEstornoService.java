package com.belrifen.antara.custo.service;

import com.belrifen.antara.industrial.consumo.domain.ConsumoMistura;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of a mixture consumption.
 */
@AntaraService("custoIntegradoConsumoMisturaEstornoService")
public class CustoIntegradoConsumoMisturaEstornoService extends AbstractCustoIntegradoEstornoService<ConsumoMistura> {
}
