/*
 * Single-method contract for converting a quantity, implemented by the converters here.
 */
package com.belrifen.antara.materiais.estoque.bo.conversao;

public interface Conversor {
	public Double converte(Double quantidade);
}
