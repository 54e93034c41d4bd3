/*
 * Holds the criteria for the gerencial-versus-fiscal cost comparison: a date range, plus company
 * codes and product-group codes, each held as a single string. Each setter stores the new value
 * and then reports the old and new values to registered PropertyChangeListeners under the field's
 * name, so observers bound to the filter stay in step with it.
 */
package com.belrifen.antara.custo.report.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ComparacaoCustoGerencialCustoFiscalFilter implements Serializable {

	private LocalDate dtInicial;

	private LocalDate dtFinal;

	private String cdsEmpresas;

	private String cdsGruposProdutos;

	/**
	 * Every setter publishes through this object; PropertyChangeSupport sends no event when the
	 * old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public ComparacaoCustoGerencialCustoFiscalFilter() {
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// Read before the assignment so the event carries the prior value rather than the new one.
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public String getCdsEmpresas() {
		return cdsEmpresas;
	}

	public void setCdsEmpresas(String cdsEmpresas) {
		Object oldValue = this.cdsEmpresas;
		this.cdsEmpresas = cdsEmpresas;
		changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
	}

	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}

	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		Object oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
	}

}
