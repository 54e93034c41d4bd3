/*
 * Holds one product type as a bean whose id, name, status and change stamps are set through
 * setters that each notify registered PropertyChangeListeners with the old and new value. Equality
 * and hashing rest on idTipoProduto alone, and toFormattedString builds the id-and-name label.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TipoProduto implements Serializable{
	/**
	 * Marked as the lookup filter field, while nmTipoProduto below carries the lookup property
	 * annotation; the maxLenght values 3 and 50 are passed to those annotations.
	 */
	@LookupFilter(maxLenght = 3)
	private Integer idTipoProduto;
	private String dmSituacao;
	private String usuarioStamp;
	private Date dataStamp;
	@LookupProperty(maxLenght = 50)
	private String nmTipoProduto;

	/**
	 * Shared by every setter; PropertyChangeSupport skips the event when old and new values are
	 * equal and non-null, so setting the same id twice notifies listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	* Add property change listener.
	*
	* @param l
	*/
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	* Remove property change listener.
	*
	* @param l
	*/
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	public Integer getIdTipoProduto() {
		return idTipoProduto;
	}
	/**
	 * The old value is captured before assignment so listeners receive both; every setter below
	 * repeats this pattern.
	 */
	public void setIdTipoProduto(Integer idTipoProduto) {
		Integer oldValue = this.idTipoProduto;
		this.idTipoProduto = idTipoProduto;
		changeSupport.firePropertyChange("idTipoProduto",oldValue,idTipoProduto);
	}
	public String getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao",oldValue,dmSituacao);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}

	public String getNmTipoProduto() {
		return nmTipoProduto;
	}

	public void setNmTipoProduto(String nmTipoProduto) {
		String oldValue = this.nmTipoProduto;
		this.nmTipoProduto = nmTipoProduto;
		changeSupport.firePropertyChange("nmTipoProduto",oldValue,nmTipoProduto);
	}

	/**
	* Compares two TipoProduto objects.
	*
	* @param o
	*/
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
	    }
		if (!(o instanceof TipoProduto)) {
			return false;
		}
		final TipoProduto castedObj = (TipoProduto)o;
		// Two distinct instances match only when both ids are non-null and equal, so two unsaved
		// beans with null ids compare false and a bean with a null id equals only itself.
		if (idTipoProduto != null && castedObj.getIdTipoProduto() != null) {
			return idTipoProduto.equals(castedObj.getIdTipoProduto());
		} else {
			return false;
		}
	}
	
	@Override
	public int hashCode() {
		// Depends only on the class name and idTipoProduto, the same field that equals compares.
		return BeanUtils.calculateHashcode(getClass().getName(), idTipoProduto);
	}

	public String toFormattedString(){
		// Requires a non-null id and name, since toString on a null id and concat with a null name
		// throw NullPointerException; id 7 and name Fio give "7 - Fio".
		return this.getIdTipoProduto().toString().concat(" - ").concat(this.getNmTipoProduto());
	}

	@Override
	public String toString() {
		// Appends every data field but not the listener support, and null fields print as "null".
		final StringBuffer buffer = new StringBuffer();
		buffer.append("[TipoProduto:");
		buffer.append(" idTipoProduto: ");
		buffer.append(idTipoProduto);
		buffer.append(" nmTipoProduto: ");
		buffer.append(this.nmTipoProduto);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append("]");
		return buffer.toString();
	}
}
