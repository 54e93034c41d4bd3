/*
 * Serializable bean audited by Hibernate Envers that holds a Pedido, a transportadora Pessoa, a
 * Seguradora, a TipoFrete, several string fields and audit stamps. Every setter captures the
 * previous value, assigns the new one, then fires a property change under the field's name through
 * one shared PropertyChangeSupport. Identity rests on idPedidoTransporte alone: equals and
 * hashCode ignore all other fields, and toString prints a fixed subset.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.TipoFrete;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;

import org.hibernate.envers.Audited;
import org.hibernate.envers.RelationTargetAuditMode;

/**
 * Envers keeps revision history for this class's persisted properties; the three relation getters
 * below change the target audit mode.
 */
@Audited
public class PedidoTransporte implements Serializable {

	/**
	 * Primary key used by equals, hashCode and toString; while it is null the instance equals no
	 * other instance.
	 */
	private java.lang.Integer idPedidoTransporte;
	private Pedido pedido;
	private Pessoa transportadora;
	private Seguradora seguradora;
	private TipoFrete tipoFrete;
	private java.lang.String dmViaTransporte;
	private java.lang.String txOrigem;
	private java.lang.String txDestino;
	private java.lang.String txEspecie;
	private java.lang.String txMarca;
	private java.util.Date dataStamp;
	private java.lang.String usuarioStamp;
	private java.lang.String dmSiglaFrete;

	/**
	 * Shared by all setters; listeners receive this bean as the event source.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(
			this);

	public PedidoTransporte() {
	}

	/**
	 * Only whole-bean listeners are supported here; this class has no per-property add or remove
	 * methods.
	 */
	public void addPropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(
			java.beans.PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public java.lang.Integer getIdPedidoTransporte() {
		return idPedidoTransporte;
	}

	public void setIdPedidoTransporte(java.lang.Integer idPedidoTransporte) {
		java.lang.Integer oldValue = this.idPedidoTransporte;
		this.idPedidoTransporte = idPedidoTransporte;
		changeSupport.firePropertyChange("idPedidoTransporte", oldValue,
				idPedidoTransporte);
	}

	public Pedido getPedido() {
		return pedido;
	}

	public void setPedido(Pedido pedido) {
		Pedido oldValue = this.pedido;
		this.pedido = pedido;
	 
		changeSupport.firePropertyChange("pedido", oldValue, pedido);
	}

	/**
	 * NOT_AUDITED stores the reference to the Pessoa in each revision without requiring Pessoa
	 * itself to be audited; reading an old revision then yields the current state of that Pessoa.
	 */
	@Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
	public Pessoa getTransportadora() {
		return transportadora;
	}

	public void setTransportadora(Pessoa transportadora) {
		Pessoa oldValue = this.transportadora;
		this.transportadora = transportadora;
		changeSupport.firePropertyChange("transportadora", oldValue,
				transportadora);
	}

	/**
	 * Same rule for Seguradora: its reference is kept per revision while its own history is not.
	 */
	@Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)	
	public Seguradora getSeguradora() {
		return seguradora;
	}

	public void setSeguradora(Seguradora seguradora) {
		Seguradora oldValue = this.seguradora;
		this.seguradora = seguradora;
		changeSupport.firePropertyChange("seguradora", oldValue, seguradora);
	}

	@Audited(targetAuditMode=RelationTargetAuditMode.NOT_AUDITED)
	public TipoFrete getTipoFrete() {
		return tipoFrete;
	}

	public void setTipoFrete(TipoFrete tipoFrete) {
		TipoFrete oldValue = this.tipoFrete;
		this.tipoFrete = tipoFrete;
		changeSupport.firePropertyChange("tipoFrete", oldValue, tipoFrete);
	}

	public java.lang.String getDmViaTransporte() {
		return dmViaTransporte;
	}

	public void setDmViaTransporte(java.lang.String dmViaTransporte) {
		java.lang.String oldValue = this.dmViaTransporte;
		this.dmViaTransporte = dmViaTransporte;
		changeSupport.firePropertyChange("dmViaTransporte", oldValue,
				dmViaTransporte);
	}

	public java.lang.String getTxOrigem() {
		return txOrigem;
	}

	public void setTxOrigem(java.lang.String txOrigem) {
		java.lang.String oldValue = this.txOrigem;
		this.txOrigem = txOrigem;
		changeSupport.firePropertyChange("txOrigem", oldValue, txOrigem);
	}

	public java.lang.String getTxDestino() {
		return txDestino;
	}

	public void setTxDestino(java.lang.String txDestino) {
		java.lang.String oldValue = this.txDestino;
		this.txDestino = txDestino;
		changeSupport.firePropertyChange("txDestino", oldValue, txDestino);
	}

	public java.lang.String getTxEspecie() {
		return txEspecie;
	}

	public void setTxEspecie(java.lang.String txEspecie) {
		java.lang.String oldValue = this.txEspecie;
		this.txEspecie = txEspecie;
		changeSupport.firePropertyChange("txEspecie", oldValue, txEspecie);
	}

	public java.lang.String getTxMarca() {
		return txMarca;
	}

	public void setTxMarca(java.lang.String txMarca) {
		java.lang.String oldValue = this.txMarca;
		this.txMarca = txMarca;
		changeSupport.firePropertyChange("txMarca", oldValue, txMarca);
	}

	public java.lang.String getDmSiglaFrete() {
		return dmSiglaFrete;
	}

	public void setDmSiglaFrete(java.lang.String dmSiglaFrete) {
		java.lang.String oldValue = this.dmSiglaFrete;
		this.dmSiglaFrete = dmSiglaFrete;
		changeSupport.firePropertyChange("dmSiglaFrete", oldValue, dmSiglaFrete);
	}

	public java.util.Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(java.util.Date dataStamp) {
		java.util.Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public java.lang.String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(java.lang.String usuarioStamp) {
		java.lang.String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Only the runtime class name and idPedidoTransporte are passed to BeanUtils, so no other
	 * field affects the hash.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(),
				idPedidoTransporte);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// instanceof also accepts subclass instances, so they compare equal when the ids match.
		if (!(obj instanceof PedidoTransporte))
			return false;
		PedidoTransporte castedObj = (PedidoTransporte) obj;
		// Worked cases: ids 5 and 5 give true; 5 and 8 give false; if either id is null the result
		// is false, so two distinct unsaved instances are never equal, while the same reference
		// was already accepted by the first check.
		if (this.idPedidoTransporte == null
				|| castedObj.getIdPedidoTransporte() == null)
			return false;
		else
			return this.idPedidoTransporte
					.equals(castedObj.getIdPedidoTransporte());
	}

	@Override
	public String toString() {
		// Prints only id, txOrigem, txDestino, usuarioStamp and dataStamp, so no related Pedido or
		// Pessoa is touched here, and null fields appear as the text null.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[PedidoTransporte:");
		buffer.append(" idPedidoTransporte: ");
		buffer.append(idPedidoTransporte);
		buffer.append(" txOrigem: ");
		buffer.append(txOrigem);
		buffer.append(" txDestino: ");
		buffer.append(txDestino);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
