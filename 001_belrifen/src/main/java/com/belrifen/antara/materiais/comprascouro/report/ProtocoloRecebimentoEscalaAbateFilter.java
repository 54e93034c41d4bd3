/*
 * Holds the criteria for a receiving-protocol report as a JavaBean: a company, a date range, an
 * EscalaAbate, an ItemPedidoCompraCouro and three code strings. Each setter stores the new value
 * and then tells listeners registered through addPropertyChangeListener the property name with its
 * old and new value, so they can react to each change. The getTxDt methods render the two dates as
 * text for display and fall back to an empty string when a date is unset.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.domain.EscalaAbate;
import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ProtocoloRecebimentoEscalaAbateFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private EscalaAbate escalaAbate;
	private ItemPedidoCompraCouro itemPedidoCompraCouro;
	private String cdsFornecedores;
	private String cdsAnimaisBases;
	private String cdsEstadosPeles;

	/**
	 * Created in the constructor and shared by every setter; PropertyChangeSupport skips the event
	 * when old and new values are equal and non-null, so setting the same value again notifies
	 * nobody.
	 */
	private PropertyChangeSupport changeSupport;

	public ProtocoloRecebimentoEscalaAbateFilter() {
		changeSupport = new PropertyChangeSupport(this);
	}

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
		// The old value is read before the field is overwritten; reading it afterwards would
		// report the new value as both old and new, and the event would be suppressed.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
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

	public String getTxDtInicial() {
		// A null date yields an empty string; otherwise the date is printed in the short date
		// style of the default locale, so the same date can print differently on machines with
		// different locales.
		return this.getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(this.getDtInicial());
	}

	public String getTxDtFinal() {
		return this.getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(this.getDtFinal());
	}

	public EscalaAbate getEscalaAbate() {
		return escalaAbate;
	}

	public void setEscalaAbate(EscalaAbate escalaAbate) {
		Object oldValue = this.escalaAbate;
		this.escalaAbate = escalaAbate;
		changeSupport.firePropertyChange("escalaAbate", oldValue, escalaAbate);
	}

	public ItemPedidoCompraCouro getItemPedidoCompraCouro() {
		return itemPedidoCompraCouro;
	}

	public void setItemPedidoCompraCouro(ItemPedidoCompraCouro itemPedidoCompraCouro) {
		Object oldValue = this.itemPedidoCompraCouro;
		this.itemPedidoCompraCouro = itemPedidoCompraCouro;
		changeSupport.firePropertyChange("itemPedidoCompraCouro", oldValue, itemPedidoCompraCouro);
	}

	public String getCdsFornecedores() {
		return cdsFornecedores;
	}

	/**
	 * The code strings are stored as given, with no parsing or trimming; null and an empty string
	 * are different values here, so a change from one to the other fires an event.
	 */
	public void setCdsFornecedores(String cdsFornecedores) {
		Object oldValue = this.cdsFornecedores;
		this.cdsFornecedores = cdsFornecedores;
		changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
	}

	public String getCdsEstadosPeles() {
		return cdsEstadosPeles;
	}

	public void setCdsEstadosPeles(String cdsEstadosPeles) {
		Object oldValue = this.cdsEstadosPeles;
		this.cdsEstadosPeles = cdsEstadosPeles;
		changeSupport.firePropertyChange("cdsEstadosPeles", oldValue, cdsEstadosPeles);
	}

	public String getCdsAnimaisBases() {
		return cdsAnimaisBases;
	}

	public void setCdsAnimaisBases(String cdsAnimaisBases) {
		Object oldValue = this.cdsAnimaisBases;
		this.cdsAnimaisBases = cdsAnimaisBases;
		changeSupport.firePropertyChange("cdsAnimaisBases", oldValue, cdsAnimaisBases);
	}

}
