/*
 * A serializable filter bean for the freight receipt report whose every setter fires a bound
 * property change event after storing the new value, so a form bound to it can react to edits. It
 * only holds values, and nothing here validates the period or the code fields.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import org.joda.time.LocalDate;

/**
 * Filter of the freight receipt report: period, the currency index of the amounts, ranges of
 * consignees, owners (carriers) and senders, and the logged company.
 */
public class ReciboFreteReport implements Serializable {

	/**
	 * Nothing checks that dataInicial falls on or before dataFinal, and either one may be null.
	 */
	private LocalDate dataInicial;
	private LocalDate dataFinal;
	private IndiceEconomico indiceEconomico;
	/**
	 * The three code fields are free-form Strings, stored as typed with no parsing or splitting
	 * here.
	 */
	private String cdsDestinatarios;
	private String cdsProprietario;
	private String cdsRemetentes;
	private Integer cdEmpresaLogada;

	/**
	 * Not transient, so it is serialized along with the filter, and only Serializable listeners
	 * are written out with it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(LocalDate dataInicial) {
		LocalDate oldValue = this.dataInicial;
		this.dataInicial = dataInicial;
		// No event goes out when the old and new dates are equal and not null, so picking the same
		// date again triggers nothing.
		changeSupport.firePropertyChange("dataInicial", oldValue, dataInicial);
	}

	public LocalDate getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(LocalDate dataFinal) {
		LocalDate oldValue = this.dataFinal;
		this.dataFinal = dataFinal;
		changeSupport.firePropertyChange("dataFinal", oldValue, dataFinal);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public String getCdsDestinatarios() {
		return cdsDestinatarios;
	}

	public void setCdsDestinatarios(String cdsDestinatarios) {
		String oldValue = this.cdsDestinatarios;
		this.cdsDestinatarios = cdsDestinatarios;
		changeSupport.firePropertyChange("cdsDestinatarios", oldValue, cdsDestinatarios);
	}

	public String getCdsProprietario() {
		return cdsProprietario;
	}

	public void setCdsProprietario(String cdsProprietario) {
		String oldValue = this.cdsProprietario;
		this.cdsProprietario = cdsProprietario;
		changeSupport.firePropertyChange("cdsProprietario", oldValue, cdsProprietario);
	}

	public String getCdsRemetentes() {
		return cdsRemetentes;
	}

	public void setCdsRemetentes(String cdsRemetentes) {
		String oldValue = this.cdsRemetentes;
		this.cdsRemetentes = cdsRemetentes;
		changeSupport.firePropertyChange("cdsRemetentes", oldValue, cdsRemetentes);
	}

	public Integer getCdEmpresaLogada() {
		return cdEmpresaLogada;
	}

	public void setCdEmpresaLogada(Integer cdEmpresaLogada) {
		Integer oldValue = this.cdEmpresaLogada;
		this.cdEmpresaLogada = cdEmpresaLogada;
		// Set like the user-entered fields and firing its own event, so listeners also see changes
		// to the company code.
		changeSupport.firePropertyChange("cdEmpresaLogada", oldValue, cdEmpresaLogada);
	}
}
