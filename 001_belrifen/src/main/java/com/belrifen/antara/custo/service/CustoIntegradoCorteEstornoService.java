package com.belrifen.antara.custo.service;

import com.belrifen.antara.industrial.ordemproducao.domain.Corte;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of a cut.
 */
@AntaraService("custoIntegradoCorteEstornoService")
public class CustoIntegradoCorteEstornoService extends AbstractCustoIntegradoEstornoService<Corte> {
}
