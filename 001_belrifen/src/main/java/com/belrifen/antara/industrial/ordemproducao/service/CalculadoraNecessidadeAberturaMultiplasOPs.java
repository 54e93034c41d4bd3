/*
 * Computes one component item's required quantity for a single production order with the same rule
 * CalculadoraNecessidadeListaComponente applies per pair: non-AREA items keep their gross
 * consumption, and AREA items take the order's quantity, converted into the component list's unit,
 * times gross consumption.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.enums.TipoCalculoComponente;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class CalculadoraNecessidadeAberturaMultiplasOPs {
	
	@Resource
	protected FatorConversaoBO fatorConversaoBO;
	
	@Resource 
	private CalculadoraNecessidadeListaComponente calculador;
	 
	/**
	 * The order is wrapped as a QuantidadeNecessiadeOrdemProducao so the conversion helper can
	 * read its quantities and units. Example: an AREA item with gross consumption 0.5, on an order
	 * whose quantity converts to 40, yields 20.0.
	 */
	public Double calcular(ComponenteItem componenteItem, OrdemProducao ordemProducao){
		
		UnidadeMedida unidadeMedida = componenteItem.getVersao().getListaComponente().getUnidadeMedida();
		
		QuantidadeNecessiadeOrdemProducao quantidadeNecessiade = new QuantidadeNecessiadeOrdemProducao(ordemProducao);
		
		Double quantidadeOP = componenteItem.getQtConsumoBruto();
		
		if(componenteItem.getTipoCalculo() ==  TipoCalculoComponente.AREA){
			quantidadeOP = getQuantidadeConvertida(unidadeMedida, quantidadeNecessiade);
			quantidadeOP = DecimalUtil.multiplicar(3, quantidadeOP, componenteItem.getQtConsumoBruto());
		}
		
		return quantidadeOP;
	}

	/**
	 * The principal pair is used only when converting the gerencial pair throws
	 * BusinessRuleException; 0.0 when both throw, which makes an AREA item's need zero.
	 */
	private Double getQuantidadeConvertida(UnidadeMedida unidadeMedida, QuantidadeNecessidadePrincipalGerencial quantidadeNecessidade){
		try{
			try{
				return fatorConversaoBO.converteValor(quantidadeNecessidade.getUnidadeMedidaGer(), unidadeMedida, quantidadeNecessidade.getQtGerencial());
			}catch(BusinessRuleException e){
				return fatorConversaoBO.converteValor(quantidadeNecessidade.getUnidadeMedida(), unidadeMedida, quantidadeNecessidade.getQtPrincipal());
			}
		}catch(BusinessRuleException e){
			// nenhuma das unidades pôde ser convertida
		}
		return 0.0;
	}
}
