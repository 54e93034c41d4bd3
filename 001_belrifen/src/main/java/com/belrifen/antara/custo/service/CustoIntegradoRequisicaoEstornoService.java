package com.belrifen.antara.custo.service;

import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of a stock requisition.
 */
@AntaraService("custoIntegradoRequisicaoEstornoService")
public class CustoIntegradoRequisicaoEstornoService extends AbstractCustoIntegradoEstornoService<RequisicaoEstoque> {
}
