package com.belrifen.antara.materiais.estoque.enquadramento.domain;

/**
 * Value type of a leather stock item; EnquadramentoEstoqueCouroRepView.addItem files each item
 * into the list for its type.
 */
public enum TipoValorEnquadramentoEstoqueCouroEnum {
	
	/** Indica se o valor de entrada é do tipo A; */
	A,

	/** Indica se o valor de entrada é do tipo B; */
	B,

	/** Indica se o valor de entrada é do tipo C; */
	C,
	
	/** Indica se o valor de entrada é do tipo D; */
	D;
	
}
