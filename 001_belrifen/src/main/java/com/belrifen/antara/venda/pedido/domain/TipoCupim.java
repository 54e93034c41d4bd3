/*
 * Represents a cupim type as an id and a name, plus audit stamps for date and user. Lookup
 * annotations mark the id as the filter field and the name as the displayed property. Table
 * annotations place the id and the name in columns 0 and 1 under the CODIGO and DESCRICAO keys.
 * Each setter stores the value and then fires a change event through a shared
 * PropertyChangeSupport. equals and hashCode are not overridden, so instances compare by identity.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoCupim implements Serializable {

	/**
	 * Lookup filter field, limited to 10 characters by its annotation.
	 */
	@LookupFilter(maxLenght = 10)
	private Integer idTipoCupim;

	/**
	 * Text shown by lookups, limited to 50 characters.
	 */
	@LookupProperty(maxLenght = 50)
	private String nmTipoCupim;

	private Date dataStamp;

	private String usuarioStamp;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public TipoCupim() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * Get idTipoCupim
	 * 
	 * @return Integer idTipoCupim
	 */
	@AnnotatedTableColumn(column = 0, columnNameKey = "CODIGO")
	public Integer getIdTipoCupim() {
		return idTipoCupim;
	}

	/**
	 * Set idTipoCupim
	 * 
	 * @param idTipoCupim
	 */
	public void setIdTipoCupim(Integer idTipoCupim) {
		// The event carries the old and new ids; PropertyChangeSupport sends nothing when both are
		// equal and non-null, such as setting 5 over 5.
		Integer oldValue = this.idTipoCupim;
		this.idTipoCupim = idTipoCupim;
		changeSupport.firePropertyChange("idTipoCupim", oldValue, idTipoCupim);
	}

	/**
	 * Get nmTipoCupim
	 * 
	 * @return String nmTipoCupim
	 */
	@AnnotatedTableColumn(column = 1, columnNameKey = "DESCRICAO")
	public String getNmTipoCupim() {
		return nmTipoCupim;
	}

	/**
	 * Set nmTipoCupim
	 * 
	 * @param nmTipoCupim
	 */
	public void setNmTipoCupim(String nmTipoCupim) {
		String oldValue = this.nmTipoCupim;
		this.nmTipoCupim = nmTipoCupim;
		changeSupport.firePropertyChange("nmTipoCupim", oldValue, nmTipoCupim);
	}

	/**
	 * Get dataStamp
	 * 
	 * @return java.util.Date dataStamp
	 */
	public Date getDataStamp() {
		return dataStamp;
	}

	/**
	 * Set dataStamp
	 * 
	 * @param dataStamp
	 */
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Get usuarioStamp
	 * 
	 * @return String usuarioStamp
	 */
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	/**
	 * Set usuarioStamp
	 * 
	 * @param usuarioStamp
	 */
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Lists the id, name and both stamps, but not the listeners.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TipoCupim:");
		buffer.append(" idTipoCupim: ");
		buffer.append(idTipoCupim);
		buffer.append(" nmTipoCupim: ");
		buffer.append(nmTipoCupim);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
