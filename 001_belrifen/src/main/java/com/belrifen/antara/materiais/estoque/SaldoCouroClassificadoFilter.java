/*
 * Holds the report criteria (receipt date range and beneficiador codes) in a bean that notifies
 * PropertyChangeListeners on every change, so a bound form can observe it. The facade reads only
 * the dates and cdBeneficiadores; beneficiadores is stored here but not read by the facade.
 */
package com.belrifen.antara.materiais.estoque;

import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class SaldoCouroClassificadoFilter implements Serializable {

	/**
	 * Both dates are bound as the inclusive between limits on the note receipt date.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;

	/**
	 * A free-text code range handed to HQLRangeParser; a blank value means no beneficiador
	 * restriction.
	 */
	private String cdBeneficiadores;
	private List<Pessoa> beneficiadores;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}


	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(final LocalDate dtInicial) {
		// The old value is captured before assignment so listeners receive both values;
		// PropertyChangeSupport fires nothing when old and new are equal and non-null.
		final LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}


	public void setDtFinal(final LocalDate dtFinal) {
		final LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getCdBeneficiadores() {
		return cdBeneficiadores;
	}

	public void setCdBeneficiadores(final String cdBeneficiadores) {
		final String oldValue = this.cdBeneficiadores;
		this.cdBeneficiadores = cdBeneficiadores;
		changeSupport.firePropertyChange("cdBeneficiadores", oldValue, cdBeneficiadores);
	}

	public List<Pessoa> getBeneficiadores() {
		return beneficiadores;
	}

	public void setBeneficiadores(List<Pessoa> beneficiadores) {
		final List<Pessoa> oldValue = this.beneficiadores;
		this.beneficiadores = beneficiadores;
		changeSupport.firePropertyChange("beneficiadores", oldValue, beneficiadores);
	}
}
