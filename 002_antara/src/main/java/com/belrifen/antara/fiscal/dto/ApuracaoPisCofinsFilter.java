/*
 * Carries the PIS/COFINS assessment criteria: a date range, a page number, a company code string
 * and an economic index. Every setter fires a PropertyChangeEvent with the old and new values, so
 * bound forms react to changes.
 */
package com.belrifen.antara.fiscal.dto;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ApuracaoPisCofinsFilter implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Integer nrFolha;
	private String cdsEmpresas;

	private IndiceEconomico indiceEconomico;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return this.dtInicial;
	}

	public void setDtInicial(final LocalDate dtInicial) {
		// Java evaluates arguments left to right, so the second argument reads the old date before
		// the third assigns the new one. Swapping them would pass the new value as both old and
		// new, and the event would not fire.
		this.changeSupport.firePropertyChange("dtInicial", this.dtInicial, this.dtInicial = dtInicial);
	}

	public LocalDate getDtFinal() {
		return this.dtFinal;
	}

	public void setDtFinal(final LocalDate dtFinal) {
		this.changeSupport.firePropertyChange("dtFinal", this.dtFinal, this.dtFinal = dtFinal);
	}

	public Integer getNrFolha() {
		return this.nrFolha;
	}

	public void setNrFolha(final Integer nrFolha) {
		this.changeSupport.firePropertyChange("nrFolha", this.nrFolha, this.nrFolha = nrFolha);
	}
	
	public String getCdsEmpresas() {
		return cdsEmpresas;
	}
	
	public void setCdsEmpresas(String cdsEmpresas) {
		// Same old-then-new order as the other setters, written out in explicit steps rather than
		// inside the call.
		String oldValue = this.cdsEmpresas;
		this.cdsEmpresas = cdsEmpresas;
		this.changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
	}

	public IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}

	public void setIndiceEconomico(final IndiceEconomico indiceEconomico) {
		this.changeSupport.firePropertyChange("indiceEconomico", this.indiceEconomico, this.indiceEconomico = indiceEconomico);
	}
}
