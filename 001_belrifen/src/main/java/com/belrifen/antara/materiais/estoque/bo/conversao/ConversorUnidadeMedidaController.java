/*
 * Converts quantities from varying source units into one fixed target unit. The first request for
 * a source id builds a converter through ConversorUnidadeMedidaFactory and stores it in the map.
 * Later requests for that id reuse the stored converter.
 */
package com.belrifen.antara.materiais.estoque.bo.conversao;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;

import java.util.HashMap;

public class ConversorUnidadeMedidaController {

	/**
	 * Keyed by source unit id, and each value converts to idUnidadeMedidaSaida.
	 */
	HashMap<Integer, Conversor> map = new HashMap<>();
	private final FatorConversaoBO fatorConversaoBO;
	private final Integer idUnidadeMedidaSaida;

	public ConversorUnidadeMedidaController(FatorConversaoBO fatorConversaoBO, Integer idUnidadeMedidaSaida) {
		this.fatorConversaoBO = fatorConversaoBO;
		this.idUnidadeMedidaSaida = idUnidadeMedidaSaida;
	}

	public Double converte(Integer idUnidadeMedEntrada, Double quantidade) {
		Conversor conversorUnidadeMedida = getConversor(idUnidadeMedEntrada);
		return conversorUnidadeMedida.converte(quantidade);
	}

	/**
	 * Equal source and target ids get the pass-through converter from the factory, so they never
	 * reach the BO.
	 */
	protected Conversor getConversor(Integer idUnidadeMedidaEntrada) {
		Conversor conversorUnidadeMedida = map.get(idUnidadeMedidaEntrada);
		if (conversorUnidadeMedida == null) {
			conversorUnidadeMedida =
				new ConversorUnidadeMedidaFactory(fatorConversaoBO).
					create(idUnidadeMedidaEntrada, idUnidadeMedidaSaida);
			map.put(idUnidadeMedidaEntrada, conversorUnidadeMedida);
		}
		return conversorUnidadeMedida;
	}

	/**
	 * Asks the BO directly and does not consult the cache. Unlike the factory's canConvert, it
	 * does not treat equal ids as convertible by itself.
	 */
	public boolean existeConversao(Integer idUnidadeMedidaEntrada) {
		return fatorConversaoBO.existsConversao(idUnidadeMedidaEntrada, idUnidadeMedidaSaida);
	}

}
