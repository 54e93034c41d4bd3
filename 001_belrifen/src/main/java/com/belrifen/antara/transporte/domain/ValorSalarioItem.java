/*
 * Holds one row of a ValorSalario: an employee Pessoa, that employee's salary amount and an
 * observation, plus audit stamp fields. Each setter stores the value and then fires a change event
 * named after the field through the instance's PropertyChangeSupport.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ValorSalarioItem implements Serializable {

	private Integer idValorSalarioItem;					//1
	private Pessoa funcionario;							//2
	private Double vlSalario;							//3
	private String txObservacao;						//4
	/**
	 * This is the back-reference to the parent. Setting it does not add this item to the parent's
	 * valorSalarioItem list, and adding the item to that list does not set this field. Both sides
	 * must be wired separately.
	 */
	private ValorSalario valorSalario;					//5
	/**
	 * dataStamp and usuarioStamp are plain properties. Nothing in this class fills them
	 * automatically.
	 */
	private Date dataStamp;
	private String usuarioStamp;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public ValorSalarioItem() {
		super();
	}

	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdValorSalarioItem() {
		return this.idValorSalarioItem;
	}

	public void setIdValorSalarioItem(final Integer idValorSalarioItem) {
		final Object oldValue = this.idValorSalarioItem;
		this.idValorSalarioItem = idValorSalarioItem;
		changeSupport.firePropertyChange("idValorSalarioItem", oldValue, idValorSalarioItem);
	}

	public Pessoa getFuncionario() {
		return funcionario;
	}

	public void setFuncionario(final Pessoa funcionario) {
		final Object oldValue = this.funcionario;
		this.funcionario = funcionario;
		changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
	}

	/**
	 * Returns the raw field, so it is null when no salary was set.
	 */
	public Double getVlSalario() {
		return vlSalario;
	}

	public void setVlSalario(final Double vlSalario) {
		final Object oldValue = this.vlSalario;
		this.vlSalario = vlSalario;
		changeSupport.firePropertyChange("vlSalario", oldValue, vlSalario);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(final String txObservacao) {
		final Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}
	
	public ValorSalario getValorSalario() {
		return valorSalario;
	}

	/**
	 * ValorSalario defines no equals, so only a different parent instance counts as a change and
	 * fires an event. Setting the same parent again is silent.
	 */
	public void setValorSalario(final ValorSalario valorSalario) {
		final Object oldValue = this.valorSalario;
		this.valorSalario = valorSalario;
		changeSupport.firePropertyChange("valorSalario", oldValue, valorSalario);
	}
	
	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(final Date dataStamp) {
		final Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(final String usuarioStamp) {
		final Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

}
