/*
 * Models a sales contract header with its list of items, client, priority, emission date, notes
 * and an audit user and time stamp. Each setter captures the previous value, stores the new one
 * and fires a PropertyChangeEvent through the shared PropertyChangeSupport, so listeners see every
 * replacement of a field.
 */
package com.belrifen.antara.venda.contrato.domain;

import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ContratoVendas implements Serializable {
	
	private Integer idContratoVendas;
	private String nrContratoVendas;
	private String dmTipoContrato;
	private Integer nrPrioridade;
	private Pessoa cliente;
	private LocalDate dtEmissao;
	private String txObservacao;
	/**
	 * The stamp pair uses a mutable java.util.Date, while the business date dtEmissao uses Joda's
	 * LocalDate. getDataStamp hands out the stored instance itself, so changing that Date in place
	 * alters this contract without an event.
	 */
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Starts null, not as an empty list, so callers must check for null before iterating or set a
	 * list first.
	 */
	private List<ItemContratoVendas> itemContratoVendas;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Returns the stored list itself, so adding or removing items through it changes this contract
	 * but fires no event. Only setItemContratoVendas notifies listeners.
	 */
	public List<ItemContratoVendas> getItemContratoVendas() {
		return itemContratoVendas;
	}

	/**
	 * Keeps the caller's list reference. PropertyChangeSupport compares old and new with equals,
	 * so replacing the list with another holding the same items in the same order fires nothing.
	 */
	public void setItemContratoVendas(List<ItemContratoVendas> itemContratoVendas) {
		Object oldValue = this.itemContratoVendas;
		this.itemContratoVendas = itemContratoVendas;
		changeSupport.firePropertyChange("itemContratoVendas", oldValue, itemContratoVendas);
	}

	public Integer getIdContratoVendas() {
		return idContratoVendas;
	}

	public void setIdContratoVendas(Integer idContratoVendas) {
		Object oldValue = this.idContratoVendas;
		this.idContratoVendas = idContratoVendas;
		changeSupport.firePropertyChange("idContratoVendas", oldValue, idContratoVendas);
	}

	public String getNrContratoVendas() {
		return nrContratoVendas;
	}

	public void setNrContratoVendas(String nrContratoVendas) {
		Object oldValue = this.nrContratoVendas;
		this.nrContratoVendas = nrContratoVendas;
		changeSupport.firePropertyChange("nrContratoVendas", oldValue, nrContratoVendas);
	}

	public String getDmTipoContrato() {
		return dmTipoContrato;
	}

	public void setDmTipoContrato(String dmTipoContrato) {
		Object oldValue = this.dmTipoContrato;
		this.dmTipoContrato = dmTipoContrato;
		changeSupport.firePropertyChange("dmTipoContrato", oldValue, dmTipoContrato);
	}

	public Pessoa getCliente() {
		return cliente;
	}

	public void setCliente(Pessoa cliente) {
		Object oldValue = this.cliente;
		this.cliente = cliente;
		changeSupport.firePropertyChange("cliente", oldValue, cliente);
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		Object oldValue = this.dtEmissao;
		this.dtEmissao = dtEmissao;
		changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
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

	/**
	 * Same pattern as the other setters. Because dates compare with equals, setting a different
	 * Date object with the same time fires no event.
	 */
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Integer getNrPrioridade() {
		return nrPrioridade;
	}

	public void setNrPrioridade(Integer nrPrioridade) {
		Object oldValue = this.nrPrioridade;
		this.nrPrioridade = nrPrioridade;
		changeSupport.firePropertyChange("nrPrioridade", oldValue, nrPrioridade);
	}

}
