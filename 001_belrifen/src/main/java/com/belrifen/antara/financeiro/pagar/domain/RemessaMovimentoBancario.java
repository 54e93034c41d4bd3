/*
 * Joins one RemessaPagamento to one MovimentoBancario as a bound JavaBean. Each setter except
 * setDataStamp fires a change named after its field through the shared PropertyChangeSupport. With
 * no equals or hashCode, two instances with the same id still differ, so collections compare links
 * by reference.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Link row between a payment remittance and one bank movement it pays.
 */
public class RemessaMovimentoBancario implements Serializable {

	private Integer idRemessaMovimentoBancario;
	/**
	 * Holds the remittance object itself, so a later change to that RemessaPagamento shows through
	 * this link without any event here.
	 */
	private RemessaPagamento remessaPagamento;
	private MovimentoBancario movimentoBancario;
	private Date dataStamp;
	private String usuarioStamp;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }

	public Integer getIdRemessaMovimentoBancario() {
		return idRemessaMovimentoBancario;
	}

	public void setIdRemessaMovimentoBancario(Integer idRemessaMovimentoBancario) {
		Integer oldValue = this.idRemessaMovimentoBancario;
		this.idRemessaMovimentoBancario = idRemessaMovimentoBancario;
		changeSupport.firePropertyChange("idRemessaMovimentoBancario", oldValue, idRemessaMovimentoBancario);
	}

	public RemessaPagamento getRemessaPagamento() {
		return remessaPagamento;
	}

	public void setRemessaPagamento(RemessaPagamento remessaPagamento) {
		RemessaPagamento oldValue = this.remessaPagamento;
		this.remessaPagamento = remessaPagamento;
		changeSupport.firePropertyChange("remessaPagamento", oldValue, remessaPagamento);
	}

	public MovimentoBancario getMovimentoBancario() {
		return movimentoBancario;
	}

	public void setMovimentoBancario(MovimentoBancario movimentoBancario) {
		MovimentoBancario oldValue = this.movimentoBancario;
		this.movimentoBancario = movimentoBancario;
		changeSupport.firePropertyChange("movimentoBancario", oldValue, movimentoBancario);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		// dataStamp is assigned silently, unlike usuarioStamp below. Listeners learn of user-stamp
		// changes but never of date-stamp changes.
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
