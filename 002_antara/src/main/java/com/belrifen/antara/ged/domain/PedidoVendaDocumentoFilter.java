/*
 * Carries the search criteria for the order-document report: a date range, a customer and a
 * document status. PedidoVendaDocumentoReportService passes it straight to the report DAO, which
 * uses it to pick the rows. Each setter fires a property-change event after storing the value, so
 * a bound form can react to every edit.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.antara.enums.StatusDocumentoReport;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PedidoVendaDocumentoFilter implements Serializable{

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Pessoa cliente;
	private StatusDocumentoReport statusDocumento;
	
	/**
	 * This field has package access, but outside code can only add or remove listeners for all
	 * properties; no per-property registration is offered.
	 */
	PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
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
	public Pessoa getCliente() {
		return cliente;
	}
	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}
	public StatusDocumentoReport getStatusDocumento() {
		return statusDocumento;
	}
	public void setStatusDocumento(StatusDocumentoReport statusDocumento) {
		Object oldValue = this.statusDocumento;
		this.statusDocumento = statusDocumento;
		changeSupport.firePropertyChange("statusDocumento", oldValue, statusDocumento);
	}
	
	
}
