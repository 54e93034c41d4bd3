/*
 * Splits a total among targets. adicionarItem records each percentage and target in order, and
 * ratear works out each share, rounds it with the optional unit and hands it to the target. A
 * running remainder makes the last item added take whatever is left.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Representa uma classe para setar o valor de um item de acordo com o percentual do rateio e do total.
 */
public class RateioValorUpdate {
	
	private UnidadeMedida unidadeMedida;
	
	private List<RateioItem> rateiosItens = new ArrayList<RateioValorUpdate.RateioItem>();
	
	public RateioValorUpdate() {
	}
	
	public RateioValorUpdate(UnidadeMedida unidadeMedida) {
		super();
		this.unidadeMedida = unidadeMedida;
	}

	public void adicionarItem(double percentual, RateioTarget rateioTarget) {
		this.rateiosItens.add(new RateioItem(percentual, rateioTarget));
	}
	
	public void ratear(double valorTotal) {
		
		double valorRestante = valorTotal;
		
		// An explicit iterator is used so that hasNext() can detect the last item inside the loop.
		for (@SuppressWarnings("rawtypes")
		Iterator iterator = this.rateiosItens.iterator(); iterator.hasNext();) {
			RateioValorUpdate.RateioItem rateioItem = (RateioValorUpdate.RateioItem) iterator.next();
			
			double percent = DecimalUtil.dividir(rateioItem.percentual, 100, 6);
			Double valorRateado = DecimalUtil.multiplicar(percent, valorTotal, 3);
			
			// o ultimo item recebe o saldo restante, absorvendo as diferencas de arredondamento
			if(!iterator.hasNext()) {
				// Example: if the first two of three items receive 30 each from 100, the third
				// gets 40 whatever its own percentage. A single item gets the whole total, and an
				// empty list does nothing.
				valorRateado = valorRestante;
			}
			
			valorRateado = roundByUnidadeMedida(valorRateado);
			rateioItem.target.aplicarValorRateio(valorRateado);
			
			// The rounded amount is subtracted, so earlier rounding differences end up in the last
			// item. If earlier items take more than the total, the last item gets a negative
			// amount.
			valorRestante -= valorRateado;
		}
		
	}

	private Double roundByUnidadeMedida(Double valorRateado) {
		
		// With the no-argument constructor there is no unit, and shares pass through unrounded.
		if(unidadeMedida != null) {
			return unidadeMedida.round(valorRateado);
		}
		
		return valorRateado;
		
	}

	class RateioItem {
		RateioTarget target;
		double percentual;
		public RateioItem(double percentual, RateioTarget target) {
			super();
			this.percentual = percentual;
			this.target = target;
		}
	}

}
