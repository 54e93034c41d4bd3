/*
 * Converts an area typed for a model item in two steps. If a classification parameter was set, it
 * first applies that parameter's decimal-point rule using the digit count of the model's entry
 * unit. It then multiplies by the item's factor from the map, or returns the value as is when the
 * item has no factor.
 */
package com.belrifen.antara.classificacao.ordemproducao.service;

import com.belrifen.antara.classificacao.domain.ModeloClassificacaoItem;
import com.belrifen.antara.classificacao.domain.ParametroClassificacao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.Map;

public class ConversorUnidadeDigitacaoParaProduto implements ConversorUnidadeDigitacao, Serializable {

	/**
	 * Keyed by model item id; the map reference is fixed at construction.
	 */
	private final Map<Long, Double> fatoresConversaoDigitadoParaItens;
	private ParametroClassificacao parametroClassificacao;

	public ConversorUnidadeDigitacaoParaProduto(
			Map<Long, Double> fatoresConversaoDigitadoParaItens) {
		this.fatoresConversaoDigitadoParaItens = fatoresConversaoDigitadoParaItens;
	}

	@Override
	public Double converteAreaDigitada(
			ModeloClassificacaoItem modeloClassificacaoItem,
			Double qtAreaDigitada) {
		
		// Without a parameter the decimal-point step is skipped entirely and the typed value goes
		// straight to the factor lookup.
		if(this.parametroClassificacao!= null){
			
			 UnidadeMedida unidadeMedida = modeloClassificacaoItem.getModeloClassificacao().getUnidadeMedidaEntrada();
			 // A missing entry unit passes null as the digit count.
			 qtAreaDigitada = this.parametroClassificacao.aplicarVirgula(qtAreaDigitada,(unidadeMedida!=null?unidadeMedida.getNrDigitoDecimal():null)); 
		}
		
		// Items absent from the map keep the typed value, so a missing factor behaves like a
		// factor of 1.
		if (!fatoresConversaoDigitadoParaItens
				.containsKey((modeloClassificacaoItem
						.getIdModeloClassificacaoItem())))
			return qtAreaDigitada;
		return DecimalUtil.multiplicar(2, qtAreaDigitada, (fatoresConversaoDigitadoParaItens
						.get(modeloClassificacaoItem.getIdModeloClassificacaoItem())));
	}
	
	@Override
	public void setParametroClassificacao(ParametroClassificacao parametroClassificacao) {
		this.parametroClassificacao = parametroClassificacao;
	}

}
