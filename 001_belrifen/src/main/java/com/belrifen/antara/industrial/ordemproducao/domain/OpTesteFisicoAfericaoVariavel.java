/*
 * Holds one named variable of a measurement: its name, description, numeric value and stamp data,
 * plus a link back to the owning OpTesteFisicoAfericao, which OpTesteFisicoAfericao.addVariavel
 * fills in. Each setter stores the value and fires a bound property change named after the field.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class OpTesteFisicoAfericaoVariavel implements Serializable {

	private Integer idOpTesteFisicoAfericaoVariavel;

	/**
	 * Back-reference to the owning measurement. Setting it here does not add this variable to that
	 * measurement's list; addVariavel does both.
	 */
	private OpTesteFisicoAfericao opTesteFisicoAfericao;

	private String nmVariavel;

	private String dsVariavel;

	/**
	 * Stays null until set, since nothing in this class supplies a default.
	 */
	private Double vlVariavel;

	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * Bound-property support; when the object is serialized, PropertyChangeSupport writes only the
	 * listeners that are themselves serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public OpTesteFisicoAfericaoVariavel() {
		super();
	}


	public Integer getIdOpTesteFisicoAfericaoVariavel() {
		return idOpTesteFisicoAfericaoVariavel;
	}


	/**
	 * No event fires when the old and new ids are equal and non-null.
	 */
	public void setIdOpTesteFisicoAfericaoVariavel(Integer idOpTesteFisicoAfericaoVariavel) {
		Object oldValue = this.idOpTesteFisicoAfericaoVariavel;
		this.idOpTesteFisicoAfericaoVariavel = idOpTesteFisicoAfericaoVariavel;
		changeSupport.firePropertyChange("idOpTesteFisicoAfericaoVariavel", oldValue, idOpTesteFisicoAfericaoVariavel);
	}


	public OpTesteFisicoAfericao getOpTesteFisicoAfericao() {
		return opTesteFisicoAfericao;
	}


	public void setOpTesteFisicoAfericao(OpTesteFisicoAfericao opTesteFisicoAfericao) {
		Object oldValue = this.opTesteFisicoAfericao;
		this.opTesteFisicoAfericao = opTesteFisicoAfericao;
		changeSupport.firePropertyChange("opTesteFisicoAfericao", oldValue, opTesteFisicoAfericao);
	}


	public String getNmVariavel() {
		return nmVariavel;
	}


	public void setNmVariavel(String nmVariavel) {
		Object oldValue = this.nmVariavel;
		this.nmVariavel = nmVariavel;
		changeSupport.firePropertyChange("nmVariavel", oldValue, nmVariavel);
	}


	public String getDsVariavel() {
		return dsVariavel;
	}


	public void setDsVariavel(String dsVariavel) {
		Object oldValue = this.dsVariavel;
		this.dsVariavel = dsVariavel;
		changeSupport.firePropertyChange("dsVariavel", oldValue, dsVariavel);
	}


	public Double getVlVariavel() {
		return vlVariavel;
	}


	public void setVlVariavel(Double vlVariavel) {
		Object oldValue = this.vlVariavel;
		this.vlVariavel = vlVariavel;
		changeSupport.firePropertyChange("vlVariavel", oldValue, vlVariavel);
	}


	public java.util.Date getDataStamp() {
		return dataStamp;
	}


	public void setDataStamp(java.util.Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}


	public String getUsuarioStamp() {
		return usuarioStamp;
	}


	/**
	 * Like every setter here, this one fires after the assignment, so a listener that reads the
	 * bean sees the new value.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}



}
