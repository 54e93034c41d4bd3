package com.belrifen.antara.custo.apropriacao.service;

import com.belrifen.antara.custo.apropriacao.domain.ApropriacaoCustoIntegradoFiscal;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class CalculadoraApropriacaoValorFiscal {
	
	/**
	 * Splits vlConsumo among the items in proportion to each item's vlCustoGerencial, rounding
	 * each share to 2 decimals; the rounding remainder goes to the item with the largest fiscal
	 * value, so the shares always add up to vlConsumo.
	 */
	public void calcular(List<ApropriacaoCustoIntegradoFiscal> apropriacoes, Double vlConsumo) {	
		Double vlGerencialTotal = getVlGerencialTotal(apropriacoes);
		
		//variaveis para tratar arredondamentos
		Double vlConsumoAplicado  = 0d;
		ApropriacaoCustoIntegradoFiscal apropriacaoComMaiorValor = null;
		
		for(ApropriacaoCustoIntegradoFiscal apropriacao : apropriacoes){
			//pegado todo o flutuante 
			Double percentual = vlGerencialTotal.equals(0d) ? 0d : DecimalUtil.dividir(apropriacao.getVlCustoGerencial(), vlGerencialTotal, 16).doubleValue();
			apropriacao.setPeAbsorcaoVlConsumo(DecimalUtil.multiplicar(16, percentual, 100d));//para mostrar ao usuário
			
			// Example: shares 1/3 each of 100.00 give 33.33 three times, 99.99 applied, so the
			// largest item gets the 0.01 left over.
			Double vlCustoFiscal = DecimalUtil.multiplicar(2, percentual, vlConsumo);
			apropriacao.setVlCustoFiscal(vlCustoFiscal);
			
			//Tratando arredondamento do vl consumo por causa da perda de precisão dos percentuais
			vlConsumoAplicado = DecimalUtil.somar(2, vlConsumoAplicado, vlCustoFiscal);
			// Strict greater-than keeps the first item on ties.
			if(apropriacaoComMaiorValor == null || apropriacao.getVlCustoFiscal() > apropriacaoComMaiorValor.getVlCustoFiscal()){
				apropriacaoComMaiorValor = apropriacao;
			}
		}
		
		//Ajustando Arredondamento do vl consumo para o item de maior valor
		Double diferencaArredondamentoDecimal = DecimalUtil.subtrair(2, vlConsumo, vlConsumoAplicado);
		// An empty list leaves this null, so the call fails with a NullPointerException; callers
		// must pass at least one item.
		apropriacaoComMaiorValor.somarVlCustoFiscal(diferencaArredondamentoDecimal);
	}

	/**
	 * Percorre a lista de itens da apropriação e soma os VALORES GERENCIAIS
	 */
	private Double getVlGerencialTotal(List<ApropriacaoCustoIntegradoFiscal> apropriacoes) {
		Double vlGerencialTotal = 0d;
		for(ApropriacaoCustoIntegradoFiscal apropriacao : apropriacoes){
			vlGerencialTotal = DecimalUtil.somar(16, vlGerencialTotal, apropriacao.getVlCustoGerencial());
		}
		return vlGerencialTotal;
	}
	
	/**
	 * Adds vl to the items' current fiscal values in proportion to those values, with the same
	 * 2-decimal rounding and remainder rule as calcular. An empty list or a zero vl changes
	 * nothing.
	 */
	public void somar(List<ApropriacaoCustoIntegradoFiscal> apropriacoes, Double vl) {		
		if(CollectionsUtil.isEmpty(apropriacoes) || vl.equals(0d)){
			return;
		}
		
		Double vlFiscalTotal = getVlFiscalTotal(apropriacoes);
		
		//variaveis para tratar arredondamentos
		Double vlAplicado  = 0d;
		ApropriacaoCustoIntegradoFiscal apropriacaoComMaiorValor = null;
		
		for(ApropriacaoCustoIntegradoFiscal apropriacao : apropriacoes){
			//pegado todo o flutuante 
			Double percentual = vlFiscalTotal.equals(0d) ? 0d : DecimalUtil.dividir(apropriacao.getVlCustoFiscal(), vlFiscalTotal, 16).doubleValue();
			Double vlCustoFiscal = DecimalUtil.multiplicar(2, percentual, vl);
			apropriacao.somarVlCustoFiscal(vlCustoFiscal);
			
			vlAplicado = DecimalUtil.somar(2, vlAplicado, vlCustoFiscal);
			// Compared after the share is added, so the pick reflects the updated values.
			if(apropriacaoComMaiorValor == null || apropriacao.getVlCustoFiscal() > apropriacaoComMaiorValor.getVlCustoFiscal()){
				apropriacaoComMaiorValor = apropriacao;
			}
		}
		
		//Ajustando Arredondamento do vl consumo para o item de maior valor
		Double diferencaArredondamentoDecimal = DecimalUtil.subtrair(2, vl, vlAplicado);
		// A fiscal total of zero makes every share zero, so the whole of vl lands on the first
		// item through this adjustment.
		apropriacaoComMaiorValor.somarVlCustoFiscal(diferencaArredondamentoDecimal);
	}
	
	/**
	 * Percorre a lista de itens da apropriação e soma os VALORES FISCAIS
	 */
	private Double getVlFiscalTotal(List<ApropriacaoCustoIntegradoFiscal> apropriacoes) {
		Double vlFiscalTotal = 0d;
		for(ApropriacaoCustoIntegradoFiscal apropriacao : apropriacoes){
			vlFiscalTotal = DecimalUtil.somar(16, vlFiscalTotal, apropriacao.getVlCustoFiscal());
		}
		return vlFiscalTotal;
	}
}
