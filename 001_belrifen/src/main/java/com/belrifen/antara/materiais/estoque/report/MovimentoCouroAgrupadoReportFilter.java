/*
 * Extends the grouped leather report filter with a date range and a movement direction. Each
 * setter fires a property-change event through the changeSupport field inherited from
 * CouroAgrupadoReportFilter.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.enums.EntradaSaida;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class MovimentoCouroAgrupadoReportFilter extends CouroAgrupadoReportFilter implements Serializable {
		
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private EntradaSaida entradaSaida;
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// Each setter stores first and then fires under its own property name, so listeners
		// reading the getter get the new value.
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	public EntradaSaida getEntradaSaida() {
		return entradaSaida;
	}
	public void setEntradaSaida(EntradaSaida entradaSaida) {
		EntradaSaida oldValue = this.entradaSaida;
		this.entradaSaida = entradaSaida;
		changeSupport.firePropertyChange("entradaSaida", oldValue, entradaSaida);
	}

	/**
	 * False while no direction is set, true for either direction.
	 */
	public boolean possuiDirecaoMovimento() {
		return entradaSaida != null;
	}
}
