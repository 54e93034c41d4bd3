/*
 * Report row for a load-plan item that adds an entry/exit direction and an item situation to the
 * fields it inherits. The two overridden getters expose these as text, returning each enum's
 * toString, or null when it is unset. Unlike the other beans here, its setters fire no change
 * events.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.SituacaoPlanoCargaItem;

public class PlanoCargaItemCargaReportView extends AbstractCargaReportView {

	private EntradaSaida dmEntradaSaida;
	private SituacaoPlanoCargaItem dmSituacaoPlanoCargaItem;

	public PlanoCargaItemCargaReportView() {
	}

	public EntradaSaida getDmEntradaSaida() {
		return dmEntradaSaida;
	}

	public void setDmEntradaSaida(EntradaSaida dmEntradaSaida) {
		this.dmEntradaSaida = dmEntradaSaida;
	}

	public SituacaoPlanoCargaItem getDmSituacaoPlanoCargaItem() {
		return dmSituacaoPlanoCargaItem;
	}

	public void setDmSituacaoPlanoCargaItem(
			SituacaoPlanoCargaItem dmSituacaoPlanoCargaItem) {
		this.dmSituacaoPlanoCargaItem = dmSituacaoPlanoCargaItem;
	}

	@Override
	public String getOrdemSentido() {
		return dmEntradaSaida!=null?dmEntradaSaida.toString():null;
	}
	
	@Override
	public String getSituacao() {
		return dmSituacaoPlanoCargaItem!=null?dmSituacaoPlanoCargaItem.toString():null;
	}

}
