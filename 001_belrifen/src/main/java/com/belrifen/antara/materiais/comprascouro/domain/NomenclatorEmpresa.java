/*
 * Links one Empresa to one Nomenclator and carries its own name, id and audit stamps. Each setter
 * stores the new value and then notifies listeners through this object's own
 * PropertyChangeSupport. Nomenclator's list constructor fills in the empresa and nomenclator
 * sides. Equality and hash codes depend only on idNomenclatorEmpresa.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class NomenclatorEmpresa implements Serializable {

	private String nmNomenclatorEmpresa;
	private String usuarioStamp;
	private Date dataStamp;
	private Long idNomenclatorEmpresa;
	private Empresa empresa;
	private Nomenclator nomenclator;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	public String getNmNomenclatorEmpresa() {
		return nmNomenclatorEmpresa;
	}

	/**
	 * Listeners receive this change under the property name nmDetalheCaracEmpresa, so a listener
	 * filtering on nmNomenclatorEmpresa will not see it.
	 */
	public void setNmNomenclatorEmpresa(String nmDetalheCaracEmpresa) {
		String oldValue = this.nmNomenclatorEmpresa;
		this.nmNomenclatorEmpresa = nmDetalheCaracEmpresa;
	    changeSupport.firePropertyChange("nmDetalheCaracEmpresa",oldValue, nmDetalheCaracEmpresa);		
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
	    changeSupport.firePropertyChange("usuarioStamp",oldValue, usuarioStamp);		
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
	    changeSupport.firePropertyChange("dataStamp",oldValue, dataStamp);
		
	}

	public Long getIdNomenclatorEmpresa() {
		return idNomenclatorEmpresa;
	}

	/**
	 * The event is fired as idDetalheCaracEmpresa rather than under the field's own name, so
	 * listeners must filter on that string.
	 */
	public void setIdNomenclatorEmpresa(Long idDetalheCaracEmpresa) {
		Long oldValue = this.idNomenclatorEmpresa;
		this.idNomenclatorEmpresa = idDetalheCaracEmpresa;
	    changeSupport.firePropertyChange("idDetalheCaracEmpresa",oldValue, idDetalheCaracEmpresa);		
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
	    changeSupport.firePropertyChange("empresa",oldValue, empresa);		
	}

	public Nomenclator getNomenclator() {
		return nomenclator;
	}

	/**
	 * Only this side is set; the owning Nomenclator's nomenclatorEmpresas list is not updated
	 * here, so callers must add this object to it themselves.
	 */
	public void setNomenclator(Nomenclator nomenclator) {
		Nomenclator oldValue = this.nomenclator;
		this.nomenclator = nomenclator;
	    changeSupport.firePropertyChange("nomenclator",oldValue, nomenclator);
		
	}

	/**
	 * Returns true for the same instance, or when both ids are non-null and equal; a link without
	 * an id equals no other object.
	 */
	public boolean equals(Object o) {
	    if (this == o) {
	      return true;
	    }
	    if (o == null) {
	      return false;
	    }
	    if ( !(o instanceof NomenclatorEmpresa) ) {
	      return false;
	    }
	    NomenclatorEmpresa castedObj = (NomenclatorEmpresa) o;
	    if (this.idNomenclatorEmpresa == null || castedObj.getIdNomenclatorEmpresa() == null ) {
	    	return false;
	    }
	    return this.idNomenclatorEmpresa.equals(castedObj.getIdNomenclatorEmpresa());
	}

	/**
	 * Uses the class name and the id, in line with equals.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), getIdNomenclatorEmpresa());
	}

	/**
	 * Prints the name and id under the labels nmDetalheCaracEmpresa and idDetalheCaracEmpresa.
	 */
	public String toString() {

	    StringBuffer buffer = new StringBuffer();
	    buffer.append("[NomenclatorEmpresa:");
	    buffer.append(" nmDetalheCaracEmpresa: ");
	    buffer.append(nmNomenclatorEmpresa);
	    buffer.append(" usuarioStamp: ");
	    buffer.append(usuarioStamp);
	    buffer.append(" dataStamp: ");
	    buffer.append(dataStamp);
	    buffer.append(" idDetalheCaracEmpresa: ");
	    buffer.append(idNomenclatorEmpresa);
	    buffer.append("]");
	    return buffer.toString();
	}
}
