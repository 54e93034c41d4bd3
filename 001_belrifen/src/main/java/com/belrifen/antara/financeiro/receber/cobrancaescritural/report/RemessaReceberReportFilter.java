/*
 * Holds the criteria for the receivables remittance report: company, economic index, date range,
 * bearer, remittance number and receivable title number. Each setter stores the new value and then
 * tells the registered PropertyChangeListeners, so bound screen fields stay in step with the
 * filter. The two text getters turn the dates into short, locale-formatted strings for display,
 * and give an empty string when a date is unset.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Portador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class RemessaReceberReportFilter implements Serializable {

	private Empresa empresa;
	private IndiceEconomico indiceEconomico;

	private LocalDate dtInicial;
	private LocalDate dtFinal;

	private Portador portador;
	private Integer nrRemessa;
	private Integer nrTituloReceber;

	/**
	 * Listeners are not serialized with the filter, because PropertyChangeSupport writes only the
	 * listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// The old value is read before the field is overwritten so the event carries both values;
		// PropertyChangeSupport sends no event when the old and new values are equal and not null.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, this.indiceEconomico);
	}

	public Portador getPortador() {
		return portador;
	}

	public void setPortador(Portador portador) {
		Object oldValue = this.portador;
		this.portador = portador;
		changeSupport.firePropertyChange("portador", oldValue, this.portador);
	}

	public Integer getNrRemessa() {
		return nrRemessa;
	}

	public void setNrRemessa(Integer nrRemessa) {
		Object oldValue = this.nrRemessa;
		this.nrRemessa = nrRemessa;
		changeSupport.firePropertyChange("nrRemessa", oldValue, this.nrRemessa);
	}

	public Integer getNrTituloReceber() {
		return nrTituloReceber;
	}

	public void setNrTituloReceber(Integer nrTituloReceber) {
		Object oldValue = this.nrTituloReceber;
		this.nrTituloReceber = nrTituloReceber;
		changeSupport.firePropertyChange("nrTituloReceber", oldValue, this.nrTituloReceber);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
	}

	public String getTxDtInicial() {
		// shortDate follows the default locale, so the same date can print as "31/01/24" or
		// "1/31/24".
		return (getDtInicial() == null) ? "" : DateTimeFormat.shortDate().print(getDtInicial());
	}

	public String getTxDtFinal() {
		return (getDtFinal() == null) ? "" : DateTimeFormat.shortDate().print(getDtFinal());
	}
}
