/*
 * Holds a tax code, an unmeIdUnidadeMedida id and a summed tax value as a listenable bean. Each
 * setter stores the new value, then fires a property change with the old and new values through
 * changeSupport.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class PlanilhaDiariaFaturamentoUnidadeImpostoView implements Serializable {

	private Integer impoCdImposto;
	/**
	 * Holds only the Integer id, not a UnidadeMedida object, so callers must look the unit up
	 * themselves.
	 */
	private Integer unmeIdUnidadeMedida;
	private Double sumInciIdxVlImposto;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getImpoCdImposto() {
		return impoCdImposto;
	}

	public void setImpoCdImposto(Integer impoCdImposto) {
		Integer oldImpoCdImposto = this.impoCdImposto;
		this.impoCdImposto = impoCdImposto;
		changeSupport.firePropertyChange("impoCdImposto", oldImpoCdImposto,
				impoCdImposto);
	}

	public Integer getUnmeIdUnidadeMedida() {
		return unmeIdUnidadeMedida;
	}

	public void setUnmeIdUnidadeMedida(Integer unmeIdUnidadeMedida) {
		Integer oldUnmeIdUnidadeMedida = this.unmeIdUnidadeMedida;
		this.unmeIdUnidadeMedida = unmeIdUnidadeMedida;
		changeSupport.firePropertyChange("unmeIdUnidadeMedida",
				oldUnmeIdUnidadeMedida, unmeIdUnidadeMedida);
	}

	public Double getSumInciIdxVlImposto() {
		return sumInciIdxVlImposto;
	}

	public void setSumInciIdxVlImposto(Double sumInciIdxVlImposto) {
		Double oldSumInciIdxVlImposto = this.sumInciIdxVlImposto;
		this.sumInciIdxVlImposto = sumInciIdxVlImposto;
		// Doubles are compared with equals, so setting the same sum again fires no event, while a
		// change from null to 0.0 does fire one.
		changeSupport.firePropertyChange("sumInciIdxVlImposto",
				oldSumInciIdxVlImposto, sumInciIdxVlImposto);
	}

}
