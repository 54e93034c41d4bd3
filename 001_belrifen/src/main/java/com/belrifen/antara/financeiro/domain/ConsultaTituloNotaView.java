/*
 * Holds a row that ties idTitulo to idNota, together with the note's numbers, dates, company name,
 * value and economic index name, as a bound JavaBean. Every setter stores the new value and then
 * fires a change event through the shared PropertyChangeSupport, so listeners registered with
 * addPropertyChangeListener see each edit as it happens. Nothing is computed; each getter returns
 * the value last set, or null.
 */
package com.belrifen.antara.financeiro.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaTituloNotaView implements Serializable {

	private Integer idTituloNota;
	private Integer idTitulo;
	private Integer idNota;
	/**
	 * The client note number is an Integer while nrNotaFiscalFornecedor is a String, so the two
	 * cannot be compared or copied into each other directly.
	 */
	private Integer nrNotaFiscalCliente;
	private String nrSerie;
	private LocalDate dtEmissao;
	private LocalDate dtRecebimento;
	private String nmRazaoSocial;
	private Double vlNota;
	private String nmIndiceEconomico;
	private String nrNotaFiscalFornecedor;
	
	/**
	 * Not declared transient, so it is serialized with the bean, and only listeners that are
	 * themselves Serializable are written out with it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Listeners added here are notified for every property, with this bean as the source. No
	 * constructor is declared, so Java supplies a no-argument one and every field starts null.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdTituloNota() {
		return idTituloNota;
	}

	/**
	 * The old value is read before the assignment and the event is fired after it, so listeners
	 * see the new value through the getter; equal non-null values fire nothing, e.g. setting
	 * idTituloNota to 7 over 7.
	 */
	public void setIdTituloNota(Integer idTituloNota) {
		Integer oldValue = this.idTituloNota;
		this.idTituloNota = idTituloNota;
		changeSupport.firePropertyChange("idTituloNota", oldValue, idTituloNota);
	}

	public Integer getIdTitulo() {
		return idTitulo;
	}

	public void setIdTitulo(Integer idTitulo) {
		Integer oldValue = this.idTitulo;
		this.idTitulo = idTitulo;
		changeSupport.firePropertyChange("idTitulo", oldValue, idTitulo);
	}

	public Integer getIdNota() {
		return idNota;
	}

	public void setIdNota(Integer idNota) {
		Integer oldValue = this.idNota;
		this.idNota = idNota;
		changeSupport.firePropertyChange("idNota", oldValue, idNota);
	}

	public String getNrSerie() {
		return nrSerie;
	}

	public void setNrSerie(String nrSerie) {
		String oldValue = this.nrSerie;
		this.nrSerie = nrSerie;
		changeSupport.firePropertyChange("nrSerie", oldValue, nrSerie);
	}

	public Integer getNrNotaFiscalCliente() {
		return nrNotaFiscalCliente;
	}

	/**
	 * The event fires under the name "nrNotaFiscalCliente", matching the bean property. Listeners
	 * that filter by property name must use that string to receive this change.
	 */
	public void setNrNotaFiscalCliente(Integer nrNotaFiscal) {
		Integer oldValue = this.nrNotaFiscalCliente;
		this.nrNotaFiscalCliente = nrNotaFiscal;
		changeSupport.firePropertyChange("nrNotaFiscalCliente", oldValue, nrNotaFiscal);
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		LocalDate oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public LocalDate getDtRecebimento() {
		return dtRecebimento;
	}

	public void setDtRecebimento(LocalDate dtRecebimento) {
		LocalDate oldValue = this.dtRecebimento;
		this.dtRecebimento = dtRecebimento;
		changeSupport.firePropertyChange("dtRecebimento", oldValue, dtRecebimento);
	}

	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		String oldValue = this.nmRazaoSocial;
		this.nmRazaoSocial = nmRazaoSocial;
		changeSupport.firePropertyChange("nmRazaoSocial", oldValue, nmRazaoSocial);
	}

	public Double getVlNota() {
		return vlNota;
	}

	/**
	 * Double comparison uses equals, so setting 12.5 over 12.5 fires nothing, while setting null
	 * over null still fires.
	 */
	public void setVlNota(Double vlNota) {
		Double oldValue = this.vlNota;
		this.vlNota = vlNota;
		changeSupport.firePropertyChange("vlNota", oldValue, vlNota);
	}

	public String getNmIndiceEconomico() {
		return nmIndiceEconomico;
	}

	public void setNmIndiceEconomico(String nmIndiceEconomico) {
		String oldValue = this.nmIndiceEconomico;
		this.nmIndiceEconomico = nmIndiceEconomico;
		changeSupport.firePropertyChange("nmIndiceEconomico", oldValue, nmIndiceEconomico);
	}

	/**
	 * toString da Classe ConsultaTituloNotaView
	 */
	@Override
	public String toString() {
		// Only idTituloNota is printed, e.g. "[ConsultaTituloNotaView: idTituloNota: 3]", or null
		// when it is unset.
		StringBuffer buffer= new StringBuffer();
		buffer.append("[ConsultaTituloNotaView:");
		buffer.append(" idTituloNota: ");
		buffer.append(this.idTituloNota);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Works like the other setters and fires under the name nrNotaFiscalFornecedor, even though it
	 * is declared after toString.
	 */
	public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
		String oldValue = this.nrNotaFiscalFornecedor;
		this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
		changeSupport.firePropertyChange("nrNotaFiscalFornecedor", oldValue, nrNotaFiscalFornecedor);
	}

	public String getNrNotaFiscalFornecedor() {
		return nrNotaFiscalFornecedor;
	}
}
