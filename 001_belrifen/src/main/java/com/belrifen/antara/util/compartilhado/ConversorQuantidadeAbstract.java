/*
 * Converts a Quantidade into one fixed output unit using conversion factors registered through
 * addFatorConversao and checked in insertion order. converter returns early when the units already
 * match. Otherwise it takes the first factor whose consegueConverter accepts the pair, and hands
 * any case without a value to the subclass's tratarFatorNulo.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.antara.materiais.estoque.domain.FatorConversao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.ArrayList;
import java.util.List;

public abstract class ConversorQuantidadeAbstract implements Conversor{
	List<FatorConversao> fatoresConversao;
	final UnidadeMedida unidadeMedidaSaida;

	public ConversorQuantidadeAbstract(UnidadeMedida unidadeMedidaSaida) {
		this.unidadeMedidaSaida = unidadeMedidaSaida;
		fatoresConversao = new ArrayList<>();
	}

	@Override
	public Quantidade converter(Quantidade quantidade) {
		// When the units match, a new Quantidade with the same code and amount is returned and no
		// factor is consulted.
		if(unidadeMedidaSaida.getCdUnidadeMedida()
				.equals(quantidade.getCdUnidadeMedida())){
			return new Quantidade(quantidade.getCdUnidadeMedida(), quantidade.getQuantidade());
		}
		
		Double qtConvertido = converteQuantidade(quantidade);
		
		if(qtConvertido == null){
			return tratarFatorNulo(quantidade);
		}else{
			return new Quantidade(unidadeMedidaSaida.getCdUnidadeMedida(), qtConvertido);
		}
	}
	
	private Double converteQuantidade(Quantidade quantidade) {
		for(FatorConversao fatorConversao: fatoresConversao){
			if(fatorConversao.consegueConverter(quantidade.getCdUnidadeMedida(), unidadeMedidaSaida.getCdUnidadeMedida())){
				// Only the first matching factor is used, so the order of addFatorConversao calls
				// decides between overlapping factors. A null amount is passed on as null.
				return fatorConversao.converteEm(unidadeMedidaSaida.getCdUnidadeMedida(), quantidade.getQuantidade() == null ? null : quantidade.getQuantidade().doubleValue());
			}
		}
		// A null here, whether from no match or from converteEm itself, sends converter to
		// tratarFatorNulo.
		return null;
	}

	public abstract Quantidade tratarFatorNulo(Quantidade quantidade);
	
	public void addFatorConversao(FatorConversao fatorConversao){
		fatoresConversao.add(fatorConversao);
	}
}
