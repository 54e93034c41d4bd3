/*
 * Strategy that turns a suggestion filter into a unit price.
 */
package com.belrifen.antara.materiais.compras.util;

public interface SugestaoValorUnitarioServiceInterface{
	
	Number getValorUnitario( SugestaoValorUnitarioProdutoInterface filter );
}
