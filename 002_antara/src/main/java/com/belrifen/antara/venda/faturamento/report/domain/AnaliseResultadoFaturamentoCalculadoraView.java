package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.enums.TipoValorCustoAcabamentoEnum;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoPesagemEnum;
import com.belrifen.antara.geral.domain.ValorTipoCusto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

/**
 * Calculadora da view de análise de resultado de faturamento. Abstrai 
 * os calculos feitos para somar os custos de um item de nota do cliente, considerando a regra de:
 * 
 * - totalizar os valores de acordo com o seu tipo de custo.
 */
public class AnaliseResultadoFaturamentoCalculadoraView implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Every add method writes its running total back into this view. The calculator keeps no
	 * totals of its own, so one instance must serve exactly one view, and the view's fields are
	 * the accumulated result.
	 */
	private AnaliseResultadoFaturamentoView view;
	
	
	/**
	 * Guarda a view vazia para a calculadora realizar os calculos referente
	 * a um determinado item de nota do cliente
	 * 
	 * @param view vazia
	 */
	public AnaliseResultadoFaturamentoCalculadoraView(AnaliseResultadoFaturamentoView view) {
		this.view = view;
	}

	
	/**
	 * Adiciona o valor de custo integrado, de acordo com o tipo de custo
	 * 
	 * @param valorTipoCusto
	 * @return valor adicionado,
	 * 		   0: caso nao seja encontrado um valor 
	 */
	public Double addValorCustoIntegrado(ValorTipoCusto valorTipoCusto){
		// Stays 0.0 when the cost type matches no case, so the caller cannot tell an ignored cost
		// from a zero one. A null cost type makes the enum switch throw NullPointerException.
		Double valor = 0.0;
		
		// Setando o valor de custo, de acordo com o tipo de custo 
		switch (valorTipoCusto.getTipoCusto()) {
		
			// All seven of these cost types fold into the same raw-material total, so adding a
			// type to this list changes that total.
			case MATERIA_PRIMA:
			case COMISSAO:
			case CUSTO_BANCARIO:
			case IMPORTACAO:
			case IMPOSTO:
			case OUTRAS_DESPESAS:
			case TRANSPORTE:
				// The value returned is the new running total, not the amount added. For example,
				// a total of 10.0 plus a cost of 2.5 stores and returns 12.5.
				valor = DecimalUtil.somar(16, view.getVlMateriaPrimaTotal(), valorTipoCusto.getValor());
				view.setVlMateriaPrimaTotal(valor);
				break;
			
			case RECURTIMENTO:
				// Routed by the weighing subtype. If that subtype matches none of the four
				// branches, nothing is added and 0.0 comes back.
				valor = addValorRecurtimento(valorTipoCusto);
				break;
			
			case ACABAMENTO:
				// Routed by the finishing subtype. Any other subtype adds nothing and returns 0.0.
				valor = addValorAcabamento(valorTipoCusto);
				break;

			case OPERACIONAL:
				// Routed by the operational subtype. Any other subtype adds nothing and returns
				// 0.0.
				valor = addValorOperacional(valorTipoCusto);
				break;
			
			case BENEFICIAMENTO:
				valor = DecimalUtil.somar(16, view.getVlBeneficiamentoTotal(), valorTipoCusto.getValor());
				view.setVlBeneficiamentoTotal(valor);
				break;
				
			case SUB_PRODUTO:
			// Cut costs share the by-product total, so the view cannot report them apart.
			case CORTE:
				valor = DecimalUtil.somar(16, view.getVlSubProdutoTotal(), valorTipoCusto.getValor());
				view.setVlSubProdutoTotal(valor);
				break;
			
			case DESVALORIZACAO_DESCLASSIFICACAO:
				valor = DecimalUtil.somar(16, view.getVlDesvDesclassificacao(), valorTipoCusto.getValor());
				view.setVlDesvDesclassificacao(valor);
				break;
		
			case DESVALORIZACAO_POR_RATEIO_CUSTO_FASE:
			// Purchase-tariff devaluation shares the phase-apportionment total.
			case DESVALORIZACAO_TARIFA_COMPRA:
				valor = DecimalUtil.somar(16, view.getVlDesvRateioCustoFase(), valorTipoCusto.getValor());
				view.setVlDesvRateioCustoFase(valor);
				break;
				
			case CONSUMO_LISTA_COMPONENTE:
				valor = DecimalUtil.somar(16, view.getVlConsumoListaComponente(), valorTipoCusto.getValor());
				view.setVlConsumoListaComponente(valor);
				break;
		}
		
		return valor;
	}
	

	/**
	 * Adiciona valores de operacionais
	 * 
	 * @param valorTipoCusto
	 * @return valor, 0: caso nao seja encontrado
	 */
	private Double addValorOperacional(ValorTipoCusto valorTipoCusto) {
		// Enum comparison with == is null-safe: a null subtype falls through every branch and
		// leaves the view untouched.
		Double valor = 0.0;
		
		// MO direta
		if(TipoValorCustoOperacionalEnum.MAO_DE_OBRA_DIRETA == valorTipoCusto.getTipoValorCustoOperacional()){
			valor = DecimalUtil.somar(16, view.getVlMaoDeObraDiretaTotal(), valorTipoCusto.getValor());
			view.setVlMaoDeObraDiretaTotal(valor);
			
		
		// MO indireta
		} else if(TipoValorCustoOperacionalEnum.MAO_DE_OBRA_INDIRETA == valorTipoCusto.getTipoValorCustoOperacional()){
			valor = DecimalUtil.somar(16, view.getVlMaoDeObraIndiretaTotal(), valorTipoCusto.getValor());
			view.setVlMaoDeObraIndiretaTotal(valor);
			
		// Outros gastos variaveis
		} else if(TipoValorCustoOperacionalEnum.OUTRAS_VARIAVEIS == valorTipoCusto.getTipoValorCustoOperacional()){
			valor = DecimalUtil.somar(16, view.getVlMaoDeObraOutrosGastosVariaveisTotal(), valorTipoCusto.getValor());
			view.setVlMaoDeObraOutrosGastosVariaveisTotal(valor);
			
		// Gastos gerais
		} else if(TipoValorCustoOperacionalEnum.GASTOS_GERAIS_FABRICACAO == valorTipoCusto.getTipoValorCustoOperacional()){
			valor = DecimalUtil.somar(16, view.getVlMaoDeObraGastosGeraisDeFabricacaoTotal(), valorTipoCusto.getValor());
			view.setVlMaoDeObraGastosGeraisDeFabricacaoTotal(valor);
		}
		
		return valor;
	}
	
	
	/**
	 * Adiciona valores de recurtimento
	 * 
	 * @param valorTipoCusto
	 * @return valor, 0: caso nao seja encontrado
	 */
	private Double addValorRecurtimento(ValorTipoCusto valorTipoCusto){
		// Only these four weighing subtypes are accumulated. A null or other subtype returns 0.0.
		Double valor = 0.0;
		
		// Caleiro
		if(TipoValorCustoPesagemEnum.CALEIRO == valorTipoCusto.getTipoCustoPesagem()){
			valor = DecimalUtil.somar(16, view.getVlCaleiroTotal(), valorTipoCusto.getValor());
			view.setVlCaleiroTotal(valor);
			
		// Curtimento
		} else if(TipoValorCustoPesagemEnum.CURTIMENTO == valorTipoCusto.getTipoCustoPesagem()){
			valor = DecimalUtil.somar(16, view.getVlCurtimentoTotal(), valorTipoCusto.getValor());
			view.setVlCurtimentoTotal(valor);
			
		// Recurtimento
		} else if(TipoValorCustoPesagemEnum.RECURTIMENTO == valorTipoCusto.getTipoCustoPesagem()){
			valor = DecimalUtil.somar(16, view.getVlRecurtimentoTotal(), valorTipoCusto.getValor());
			view.setVlRecurtimentoTotal(valor);
			
		// Tingimento
		} else if(TipoValorCustoPesagemEnum.TINGIMENTO == valorTipoCusto.getTipoCustoPesagem()){
			valor = DecimalUtil.somar(16, view.getVlTingimentoTotal(), valorTipoCusto.getValor());
			view.setVlTingimentoTotal(valor);
		}
		
		return valor;
	}
	
	
	/**
	 * Adiciona valores de acabamento
	 * 
	 * @param valorTipoCusto
	 * @return valor, 0: caso nao seja encontrado
	 */
	private Double addValorAcabamento(ValorTipoCusto valorTipoCusto){
		// Only the two finishing subtypes are accumulated. A null or other subtype returns 0.0.
		Double valor = 0.0;
		
		// Acabamento
		if(TipoValorCustoAcabamentoEnum.ACABAMENTO == valorTipoCusto.getTipoCustoAcabamento()){
			valor = DecimalUtil.somar(16, view.getVlAcabamentoTotal(), valorTipoCusto.getValor());
			view.setVlAcabamentoTotal(valor);
			
		// Impregnacao
		} else if(TipoValorCustoAcabamentoEnum.IMPREGNACAO == valorTipoCusto.getTipoCustoAcabamento()){
			valor = DecimalUtil.somar(16, view.getVlImpregnacaoTotal(), valorTipoCusto.getValor());
			view.setVlImpregnacaoTotal(valor);
		} 
		
		return valor;
	}
	
}
