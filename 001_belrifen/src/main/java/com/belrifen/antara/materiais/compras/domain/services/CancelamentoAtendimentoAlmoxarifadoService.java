package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;

/**
 * Cancels the stock attendance recorded for the given stock requisition.
 */
public interface CancelamentoAtendimentoAlmoxarifadoService {

	public void cancelarAtendimento(RequisicaoEstoque requisicaoEstoque);

}
