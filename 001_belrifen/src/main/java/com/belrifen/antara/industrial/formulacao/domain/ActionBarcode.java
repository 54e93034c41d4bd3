/*
 * Serializable bean for a barcode action: a code, a name, a method name, the owning company and an
 * audit user and date. Every setter stores the value and then fires a change event through one
 * shared PropertyChangeSupport, so registered listeners see each update. Annotations expose the
 * code as a lookup filter and as table column 0, and the name as a lookup property and as column
 * 1.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ActionBarcode  implements Serializable {

	private Integer idActionBarcode;
	private Empresa empresa;
	/**
	 * The attribute is spelled maxLenght as the LookupFilter annotation declares it, so correcting
	 * the spelling here alone would not compile.
	 */
	@LookupFilter(maxLenght=3)
	private String cdActionBarcode;
	@LookupProperty(maxLenght=20)
	private String nmActionBarcode;
	private String nmMetodo;
	private String usuarioStamp;
	private Date dataStamp;

	
	/**
	 * The bean itself is the event source. PropertyChangeSupport sends nothing when the old and
	 * new values are both non-null and equal, so setting the same value again raises no event.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}	
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdActionBarcode() {
		return idActionBarcode;
	}

	/**
	 * The parameter differs from the field only in case. After the assignment the field holds the
	 * argument, so the event carries the new value.
	 */
	public void setIdActionBarcode(Integer idActionBarCode) {
		Object oldValue = this.idActionBarcode;
		this.idActionBarcode = idActionBarCode;
		changeSupport.firePropertyChange("idActionBarcode", oldValue, idActionBarcode);
	}

	@AnnotatedTableColumn(column=0, columnNameKey="CODIGO")
	public String getCdActionBarcode() {
		return cdActionBarcode;
	}

	public void setCdActionBarcode(String cdActionBarCode) {
		Object oldValue = this.cdActionBarcode;
		this.cdActionBarcode = cdActionBarCode;
		// Fires under the field name "cdActionBarcode".
		changeSupport.firePropertyChange("cdActionBarcode", oldValue, cdActionBarcode);
	}

	@AnnotatedTableColumn(column=1, columnNameKey="METODO")
	public String getNmActionBarcode() {
		return nmActionBarcode;
	}

	public void setNmActionBarcode(String nmAction) {
		Object oldValue = this.nmActionBarcode;
		this.nmActionBarcode = nmAction;
		// Fires under "nmActionBarcode"; the new value sent is the argument.
		changeSupport.firePropertyChange("nmActionBarcode", oldValue, nmAction);
	}
	
	/**
	 * The audit fields fire events like the others, so listeners are told of stamp updates as
	 * well.
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}
	
	/**
	 * Replacing the company fires "empresa" with the old and new references, and the event is
	 * compared by equals.
	 */
	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setNmMetodo(String nmMetodo) {
		Object oldValue = this.nmMetodo;
		this.nmMetodo = nmMetodo;
		changeSupport.firePropertyChange("nmMetodo", oldValue, nmMetodo);
	}

	public String getNmMetodo() {
		return nmMetodo;
	}
	
}
