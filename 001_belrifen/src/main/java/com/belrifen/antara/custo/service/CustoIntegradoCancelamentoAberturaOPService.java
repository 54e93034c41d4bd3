package com.belrifen.antara.custo.service;

import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of a production order opening.
 */
@AntaraService("custoIntegradoCancelamentoAberturaOPService")
public class CustoIntegradoCancelamentoAberturaOPService extends AbstractCustoIntegradoEstornoService<AberturaOP> {
}
