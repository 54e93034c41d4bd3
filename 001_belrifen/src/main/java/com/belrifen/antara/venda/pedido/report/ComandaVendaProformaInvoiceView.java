/*
 * Holds one line of a proforma invoice for a sales order: order and customer data, article,
 * colour, thickness, billed quantity, sale price, delivery date, unit, currency, free text, order
 * value and class. Every setter stores the new value and then reports the change through one
 * shared PropertyChangeSupport, so a registered listener hears each update by property name.
 * Getters only read and fire nothing. A listener must be added before the setters run if it is to
 * see those changes.
 */
package com.belrifen.antara.venda.pedido.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ComandaVendaProformaInvoiceView implements Serializable {
	private Integer nrPedido;
	private LocalDate dtEmissao;
	private Integer cdCliente;
	private String nmCliente;
	private String nrPedidoCliente;
	private String cdArtigo;
	private String nmArtigo;
	private String nmCor;
	private String espessuraFinal;
	private Double quantidadeFat;
	private Double vlPrecoVenda;
	private LocalDate dtEntrega;
	private String cdUnidadeMedida;
	private String nmUnidadeMedida;
	private String nmTipoMoeda;
	private String textoGeral;
	private Double vlPedido;
	private String nmClasse;
	
	 /**
	  * Package-private and created with this bean as the event source, so every event names this
	  * object. All eighteen setters publish through it.
	  */
	 PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	 /**
	  * Registration does not replay earlier sets; a listener hears only the changes made after it
	  * is added.
	  */
	 public void addPropertyChangeListener(PropertyChangeListener l) {
		  changeSupport.addPropertyChangeListener(l);
	 }

	 public void removePropertyChangeListener(PropertyChangeListener l) {
		  changeSupport.removePropertyChangeListener(l);
	 }
	 

	public Integer getNrPedido() {
		return nrPedido;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public String getNmCor() {
		return nmCor;
	}

	public String getEspessuraFinal() {
		return espessuraFinal;
	}

	public Double getQuantidadeFat() {
		return quantidadeFat;
	}

	public Double getVlPrecoVenda() {
		return vlPrecoVenda;
	}

	public LocalDate getDtEntrega() {
		return dtEntrega;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public String getNmUnidadeMedida() {
		return nmUnidadeMedida;
	}

	public String getNmTipoMoeda() {
		return nmTipoMoeda;
	}

	public String getTextoGeral() {
		return textoGeral;
	}

	/**
	 * Reads the old value before assigning so the event carries both values. Assigning before
	 * firing means a listener that calls getNrPedido already sees the new number. Setting the same
	 * non-null value again fires nothing, because PropertyChangeSupport drops events whose old and
	 * new values are equal.
	 */
	public void setNrPedido(Integer nrPedido) {
		Object oldValue = this.nrPedido;
		this.nrPedido = nrPedido;
		changeSupport.firePropertyChange("nrPedido", oldValue, nrPedido);
	}

	/**
	 * LocalDate equality decides whether an event fires. Setting the same date again is silent,
	 * while changing from null to a date, or back to null, always fires.
	 */
	public void setDtEmissao(LocalDate dtEmissao) {
		Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public void setCdCliente(Integer cdCliente) {
		Object oldValue = this.cdCliente;
		this.cdCliente = cdCliente;
		changeSupport.firePropertyChange("cdCliente", oldValue, cdCliente);
	}

	public void setNmCliente(String nmCliente) {
		Object oldValue = this.nmCliente;
		this.nmCliente = nmCliente;
		changeSupport.firePropertyChange("nmCliente", oldValue, nmCliente);
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		Object oldValue = this.nrPedidoCliente;
		this.nrPedidoCliente = nrPedidoCliente;
		changeSupport.firePropertyChange("nrPedidoCliente", oldValue, nrPedidoCliente);
	}

	public void setCdArtigo(String cdArtigo) {
		Object oldValue = this.cdArtigo;
		this.cdArtigo = cdArtigo;
		changeSupport.firePropertyChange("cdArtigo", oldValue, cdArtigo);
	}

	public void setNmArtigo(String nmArtigo) {
		Object oldValue = this.nmArtigo;
		this.nmArtigo = nmArtigo;
		changeSupport.firePropertyChange("nmArtigo", oldValue, nmArtigo);
	}

	public void setNmCor(String nmCor) {
		Object oldValue = this.nmCor;
		this.nmCor = nmCor;
		changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
	}

	public void setEspessuraFinal(String espessuraFinal) {
		Object oldValue = this.espessuraFinal;
		this.espessuraFinal = espessuraFinal;
		changeSupport.firePropertyChange("espessuraFinal", oldValue, espessuraFinal);
	}

	/**
	 * Double values are compared with equals, so 5.0 replacing 5.0 is silent, but 5.0 replacing
	 * 5.5 fires with both values.
	 */
	public void setQuantidadeFat(Double quantidadeFat) {
		Object oldValue = this.quantidadeFat;
		this.quantidadeFat = quantidadeFat;
		changeSupport.firePropertyChange("quantidadeFat", oldValue, quantidadeFat);
	}

	public void setVlPrecoVenda(Double vlPrecoVenda) {
		Object oldValue = this.vlPrecoVenda;
		this.vlPrecoVenda = vlPrecoVenda;
		changeSupport.firePropertyChange("vlPrecoVenda", oldValue, vlPrecoVenda);
	}

	public void setDtEntrega(LocalDate dtEntrega) {
		Object oldValue = this.dtEntrega;
		this.dtEntrega = dtEntrega;
		changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}

	public void setNmUnidadeMedida(String nmUnidadeMedida) {
		Object oldValue = this.nmUnidadeMedida;
		this.nmUnidadeMedida = nmUnidadeMedida;
		changeSupport.firePropertyChange("nmUnidadeMedida", oldValue, nmUnidadeMedida);
	}

	public void setNmTipoMoeda(String nmTipoMoeda) {
		Object oldValue = this.nmTipoMoeda;
		this.nmTipoMoeda = nmTipoMoeda;
		changeSupport.firePropertyChange("nmTipoMoeda", oldValue, nmTipoMoeda);
	}

	public void setTextoGeral(String textoGeral) {
		Object oldValue = this.textoGeral;
		this.textoGeral = textoGeral;
		changeSupport.firePropertyChange("textoGeral", oldValue, textoGeral);
	}

	public Double getVlPedido() {
		return vlPedido;
	}

	/**
	 * vlPedido is an independently stored value; nothing here derives it from quantidadeFat and
	 * vlPrecoVenda.
	 */
	public void setVlPedido(Double vlPedido) {
		Object oldValue = this.vlPedido;
		this.vlPedido = vlPedido;
		changeSupport.firePropertyChange("vlPedido", oldValue, vlPedido);
	}

	/**
	 * Typing the old value as String instead of Object changes nothing in the event. The property
	 * name string must match the field name, because listeners that filter by name rely on it.
	 */
	public void setNmClasse(String nmClasse) {		
		String oldValue = this.nmClasse;
		this.nmClasse = nmClasse;
		changeSupport.firePropertyChange("nmClasse", oldValue, nmClasse);
	}

	public String getNmClasse() {
		return nmClasse;
	}
}
