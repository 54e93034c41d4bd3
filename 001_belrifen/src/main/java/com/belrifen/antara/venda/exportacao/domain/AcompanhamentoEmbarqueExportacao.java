/*
 * Mutable, serializable entity holding data attached to one InvoiceExportacao: several Joda
 * LocalDate dates, a transit time, free-text fields and a user/date stamp. Every setter keeps the
 * previous value, assigns the new one, then fires a PropertyChangeEvent named after the field
 * through one shared PropertyChangeSupport. Listeners added via addPropertyChangeListener
 * therefore see every change made through setters. The facade in this package passes instances to
 * view.applyChangesTo and then hands them to the service's save.
 */
package com.belrifen.antara.venda.exportacao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class AcompanhamentoEmbarqueExportacao implements Serializable {

	/**
	 * Stays null on instances the facade creates with new, since the facade sets only the invoice
	 * there.
	 */
	private Integer idAcompanhamentoEmbarqueExportacao;	
	/**
	 * For records created by the facade, this is the invoice fetched with dao.get using the view's
	 * invoice id.
	 */
	private InvoiceExportacao invoiceExportacao;
	private LocalDate dtRealChegadaPortoAeroporto;
	private LocalDate dtPrevisto;
	private LocalDate dtReal;
	private LocalDate dtRealChegadaCliente;
	private LocalDate dtSaidaCourier;
	private LocalDate dtChegadaCourier;
	private LocalDate dtRealChegadaPorto;
	/**
	 * Integer with no range check, so any value, including null, is stored and announced.
	 */
	private Integer transitTime;
	private String txCourier;
	private String txDDE;
	private String txObservacoes;
	
	private String usuarioStamp;
	/**
	 * A java.util.Date, unlike the LocalDate fields. The setter stores the reference it is given,
	 * so mutating that Date object later changes this field without firing any event.
	 */
	private Date dataStamp;
	
	/**
	 * Not transient, so it is serialized with the bean. PropertyChangeSupport writes out only
	 * those listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport;
	
	/**
	 * The constructor is the only place changeSupport is assigned, which is why every setter can
	 * call it without a null check.
	 */
	public AcompanhamentoEmbarqueExportacao() {
		changeSupport = new PropertyChangeSupport(this);
	}
	
	/**
	 * A listener added here receives events for all properties, each identified by the name string
	 * passed in its setter.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdAcompanhamentoEmbarqueExportacao() {
		return idAcompanhamentoEmbarqueExportacao;
	}

	public void setIdAcompanhamentoEmbarqueExportacao(Integer idAcompanhamentoEmbarqueExportacao) {
		// The old value must be read before the assignment. Otherwise old and new would be the
		// same object, and PropertyChangeSupport fires nothing when both are equal and non-null.
		// Example: id 7 to 8 fires (7, 8), setting 8 again fires nothing, and null to null still
		// fires.
		Object oldValue = this.idAcompanhamentoEmbarqueExportacao;
		this.idAcompanhamentoEmbarqueExportacao = idAcompanhamentoEmbarqueExportacao;
		// Each event name matches the field name, so listeners that filter by property name must
		// use these exact strings.
		changeSupport.firePropertyChange("idAcompanhamentoEmbarqueExportacao", oldValue,
				idAcompanhamentoEmbarqueExportacao);
	}

	public InvoiceExportacao getInvoiceExportacao() {
		return invoiceExportacao;
	}

	public void setInvoiceExportacao(InvoiceExportacao invoiceExportacao) {
		Object oldValue = this.invoiceExportacao;
		this.invoiceExportacao = invoiceExportacao;
		changeSupport.firePropertyChange("invoiceExportacao", oldValue, invoiceExportacao);
	}

	public LocalDate getDtRealChegadaPortoAeroporto() {
		return dtRealChegadaPortoAeroporto;
	}

	public void setDtRealChegadaPortoAeroporto(LocalDate dtRealChegadaPortoAeroporto) {
		Object oldValue = this.dtRealChegadaPortoAeroporto;
		this.dtRealChegadaPortoAeroporto = dtRealChegadaPortoAeroporto;
		changeSupport.firePropertyChange("dtRealChegadaPortoAeroporto", oldValue,
				dtRealChegadaPortoAeroporto);
	}

	public LocalDate getDtPrevisto() {
		return dtPrevisto;
	}

	public void setDtPrevisto(LocalDate dtPrevisto) {
		Object oldValue = this.dtPrevisto;
		this.dtPrevisto = dtPrevisto;
		changeSupport.firePropertyChange("dtPrevisto", oldValue, dtPrevisto);
	}

	public LocalDate getDtReal() {
		return dtReal;
	}

	public void setDtReal(LocalDate dtReal) {
		Object oldValue = this.dtReal;
		this.dtReal = dtReal;
		changeSupport.firePropertyChange("dtReal", oldValue, dtReal);
	}

	public Integer getTransitTime() {
		return transitTime;
	}

	public void setTransitTime(Integer transitTime) {
		Object oldValue = this.transitTime;
		this.transitTime = transitTime;
		changeSupport.firePropertyChange("transitTime", oldValue, transitTime);
	}

	public LocalDate getDtRealChegadaPorto() {
		return dtRealChegadaPorto;
	}

	public void setDtRealChegadaPorto(LocalDate dtRealChegadaPorto) {
		// The same capture, assign and fire order as every other setter. Reordering it would
		// silence events for changed values.
		Object oldValue = this.dtRealChegadaPorto ;
		this.dtRealChegadaPorto = dtRealChegadaPorto;
		changeSupport.firePropertyChange("dtRealChegadaPorto", oldValue, dtRealChegadaPorto);
	}

	public LocalDate getDtRealChegadaCliente() {
		return dtRealChegadaCliente;
	}

	public void setDtRealChegadaCliente(LocalDate dtRealChegadaCliente) {
		Object oldValue = this.dtRealChegadaCliente;
		this.dtRealChegadaCliente = dtRealChegadaCliente;
		changeSupport.firePropertyChange("dtRealChegadaCliente", oldValue, dtRealChegadaCliente);
	}

	public String getTxCourier() {
		return txCourier;
	}

	public void setTxCourier(String txCourier) {
		Object oldValue = this.txCourier;
		this.txCourier = txCourier;
		changeSupport.firePropertyChange("txCourier", oldValue, txCourier);
	}

	public String getTxDDE() {
		return txDDE;
	}

	public void setTxDDE(String txDDE) {
		Object oldValue = this.txDDE;
		this.txDDE = txDDE;
		changeSupport.firePropertyChange("txDDE", oldValue, txDDE);
	}

	public LocalDate getDtSaidaCourier() {
		return dtSaidaCourier;
	}

	public void setDtSaidaCourier(LocalDate dtSaidaCourier) {
		Object oldValue = this.dtSaidaCourier;
		this.dtSaidaCourier = dtSaidaCourier;
		changeSupport.firePropertyChange("dtSaidaCourier", oldValue, dtSaidaCourier);
	}

	public LocalDate getDtChegadaCourier() {
		return dtChegadaCourier;
	}

	public void setDtChegadaCourier(LocalDate dtChegadaCourier) {
		Object oldValue = this.dtChegadaCourier;
		this.dtChegadaCourier = dtChegadaCourier;
		changeSupport.firePropertyChange("dtChegadaCourier", oldValue, dtChegadaCourier);
	}

	public String getTxObservacoes() {
		return txObservacoes;
	}

	public void setTxObservacoes(String txObservacoes) {
		Object oldValue = this.txObservacoes;
		this.txObservacoes = txObservacoes;
		changeSupport.firePropertyChange("txObservacoes", oldValue, txObservacoes);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		// Only the reference is compared, through equals, when deciding whether to fire.
		this.dataStamp =dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
}
