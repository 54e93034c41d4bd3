/*
 * Package-private contract for objects that can restore themselves through resetar.
 */
package com.belrifen.antara.venda.pedido.domain;

interface Resetavel {
	public void resetar();
}
