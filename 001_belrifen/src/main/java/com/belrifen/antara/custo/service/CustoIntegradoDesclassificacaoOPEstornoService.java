package com.belrifen.antara.custo.service;

import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.business.annotation.AntaraService;

/**
 * Reverses the cost of a production order declassification (its regularization included).
 */
@AntaraService("custoIntegradoDesclassificacaoOPEstornoService")
public class CustoIntegradoDesclassificacaoOPEstornoService extends AbstractCustoIntegradoEstornoService<DesclassificacaoOP> {
}
