/*
 * Represents a named variable that belongs to one TesteFisicoFormula, with a description and audit
 * stamps. Each setter records the old value, stores the new one and fires a property change
 * through the private PropertyChangeSupport. Listeners registered for all properties, or for one
 * property by name, are told of edits.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TesteFisicoFormulaVariavel implements Serializable {

	private Integer idTesteFisicoFormulaVariavel;

	/**
	 * Reference back to the owning formula. Setting it does not add this variable to that
	 * formula's variaveis list, which the caller keeps in step.
	 */
	private TesteFisicoFormula formula;

	/**
	 * This name becomes the identifier of the ValorFormula that TesteFisicoFormula.getValores
	 * builds from this variable.
	 */
	private String nmVariavel;

	private String dsVariavel;

	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * Events fire only when the values differ, because PropertyChangeSupport drops an event whose
	 * old and new values are equal and non-null. Calling setNmVariavel("x") twice notifies
	 * listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * A listener added by name receives only the events for that property, such as "nmVariavel".
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}

	public Integer getIdTesteFisicoFormulaVariavel() {
		return idTesteFisicoFormulaVariavel;
	}

	public void setIdTesteFisicoFormulaVariavel(Integer idTesteFisicoFormulaVariavel) {
		Object oldValue = this.idTesteFisicoFormulaVariavel;
		this.idTesteFisicoFormulaVariavel = idTesteFisicoFormulaVariavel;
		changeSupport.firePropertyChange("idTesteFisicoFormulaVariavel", oldValue, idTesteFisicoFormulaVariavel);
	}

	public TesteFisicoFormula getFormula() {
		return formula;
	}

	public void setFormula(TesteFisicoFormula formula) {
		Object oldValue = this.formula;
		this.formula = formula;
		changeSupport.firePropertyChange("formula", oldValue, formula);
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
