/*
 * Holds the criteria for a consolidated report on financial applications: a consolidation date, a
 * company, an economic index and two percentage values. Each setter stores the value and then
 * notifies the registered PropertyChangeListeners, so bound UI components can follow edits.
 * getMovimentoBancarioFilterInstace derives a bank-movement report filter from the date and the
 * company.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioReportFilter;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class AplicacaoFinanceiraConsolidadaFilter implements Serializable {

	private LocalDate dtConsolidado;
	private Empresa empresa;
	private IndiceEconomico indice;
	private Double peCdiMes;
	private Double peIR;

	/**
	 * Created per instance with this bean as the event source, and every setter reports through
	 * it. PropertyChangeSupport skips the event when the old and new values are equal and
	 * non-null, so setting the same value again is silent.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public AplicacaoFinanceiraConsolidadaFilter() {
		super();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public LocalDate getDtConsolidado() {
		return dtConsolidado;
	}

	public void setDtConsolidado(LocalDate dtConsolidado) {
		Object oldValue = this.dtConsolidado;
		this.dtConsolidado = dtConsolidado;
		changeSupport.firePropertyChange("dtConsolidado", oldValue, dtConsolidado);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Double getPeCdiMes() {
		return peCdiMes;
	}

	public void setPeCdiMes(Double peCdiMes) {
		Object oldValue = this.peCdiMes;
		this.peCdiMes = peCdiMes;
		changeSupport.firePropertyChange("peCdiMes", oldValue, peCdiMes);
	}

	public Double getPeIR() {
		return peIR;
	}

	public void setPeIR(Double peIR) {
		Object oldValue = this.peIR;
		this.peIR = peIR;
		changeSupport.firePropertyChange("peIR", oldValue, peIR);
	}

	public IndiceEconomico getIndice() {
		return indice;
	}

	public void setIndice(IndiceEconomico indice) {
		Object oldValue = this.indice;
		this.indice = indice;
		changeSupport.firePropertyChange("indice", oldValue, indice);
	}

	/**
	 * Builds a fresh MovimentoBancarioReportFilter on each call, copying the company as the logged
	 * company and the consolidation date as the final date. The index, peCdiMes and peIR are not
	 * carried over, and later setter calls on this filter do not update a filter that was already
	 * returned.
	 */
	public MovimentoBancarioReportFilter getMovimentoBancarioFilterInstace() {
		MovimentoBancarioReportFilter movBancarioFilter = new MovimentoBancarioReportFilter();
		movBancarioFilter.setEmpresaLogada(getEmpresa());
		movBancarioFilter.setDtFinal(getDtConsolidado());
		return movBancarioFilter;
	}

}
