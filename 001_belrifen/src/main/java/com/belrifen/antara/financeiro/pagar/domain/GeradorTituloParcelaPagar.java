/*
 * Splits a payable title into one installment per step of the acceptance conversion's payment
 * condition. Two ValorParcelaBuilder instances share the same title and condition: one spreads the
 * title value and the other spreads the discount/surcharge amount. For each condition step, both
 * builders produce per-indexer values, an installment is built from the title values, and then
 * each indexed line of that installment gets its matching title and discount values. The
 * installment's own totals come from the line whose economic index equals the title's index.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.financeiro.CalculadoraDiasUteis;
import com.belrifen.antara.financeiro.domain.ValorParcelaBuilder;
import com.belrifen.antara.financeiro.domain.ValorParcelaBuilderParameter;
import com.belrifen.antara.financeiro.pagar.TituloParcelaPagarBuilder;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.CondicaoPagamento;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class GeradorTituloParcelaPagar implements Serializable{
	
	/**
	 * Passed to both ValorParcelaBuilder instances so they can produce values per indexer.
	 */
	private IndiceEconomicoBO indiceEconomicoBO;
	/**
	 * Moves each raw due date forward to a business day of the title's company.
	 */
	private CalculadoraDiasUteis calculadoraDiasUteis;

	public GeradorTituloParcelaPagar(IndiceEconomicoBO indiceEconomicoBO, CalculadoraDiasUteis calculadoraDiasUteis){
		this.indiceEconomicoBO = indiceEconomicoBO;
		this.calculadoraDiasUteis = calculadoraDiasUteis;
	}
	
	/**
	 * Returns an empty list when the payment condition has no installments, and installments come
	 * out in the condition's iteration order.
	 */
	public List<TituloParcelaPagar> getParcelas(TituloPagar tituloPagar, ConversaoAceite conversaoAceite, Double vlTitulo, Double vlDescontoAcrescimo) {
		List<TituloParcelaPagar> parcelas = new ArrayList<TituloParcelaPagar>();
		CondicaoPagamento condicaoPagamento = conversaoAceite.getCondicaoPagamento();
		
		ValorParcelaBuilderParameter parameterValorTitulo = 
				new TituloPagarValorParcelaParameter(tituloPagar, condicaoPagamento, vlTitulo);
		ValorParcelaBuilder valorParcelaBuilder = new ValorParcelaBuilder(parameterValorTitulo, indiceEconomicoBO);
		
		ValorParcelaBuilderParameter parameterDescontoTitulo = 
				new TituloPagarValorParcelaParameter(tituloPagar, condicaoPagamento, vlDescontoAcrescimo);
		ValorParcelaBuilder valorDescontoParcelaBuilder = new ValorParcelaBuilder(parameterDescontoTitulo, indiceEconomicoBO);
		
		// The letter advances once per installment, so condition sequences 1, 2 and 3 give
		// installment numbers "1A", "2B" and "3C".
		char letraParcela = 'A';
		for (ParcelaCondicaoPagto parcelaCondicaoPagamento : condicaoPagamento.getParcelasCondicoesPagtos()) {
			List<ValorIndiceConvertido> valoresParcela = valorParcelaBuilder.getValor(parcelaCondicaoPagamento);
			List<ValorIndiceConvertido> valoresDescontoParcela = valorDescontoParcelaBuilder.getValor(parcelaCondicaoPagamento);
			
			TituloParcelaPagar parcela = TituloParcelaPagarBuilder.build(valoresParcela, conversaoAceite.getUsuarioAntara(), tituloPagar.getIndiceEconomico());
			parcela.setNrParcela(parcelaCondicaoPagamento.getSqParcela().toString() + letraParcela++);
			// The raw due date is the emission date plus the step's term, for example emission
			// plus 30 days, before the business-day adjustment.
			LocalDate dtVencimento = tituloPagar.getDtEmissao().plusDays(parcelaCondicaoPagamento.getNrPrazo());
			parcela.setDtVencimento(calculadoraDiasUteis.retornaProximaDataUtil(dtVencimento, tituloPagar.getEmpresa()));
			
			for (TituloParcelaPagarIdx idx : parcela.getTitulosParcelasPagarIdx()){
				// get() throws NoSuchElementException if the builder produced no value for this
				// line's indexer.
				ValorIndiceConvertido valorTitulo = 
						valoresParcela
							.stream()
							.filter(valor -> valor.getParametroIndexador().equals(idx.getParametroIndexador()))
							.findFirst()
							.get();
				idx.setVlTitulo(valorTitulo.getValor());
				ValorIndiceConvertido valorDesconto = 
						valoresDescontoParcela
							.stream()
							.filter(valor -> valor.getParametroIndexador().equals(idx.getParametroIndexador()))
							.findFirst()
							.get();
				idx.setVlDescontoAcrescimo(valorDesconto.getValor());
				
				// Only the line in the title's own economic index sets the installment-level
				// totals; lines in other indices keep only their converted values.
				if (idx.getParametroIndexador().getIndiceEconomico().equals(tituloPagar.getIndiceEconomico())){
					parcela.setVlTitulo(idx.getVlTitulo());
					parcela.setVlDescontoAcrescimo(idx.getVlDescontoAcrescimo());
				}
			}
			parcelas.add(parcela);
		}
		
		return parcelas;
	}
	
}
