/*
 * Declares a single operation that cancels consumption recorded against a RequisicaoEstoque.
 */
package com.belrifen.antara.materiais.compras.domain.services;

import com.belrifen.antara.materiais.estoque.domain.RequisicaoEstoque;

public interface CancelamentoConsumoAlmoxarifadoService {

	public void cancelarConsumo(RequisicaoEstoque requisicaoEstoque);

}
