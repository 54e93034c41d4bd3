/*
 * Named grade with a quantity and its unit of measure, plus a user/date audit stamp. The key and
 * name carry lookup annotations with lengths of 4 and 30, and each setter stores the value and
 * then fires a property change with the old and new value. With no equals or hashCode of its own,
 * two grades are equal only when they are the same object.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class Grade implements Serializable {
	/**
	 * Marks the key as the lookup filter field, limited to 4 characters there.
	 */
	@LookupFilter (maxLenght=4)
	private Integer idGrade;

	/**
	 * Marks the name as the lookup display field, limited to 30 characters.
	 */
	@LookupProperty (maxLenght=30)
	private String nmGrade;

	private UnidadeMedida unidadeMedida;

	/**
	 * Quantity is a Double wrapper, so null stays apart from zero.
	 */
	private Double quantidade;

	private String usuarioStamp;
	
	private Date dataStamp;

	public Grade() {
		// Must run before any setter, since every setter fires through changeSupport.
		this.changeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	private PropertyChangeSupport changeSupport;

	public Integer getIdGrade() {
		return idGrade;
	}

	public void setIdGrade(Integer idGrade) {
		Object oldValue = this.idGrade;
		this.idGrade = idGrade;
		this.changeSupport.firePropertyChange("idGrade", oldValue, idGrade);
	}

	public String getNmGrade() {
		return nmGrade;
	}

	public void setNmGrade(String nmGrade) {
		Object oldValue = this.nmGrade;
		this.nmGrade = nmGrade;
		this.changeSupport.firePropertyChange("nmGrade", oldValue, nmGrade);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		this.changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		Object oldValue = this.quantidade;
		this.quantidade = quantidade;
		// Setting 2.0 over 2.0 fires nothing, since the old and new values are equal and non-null.
		this.changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
}
