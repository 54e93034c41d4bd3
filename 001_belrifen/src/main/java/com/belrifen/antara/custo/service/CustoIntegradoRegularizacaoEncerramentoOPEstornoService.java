package com.belrifen.antara.custo.service;

import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the regularization of a production order closing (what the closing reversal left of it).
 */
@AntaraService("custoIntegradoRegularizacaoEncerramentoOPEstornoService")
public class CustoIntegradoRegularizacaoEncerramentoOPEstornoService extends AbstractCustoIntegradoEstornoService<EncerramentoOP> {
}
