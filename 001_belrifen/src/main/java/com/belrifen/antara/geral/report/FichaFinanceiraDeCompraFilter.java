/*
 * Holds the selection criteria for the purchase financial sheet as a bound bean. Each setter
 * stores the new value and then reports the change to registered listeners under the property's
 * name. Listeners are added and removed through the two delegating methods and are kept by one
 * PropertyChangeSupport whose source is this filter.
 */
package com.belrifen.antara.geral.report;

import com.belrifen.antara.enums.TipoPeriodoFichaFinanceira;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class FichaFinanceiraDeCompraFilter implements Serializable {

	private IndiceEconomico indiceEconomico;
	private Empresa empresa;
	private LocalDate dtInicial; 
	private LocalDate dtFinal;
	private String cdsFornecedores;
	private TipoPeriodoFichaFinanceira tipoPeriodo;
	/**
	 * By PropertyChangeSupport rules, no event is sent when the old and new values are equal and
	 * non-null, so setting the same value again is silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		// The old value is captured before assignment and the event fires after it, so a listener
		// that calls the getter already sees the new value.
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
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

	public String getCdsFornecedores() {
		return cdsFornecedores;
	}

	public void setCdsFornecedores(String cdsFornecedores) {
		String oldValue = this.cdsFornecedores;
		this.cdsFornecedores = cdsFornecedores;
		changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
	}

	public TipoPeriodoFichaFinanceira getTipoPeriodo() {
		return tipoPeriodo;
	}

	/**
	 * Listeners match on these literal property-name strings, so renaming a property also requires
	 * changing the string passed to firePropertyChange.
	 */
	public void setTipoPeriodo(TipoPeriodoFichaFinanceira tipoPeriodo) {
		TipoPeriodoFichaFinanceira oldValue = this.tipoPeriodo;
		this.tipoPeriodo = tipoPeriodo;
		changeSupport.firePropertyChange("tipoPeriodo", oldValue, tipoPeriodo);
	}
}
