/*
 * Bean for one factor row of a CDB application: a percentage paired with an initial and a final
 * day count, the owning AplicacaoFinanceiraCDB, and stamp fields for a user name and a date. Every
 * setter stores the new value before it fires a PropertyChangeEvent named after the property, so a
 * listener that reads the bean in its handler sees the new value. equals and hashCode are not
 * overridden, so two instances with the same id still compare as different objects.
 */
package com.belrifen.antara.financeiro.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FatorIndiceCDB implements Serializable {

	private Integer idFatorIndiceCDB;
	private Double percentualIndice;
	private Integer nrDiasInicial;
	private Integer nrDiasFinal;
	/**
	 * Reference to the owning application; setting it here only stores the value and fires an
	 * event, and it does not add this factor to any collection on that application.
	 */
	private AplicacaoFinanceiraCDB aplicacaoFinanceiraCDB;
	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Serves only listeners registered on this instance. Because PropertyChangeSupport suppresses
	 * events when old and new values are equal and non-null, setting a field to an equal value
	 * produces no event.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public FatorIndiceCDB() {
		super();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public Integer getIdFatorIndiceCDB() {
		return idFatorIndiceCDB;
	}

	public void setIdFatorIndiceCDB(Integer idFatorIndiceCDB) {
		Object oldValue = this.idFatorIndiceCDB;
		this.idFatorIndiceCDB = idFatorIndiceCDB;
		changeSupport.firePropertyChange("idFatorIndiceCDB", oldValue, idFatorIndiceCDB);
	}

	public Double getPercentualIndice() {
		return percentualIndice;
	}

	public void setPercentualIndice(Double percentualIndice) {
		Object oldValue = this.percentualIndice;
		this.percentualIndice = percentualIndice;
		changeSupport.firePropertyChange("percentualIndice", oldValue, percentualIndice);
	}

	public Integer getNrDiasInicial() {
		return nrDiasInicial;
	}

	/**
	 * Neither day-count setter checks its value against the other bound, so the caller must keep
	 * nrDiasInicial and nrDiasFinal in order and must also handle nulls.
	 */
	public void setNrDiasInicial(Integer nrDiasInicial) {
		Object oldValue = this.nrDiasInicial;
		this.nrDiasInicial = nrDiasInicial;
		changeSupport.firePropertyChange("nrDiasInicial", oldValue, nrDiasInicial);
	}

	public Integer getNrDiasFinal() {
		return nrDiasFinal;
	}

	public void setNrDiasFinal(Integer nrDiasFinal) {
		Object oldValue = this.nrDiasFinal;
		this.nrDiasFinal = nrDiasFinal;
		changeSupport.firePropertyChange("nrDiasFinal", oldValue, nrDiasFinal);
	}

	public AplicacaoFinanceiraCDB getAplicacaoFinanceiraCDB() {
		return aplicacaoFinanceiraCDB;
	}

	public void setAplicacaoFinanceiraCDB(AplicacaoFinanceiraCDB aplicacaoFinanceiraCDB) {
		Object oldValue = this.aplicacaoFinanceiraCDB;
		this.aplicacaoFinanceiraCDB = aplicacaoFinanceiraCDB;
		changeSupport.firePropertyChange("aplicacaoFinanceiraCDB", oldValue, aplicacaoFinanceiraCDB);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

}
