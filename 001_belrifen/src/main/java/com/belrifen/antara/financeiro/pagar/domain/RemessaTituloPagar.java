/*
 * Joins one RemessaPagamento to one TituloParcelaPagar as a bound JavaBean. Every setter except
 * setDataStamp fires a change named after its field. With no equals or hashCode, links compare by
 * reference, so two objects carrying the same idRemessaTituloPagar stay distinct in a set.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Link row between a payment remittance and one payable installment it pays.
 */
public class RemessaTituloPagar implements Serializable {

	private Integer idRemessaTituloPagar;
	private RemessaPagamento remessaPagamento;
	/**
	 * Holds the installment object itself, so edits to it show through this link without firing
	 * any event here.
	 */
	private TituloParcelaPagar tituloParcelaPagar;
	private Date dataStamp;
	private String usuarioStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public Integer getIdRemessaTituloPagar() {
		return idRemessaTituloPagar;
	}

	public void setIdRemessaTituloPagar(Integer idRemessaTituloPagar) {
		Integer oldValue = this.idRemessaTituloPagar;
		this.idRemessaTituloPagar = idRemessaTituloPagar;
		changeSupport.firePropertyChange("idRemessaTituloPagar", oldValue, idRemessaTituloPagar);
	}

	public RemessaPagamento getRemessaPagamento() {
		return remessaPagamento;
	}

	public void setRemessaPagamento(RemessaPagamento remessaPagamento) {
		RemessaPagamento oldValue = this.remessaPagamento;
		this.remessaPagamento = remessaPagamento;
		// Replacing the remittance fires an event only when the two are unequal by
		// RemessaPagamento.equals, that is, by id. Swapping in a different object with the same id
		// notifies nobody.
		changeSupport.firePropertyChange("remessaPagamento", oldValue, remessaPagamento);
	}

	public TituloParcelaPagar getTituloParcelaPagar() {
		return tituloParcelaPagar;
	}

	public void setTituloParcelaPagar(TituloParcelaPagar tituloParcelaPagar) {
		TituloParcelaPagar oldValue = this.tituloParcelaPagar;
		this.tituloParcelaPagar = tituloParcelaPagar;
		changeSupport.firePropertyChange("tituloParcelaPagar", oldValue, tituloParcelaPagar);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		// Assigned silently, so listeners see usuarioStamp changes but never dataStamp ones.
		this.dataStamp = dataStamp;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
}
