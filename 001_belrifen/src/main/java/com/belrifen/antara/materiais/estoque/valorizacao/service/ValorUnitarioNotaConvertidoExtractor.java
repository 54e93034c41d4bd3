package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

/**
 * Converts the unit value from a customer invoice item into a requested unit of measure.
 */
public class ValorUnitarioNotaConvertidoExtractor {
	private final FatorConversaoBO fatorConversaoBO;

	public ValorUnitarioNotaConvertidoExtractor(FatorConversaoBO fatorConversaoBO) {
		this.fatorConversaoBO = fatorConversaoBO;
	}

	/**
	 * Calcula o valor do item convertido para a unidade de medida de retorno.
	 * É usando como referência o principal, e caso não exista unidade principal é usada a gerencial.
	 */
	public Double extrairValorUnitario(ItemNotaCliente itemNotaCliente, IndiceEconomico indiceEconomico, UnidadeMedida unidadeMedidaRetorno) {
		UnidadeMedida unidadeMedidaValorizacao = itemNotaCliente.getProduto().getUnidadeMedidaValorizacao();
		
		Double vlUnitario = itemNotaCliente.getItemNotaClienteIdx(indiceEconomico).getVlUnitario();

		// If no conversion factor exists from the valuation unit to the return unit, the result is
		// 0, not null.
		if(!unidadeMedidaRetorno.equals(unidadeMedidaValorizacao)) {
			if(!fatorConversaoBO.existeFatorConversao(unidadeMedidaValorizacao, unidadeMedidaRetorno)) {
				return 0d;
			}

			// Converte valor unitario da unidade de valorizacao pra unidade retorno
			vlUnitario = fatorConversaoBO.converteValorUnitario(unidadeMedidaValorizacao, unidadeMedidaRetorno, vlUnitario);
		}

		// The quantities are read after the conversion. The steps below then relate the item's own
		// units to the valuation unit.
		double qtItem = itemNotaCliente.getQtItem();
		double qtItemGer = itemNotaCliente.getQtItemGer();
		
		//Iguais? vl unitário é o valor na unidade de referência e não converte nada...
		if(unidadeMedidaValorizacao.equals(itemNotaCliente.getUnidadeMedida())) {
			return vlUnitario;
		}
		
		//Valorização na unidade gerencial do item: recalcula o valor pela quantidade gerencial
		if(unidadeMedidaValorizacao.equals(itemNotaCliente.getUnidadeMedidaGer())) {
			return calculaValorUnitarioParaQuantidade(vlUnitario, qtItem, qtItemGer);
		}
		
		//Tem conversão direta? Sim utiliza este valor...
		if(fatorConversaoBO.existeFatorConversao(itemNotaCliente.getUnidadeMedida(), unidadeMedidaValorizacao)) {
			return fatorConversaoBO.converteValorUnitario(itemNotaCliente.getUnidadeMedida(), unidadeMedidaValorizacao, vlUnitario);
		}
		
		//Tem conversão para gerencial? Sim calcula o valor pela quantidade gerencial convertida...
		if(fatorConversaoBO.existeFatorConversao(itemNotaCliente.getUnidadeMedidaGer(), unidadeMedidaValorizacao)) {
			Double qtItemGerConvertida = fatorConversaoBO.converteValor(itemNotaCliente.getUnidadeMedidaGer(), unidadeMedidaValorizacao, qtItemGer);
			return calculaValorUnitarioParaQuantidade(vlUnitario, qtItem, qtItemGerConvertida);
		}
		
		// null means no relation could be found between the item's units and the valuation unit.
		// Callers must tell this apart from 0.
		return null;
	}

	/**
	 * Spreads the item total over the other quantity. For example, 10 units at 5.00 over 4
	 * managerial units gives 12.5000.
	 */
	private Double calculaValorUnitarioParaQuantidade(final Double vlUnitario, double qtItem, double qtItemGer) {
		double vlTotal = DecimalUtil.multiplicar(qtItem, vlUnitario);
		
		// A managerial quantity of zero or less yields 0 instead of a division error.
		if(qtItemGer > 0) {
			return DecimalUtil.dividir(vlTotal, qtItemGer, 4);
		}else {
			return 0d;
		}
	}
	
}
