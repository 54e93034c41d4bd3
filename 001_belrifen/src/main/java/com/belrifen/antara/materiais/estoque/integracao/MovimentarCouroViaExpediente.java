/*
 * Leather stock movement command that only passes the movement to MovimentarEstoqueCouro's
 * constructor.
 */
package com.belrifen.antara.materiais.estoque.integracao;

public class MovimentarCouroViaExpediente extends MovimentarEstoqueCouro {

	public MovimentarCouroViaExpediente(MovimentoEstoqueDTO movimentoEstoqueDTO) {
		super(movimentoEstoqueDTO);
	}

}
