/*
 * Splits a total weight across subproducts in proportion to their qtPrincipal. Each subproduct's
 * share goes into qtGerencial, and its percentage of the total into peParticipacaoLoteSubProduto.
 * The last subproduct takes whatever weight and percentage remain, so the shares add up to the
 * total and to 100. An empty list changes nothing.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.industrial.ordemproducao.domain.SubProduto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.Iterator;
import java.util.List;

public class RateioQuantidadeSubProduto {

	private Double pesoTotal;

	public RateioQuantidadeSubProduto(Double pesoTotal) {
		// A null total is treated as 0, which later makes every percentage 0 except the last
		// item's, which gets 100.
		this.pesoTotal = pesoTotal == null? 0:pesoTotal;
	}

	public void ratear(List<SubProduto> subProdutos){
		Double pesoRestante = pesoTotal;
		Double qtTotal = getQuantidadeTotal(subProdutos);
		Double percentualRestante = 100d;

		Iterator<SubProduto> iterator = subProdutos.iterator();
		while (iterator.hasNext()) {
			SubProduto subProduto = iterator.next();

			Double pesoRateado = calculaPesoRateado(qtTotal, subProduto);

			Double peParticipacao = pesoTotal == 0 ? 0 : DecimalUtil.dividir(pesoRateado, pesoTotal, 2)*100;

			//Garante que a soma vai ser total
			if(!iterator.hasNext()){
				pesoRateado = pesoRestante;
				peParticipacao = percentualRestante;
			}

			subProduto.setQtGerencial(pesoRateado);
			pesoRestante -= pesoRateado;

			subProduto.setPeParticipacaoLoteSubProduto(peParticipacao);
			percentualRestante -= peParticipacao;
		}
	}

	private Double calculaPesoRateado(Double qtTotal,SubProduto subProduto) {
		Double pesoRateado;
		double percent = qtTotal == 0 ? 0:DecimalUtil.dividir(subProduto.getQtPrincipal(), qtTotal, 6) ;
		pesoRateado = DecimalUtil.multiplicar(percent, pesoTotal, 0);
		return pesoRateado;
	}

	private Double getQuantidadeTotal(List<SubProduto> subProdutos) {
		Double quantidadeTotal = (double) 0;
		for (SubProduto subProduto : subProdutos) {
			quantidadeTotal = DecimalUtil.somar(quantidadeTotal, subProduto.getQtPrincipal(), 2);
		}
		return quantidadeTotal;
	}

}
