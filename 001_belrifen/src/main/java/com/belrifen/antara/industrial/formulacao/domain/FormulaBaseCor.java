/*
 * Serializable bean that links a Formula with a FormulaCor and keeps an id, a stamp date and a
 * stamp user. Each setter stores the new value and then notifies the registered
 * PropertyChangeListeners under the property's name, passing both the old and the new value.
 * FormulaCor.add sets the formulaCor back-reference when it appends one of these objects to its
 * list.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FormulaBaseCor implements Serializable {

	/**
	 * Listener registry shared by every setter. PropertyChangeSupport skips the event when the old
	 * and new values are both non-null and equal, so setting the same value again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		changeSupport.removePropertyChangeListener(l);
	}

	private Integer idFormulaBaseCor;
	private Formula formula;
	private FormulaCor formulaCor;
	private Date dataStamp;
	private String usuarioStamp;

	public FormulaBaseCor()
	{
	}

	public Integer getIdFormulaBaseCor()
	{
		return idFormulaBaseCor;
	}

	public void setIdFormulaBaseCor(Integer idFormulaBaseCor)
	{
		// The old value is read before the assignment so that listeners receive both states.
		Object oldValue = this.idFormulaBaseCor;
		this.idFormulaBaseCor = idFormulaBaseCor;
		changeSupport.firePropertyChange("idFormulaBaseCor", oldValue, idFormulaBaseCor);
	}

	public Formula getFormula()
	{
		return formula;
	}

	public void setFormula(Formula formula)
	{
		Object oldValue = this.formula;
		this.formula = formula;
		changeSupport.firePropertyChange("formula", oldValue, formula);
	}

	public FormulaCor getFormulaCor()
	{
		return formulaCor;
	}

	public void setFormulaCor(FormulaCor formulaCor)
	{
		Object oldValue = this.formulaCor;
		this.formulaCor = formulaCor;
		changeSupport.firePropertyChange("formulaCor", oldValue, formulaCor);
	}

	public Date getDataStamp()
	{
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp)
	{
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp)
	{
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Prints only the id and the stamp fields. Formula and formulaCor are left out, so printing
	 * never walks into the related objects.
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("[FormulaBaseCor:");
		buffer.append(" idFormulaBaseCor: ");
		buffer.append(this.idFormulaBaseCor);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
