/*
 * Contract for items that expose two quantities, one plain and one Ger, each paired with its own
 * unit of measure.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

public interface QuantidadesTotalizaveis extends Serializable {

	public Number getQuantidade();
	
	public Number getQuantidadeGer();
	
	public UnidadeMedida getUnidadeMedida();
	
	public UnidadeMedida getUnidadeMedidaGer();
}
