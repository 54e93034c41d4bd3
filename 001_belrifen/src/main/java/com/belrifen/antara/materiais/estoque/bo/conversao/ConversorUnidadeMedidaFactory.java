/*
 * Chooses a converter for a pair of unit ids. Equal ids get a converter that returns the quantity
 * unchanged, and different ids get one backed by FatorConversaoBO. canConvert answers true for
 * equal ids without querying the BO.
 */
package com.belrifen.antara.materiais.estoque.bo.conversao;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;

public class ConversorUnidadeMedidaFactory {

	private final FatorConversaoBO fatorConversaoBO;

	public ConversorUnidadeMedidaFactory(FatorConversaoBO fatorConversaoBO) {
		this.fatorConversaoBO = fatorConversaoBO;
	}

	public boolean canConvert(
		Integer idUnidadeMedidaEntrada,
		Integer idUnidadeMedidaSaida) {
		return idUnidadeMedidaEntrada.equals(idUnidadeMedidaSaida) ||
			fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaSaida);
	}

	public Conversor create(
		Integer idUnidadeMedidaEntrada,
		Integer idUnidadeMedidaSaida) {

		// The source id must be non-null, since equals is called on it.
		if(!idUnidadeMedidaEntrada.equals(idUnidadeMedidaSaida)) {
			return new ConversorUnidadeMedida(
				idUnidadeMedidaEntrada,
				idUnidadeMedidaSaida,
				fatorConversaoBO);
		}

		return new ConversorMesmaUnidade();
	}

	private static class ConversorMesmaUnidade implements Conversor{
		@Override
		public Double converte(Double quantidade) {
			return quantidade;
		}
	}

}
