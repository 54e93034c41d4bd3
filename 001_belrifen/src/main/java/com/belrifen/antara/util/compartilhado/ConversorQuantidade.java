/*
 * Concrete converter that returns zero in the output unit, instead of failing, when no registered
 * factor yields a value.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public class ConversorQuantidade extends ConversorQuantidadeAbstract{

	public ConversorQuantidade(UnidadeMedida unidadeMedidaSaida) {
		super(unidadeMedidaSaida);
	}

	@Override
	public Quantidade tratarFatorNulo(Quantidade quantidade) {
		return new Quantidade(unidadeMedidaSaida.getCdUnidadeMedida(), 0.0);
	}

}
