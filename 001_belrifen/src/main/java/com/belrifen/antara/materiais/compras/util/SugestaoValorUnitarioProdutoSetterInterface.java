/*
 * Callback that receives a suggested unit price for some target.
 */
package com.belrifen.antara.materiais.compras.util;

public interface SugestaoValorUnitarioProdutoSetterInterface{

	void setValorUnitario( Number valorUnitario );
}
