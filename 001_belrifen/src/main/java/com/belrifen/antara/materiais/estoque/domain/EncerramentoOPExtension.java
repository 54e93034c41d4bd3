/*
 * Serializable contract for objects that carry an EncerramentoOP, read and replaced through its
 * getter and setter.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

public interface EncerramentoOPExtension extends Serializable {
	
	public EncerramentoOP getEncerramentoOP();
	
	public void setEncerramentoOP(final EncerramentoOP op);

}
