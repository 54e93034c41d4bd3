package com.belrifen.antara.custo.service;

import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of a production order closing.
 */
@AntaraService("custoIntegradoEncerramentoOPEstornoService")
public class CustoIntegradoEncerramentoOPEstornoService extends AbstractCustoIntegradoEstornoService<EncerramentoOP> {
}
