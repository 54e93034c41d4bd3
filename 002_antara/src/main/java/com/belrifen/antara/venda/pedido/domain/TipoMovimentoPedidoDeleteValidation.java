/*
 * Blocks deleting an order movement by adding an error key to the given result when its type code
 * is "1" or "2". Any other code, including null, leaves the result untouched.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

/**
 * <p>Responsável por validar a exclusão do movimento de pedido</p>
 */
public class TipoMovimentoPedidoDeleteValidation implements AntaraValidator {
	private MovimentoPedido movimentoPedido;

	public TipoMovimentoPedidoDeleteValidation(MovimentoPedido movimentoPedido) {
		this.movimentoPedido = movimentoPedido;
	}

	public void validate(AntaraValidationResult result) {
		// The literal comes first in equals so a null type code does not throw, and the branches
		// exclude each other, so at most one error is added.
		if ("1".equals(movimentoPedido.getDmTipoMovimentoPedido())) {
			result.addError("MOVIMENTO_DE_ABERTURA_DE_PEDIDO_NAO_PODE_SER_EXCLUIDO");
		} else if ("2".equals(movimentoPedido.getDmTipoMovimentoPedido())) {
			result.addError("MOVIMENTO_DE_ENTRADA_POR_TRANSFERENCIA_NAO_PODE_SER_EXCLUIDO");
		}
	}

}
