/*
 * Serializable holder carrying the same transport fields as PedidoTransporte, minus the id, Pedido
 * and audit stamps. It adds a Number key beside each of the transportadora, Seguradora and
 * TipoFrete references, plus a dmCnpjCpfTransportadoraZim string. Each object reference and its
 * Number field are stored independently, so setting one never fills or clears the other. Every
 * setter fires a property change with the previous value and the newly stored value; equals,
 * hashCode and toString are not overridden.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;

import java.io.Serializable;

public class PedidoTransporteCutoverDTO implements Serializable {

	private Pessoa transportadora;

	/**
	 * Declared as Number, so any numeric wrapper is accepted. Change detection uses equals, so
	 * replacing Integer 5 with Long 5 still fires an event, because those objects are not equal.
	 */
	private Number cdPessoaTransportadora;

	private String dmCnpjCpfTransportadoraZim;

	private Seguradora seguradora;

	private Number idSeguradora;

	private TipoFrete tipoFrete;

	private Number idTipoFrete;

	private java.lang.String dmViaTransporte;

	private java.lang.String txOrigem;

	private java.lang.String txDestino;

	private java.lang.String txEspecie;

	private java.lang.String txMarca;

	private java.lang.String dmSiglaFrete;

	/**
	 * Listeners registered here receive every property's events; this class offers no per-property
	 * registration.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(
			this);

	public PedidoTransporteCutoverDTO() {
	}

	public void addPropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Pessoa getTransportadora() {
		return transportadora;
	}

	public void setTransportadora(Pessoa transportadora) {
		// The old value is read before assignment. The event passes this.transportadora, which
		// after assignment is the argument. Nothing fires when old and new are equal and non-null,
		// such as setting the same Pessoa reference twice.
		Object oldValue = this.transportadora;
		this.transportadora = transportadora;
		changeSupport.firePropertyChange("transportadora", oldValue,
				this.transportadora);
	}

	public Number getCdPessoaTransportadora() {
		return cdPessoaTransportadora;
	}

	public void setCdPessoaTransportadora(Number cdPessoaTransportadora) {
		Object oldValue = this.cdPessoaTransportadora;
		this.cdPessoaTransportadora = cdPessoaTransportadora;
		changeSupport.firePropertyChange("cdPessoaTransportadora", oldValue,
				this.cdPessoaTransportadora);
	}

	public String getDmCnpjCpfTransportadoraZim() {
		return dmCnpjCpfTransportadoraZim;
	}

	/**
	 * Stored as given with no format check; the setter does not derive or update
	 * cdPessoaTransportadora or transportadora from it.
	 */
	public void setDmCnpjCpfTransportadoraZim(String dmCnpjCpfTransportadoraZim) {
		Object oldValue = this.dmCnpjCpfTransportadoraZim;
		this.dmCnpjCpfTransportadoraZim = dmCnpjCpfTransportadoraZim;
		changeSupport.firePropertyChange("dmCnpjCpfTransportadoraZim",
				oldValue, this.dmCnpjCpfTransportadoraZim);
	}

	public Seguradora getSeguradora() {
		return seguradora;
	}

	public void setSeguradora(Seguradora seguradora) {
		Object oldValue = this.seguradora;
		this.seguradora = seguradora;
		changeSupport.firePropertyChange("seguradora", oldValue,
				this.seguradora);
	}

	public Number getIdSeguradora() {
		return idSeguradora;
	}

	/**
	 * Kept separate from seguradora: getSeguradora may return null while this id is set, or the
	 * reverse, so callers must read whichever form they filled.
	 */
	public void setIdSeguradora(Number idSeguradora) {
		Object oldValue = this.idSeguradora;
		this.idSeguradora = idSeguradora;
		changeSupport.firePropertyChange("idSeguradora", oldValue,
				this.idSeguradora);
	}

	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	public void setTipoFrete(TipoFrete tipoFrete) {
		Object oldValue = this.tipoFrete;
		this.tipoFrete = tipoFrete;
		changeSupport.firePropertyChange("tipoFrete", oldValue,
				this.tipoFrete);
	}

	public Number getIdTipoFrete() {
		return idTipoFrete;
	}

	/**
	 * Same pairing as idSeguradora, here for the TipoFrete reference; both may be null, and a
	 * change from null to null still notifies listeners.
	 */
	public void setIdTipoFrete(Number idTipoFrete) {
		Object oldValue = this.idTipoFrete;
		this.idTipoFrete = idTipoFrete;
		changeSupport.firePropertyChange("idTipoFrete", oldValue,
				this.idTipoFrete);
	}

	public java.lang.String getDmViaTransporte() {
		return dmViaTransporte;
	}

	public void setDmViaTransporte(java.lang.String dmViaTransporte) {
		Object oldValue = this.dmViaTransporte;
		this.dmViaTransporte = dmViaTransporte;
		changeSupport.firePropertyChange("dmViaTransporte", oldValue,
				this.dmViaTransporte);
	}

	public java.lang.String getTxOrigem() {
		return txOrigem;
	}

	public void setTxOrigem(java.lang.String txOrigem) {
		Object oldValue = this.txOrigem;
		this.txOrigem = txOrigem;
		changeSupport.firePropertyChange("txOrigem", oldValue, this.txOrigem);
	}

	public java.lang.String getTxDestino() {
		return txDestino;
	}

	public void setTxDestino(java.lang.String txDestino) {
		Object oldValue = this.txDestino;
		this.txDestino = txDestino;
		changeSupport.firePropertyChange("txDestino", oldValue, this.txDestino);
	}

	public java.lang.String getTxEspecie() {
		return txEspecie;
	}

	public void setTxEspecie(java.lang.String txEspecie) {
		Object oldValue = this.txEspecie;
		this.txEspecie = txEspecie;
		changeSupport.firePropertyChange("txEspecie", oldValue, this.txEspecie);
	}

	public java.lang.String getTxMarca() {
		return txMarca;
	}

	public void setTxMarca(java.lang.String txMarca) {
		Object oldValue = this.txMarca;
		this.txMarca = txMarca;
		changeSupport.firePropertyChange("txMarca", oldValue, this.txMarca);
	}

	public java.lang.String getDmSiglaFrete() {
		return dmSiglaFrete;
	}

	public void setDmSiglaFrete(java.lang.String dmSiglaFrete) {
		Object oldValue = this.dmSiglaFrete;
		this.dmSiglaFrete = dmSiglaFrete;
		changeSupport.firePropertyChange("dmSiglaFrete", oldValue,
				this.dmSiglaFrete);
	}
}
