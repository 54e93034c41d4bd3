/*
 * Declares how to cancel the attendance of a stock request, given either a RequisicaoEstoque or a
 * ControleAlmoxarifadoView.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.materiais.compras.domain.ControleAlmoxarifadoView;
import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;

public interface CancelamentoAtendimentoAlmoxarifadoService {

	public void cancelarAtendimento(RequisicaoEstoque requisicaoEstoque);

	public void cancelarAtendimento(ControleAlmoxarifadoView view);

}
