/*
 * Holds the FUNRURAL entry of a nota fiscal item as an ImpostoItemNotaFiscal subclass, with only
 * the item, its id and a user/date stamp. Setters assign first and then fire through a private
 * PropertyChangeSupport, which the overridden listener methods reach.
 */
package com.belrifen.antara.fiscal.nota;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

public class Funrural extends ImpostoItemNotaFiscal {

	
	private Integer idItemNotaFiscal;
	private ItemNotaFiscal itemNotaFiscal;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Each Funrural instance has its own support object, so a listener must be added to this
	 * specific instance to hear its setters.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
 
	
	public Integer getIdItemNotaFiscal() {
		return idItemNotaFiscal;
	}
	public void setIdItemNotaFiscal(Integer idItemNotaFiscal) {
		Integer oldValue = this.idItemNotaFiscal;
		this.idItemNotaFiscal = idItemNotaFiscal;
		changeSupport.firePropertyChange("idItemNotaFiscal", oldValue, idItemNotaFiscal);
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	public void setItemNotaFiscal(ItemNotaFiscal itemNotaFiscal) {
		ItemNotaFiscal oldValue = this.itemNotaFiscal;
		this.itemNotaFiscal = itemNotaFiscal;
		changeSupport.firePropertyChange("itemNotaFiscal", oldValue, itemNotaFiscal);
	}
	
	/**
	 * Returns the item set through setItemNotaFiscal; setIdItemNotaFiscal is separate and does not
	 * change it, so the id and the item can disagree.
	 */
	@Override
	public ItemNotaFiscal getItemNotaFiscal() {
		return this.itemNotaFiscal;
	}

}
