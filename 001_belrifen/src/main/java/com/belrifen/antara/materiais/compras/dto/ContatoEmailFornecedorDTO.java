/*
 * Carries one supplier contact row (name, email, role) plus the selection mark required by
 * CheckTableInterface, firing a property-change event from each setter so bound listeners see
 * edits. All four setters follow the same order: capture the old value, assign, then fire under
 * the property's own name.
 */
package com.belrifen.antara.materiais.compras.dto;

import com.belrifen.antara.geral.domain.CheckTableInterface;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ContatoEmailFornecedorDTO implements Serializable, CheckTableInterface {
	
	/**
	 * Selection mark for the row; the other DTO in this package treats "S" as selected.
	 */
	private String dmSelecionada;
	
	private String nmContato;
	
	private String txEmail;
	
	private String txCargo;
	
	/**
	 * Shared by every setter; setting an equal non-null string again fires no event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.removePropertyChangeListener( l );
	}

	@Override
	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
	}

	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}

	public void setNmContato(String nmContato) {
		Object oldValue = this.nmContato;
		this.nmContato = nmContato;
		changeSupport.firePropertyChange("nmContato", oldValue, nmContato);
	}

	public String getNmContato() {
		return nmContato;
	}

	/**
	 * Fired under "txEmail", the same name as the field, which keeps bound listeners matched to
	 * this property.
	 */
	public void setTxEmail(String txEmail) {
		Object oldValue = this.txEmail;
		this.txEmail = txEmail;
		changeSupport.firePropertyChange("txEmail", oldValue, txEmail);
	}

	public String getTxEmail() {
		return txEmail;
	}
	public void setTxCargo( String txCargo ) {
		Object oldValue = this.txCargo;
		this.txCargo = txCargo;
		changeSupport.firePropertyChange( "txCargo", oldValue, txCargo );
	}

	public String getTxCargo() {
		return txCargo;
	}
}
