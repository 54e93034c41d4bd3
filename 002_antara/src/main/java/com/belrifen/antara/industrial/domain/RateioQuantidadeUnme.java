package com.belrifen.antara.industrial.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.Iterator;
import java.util.List;

/**
 * Rateia uma quantidade total entre itens conforme o percentual de cada um,
 * arredondando pela unidade de medida quando informada.
 */
public abstract class RateioQuantidadeUnme<E> {

	private Double qtdeTotal;
	private UnidadeMedida unidadeMedida;

	public RateioQuantidadeUnme(Double qtdeTotal, UnidadeMedida unidadeMedida) {
		this.qtdeTotal = qtdeTotal;
		this.unidadeMedida = unidadeMedida;
	}

	/**
	 * Realiza o rateio da quantidade total entre os itens informados
	 */
	public void ratear(List<E> itens) {
		// Each share is taken from the whole total, while the remainder tracks what is left after
		// rounding, so the last item absorbs the rounding drift.
		Double qtdeRestante = qtdeTotal;

		Iterator<E> iterator = itens.iterator();
		while (iterator.hasNext()) {
			E rateioItem = iterator.next();

			Double qtdeRateada = DecimalUtil.multiplicar(qtdeTotal, getPercent(rateioItem), 3);
			// The last item gets the remainder instead of its own percentage. This keeps the sum
			// equal to qtdeTotal even when the percentages do not add up to 100. Example: a total
			// of 10 at 33.33% each gives 3.333, 3.333 and 3.334.
			if (!iterator.hasNext()) {
				// no ultimo item, guarda o saldo restante
				qtdeRateada = qtdeRestante;
			}

			qtdeRateada = roundByUnidadeMedida(qtdeRateada);

			setQuantidadeRateio(rateioItem, qtdeRateada);

			// Subtracts the rounded value so that rounding losses pass on to the last item.
			qtdeRestante = qtdeRestante - qtdeRateada;
		}

	}

	/**
	 * With no unit of measure, the value is kept at the 3 decimals given by the multiplication.
	 */
	private Double roundByUnidadeMedida(Double valorRateado) {
		if (unidadeMedida != null) {
			return unidadeMedida.round(valorRateado);
		}
		return valorRateado;
	}

	protected abstract Double getPercent(E item);

	protected abstract void setQuantidadeRateio(E item, Double quantidade);

}
