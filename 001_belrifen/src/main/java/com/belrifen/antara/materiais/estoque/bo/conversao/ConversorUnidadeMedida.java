/*
 * Converts quantities between two fixed units held by id. Every call delegates to
 * FatorConversaoBO.converteValores with the stored source id, target id and the quantity.
 */
package com.belrifen.antara.materiais.estoque.bo.conversao;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public class ConversorUnidadeMedida implements Conversor {

	private final Integer idUnidadeMedidaEntrada;
	private final Integer idUnidadeMedidaSaida;
	private final FatorConversaoBO fatorConversaoBO;

	public ConversorUnidadeMedida(
		UnidadeMedida unidadeEntrada,
		UnidadeMedida unidadeSaida,
		FatorConversaoBO fatorConversaoBO) {
		// Both units must be non-null, since their ids are read here. Only the ids are kept.
		this(unidadeEntrada.getIdUnidadeMedida(), unidadeSaida.getIdUnidadeMedida(), fatorConversaoBO);
	}

	public ConversorUnidadeMedida(
		Integer idUnidadeMedidaEntrada,
		Integer idUnidadeMedidaSaida,
		FatorConversaoBO fatorConversaoBO) {
		
		this.idUnidadeMedidaEntrada = idUnidadeMedidaEntrada;
		this.idUnidadeMedidaSaida = idUnidadeMedidaSaida;
		this.fatorConversaoBO = fatorConversaoBO;
	}

	@Override
	public Double converte(Double quantidade) {
		return fatorConversaoBO.converteValores(idUnidadeMedidaEntrada, idUnidadeMedidaSaida, quantidade);
	}

}
