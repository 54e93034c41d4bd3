/*
 * Leather stock movement command that only passes the movement to MovimentarEstoqueCouro's
 * constructor.
 */
package com.belrifen.antara.materiais.estoque.integracao;

public class MovimentarCouroViaPedido extends MovimentarEstoqueCouro {

	public MovimentarCouroViaPedido(MovimentoEstoqueDTO movimentoEstoqueDTO) {
		super(movimentoEstoqueDTO);
	}

}
