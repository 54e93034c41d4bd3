package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.geral.domain.MunicipioIbge;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Date;

/**
 * ISSQN data for one invoice item. Its change support is the base class support, so listeners
 * hear the rate, base and value changes as well as the ones made here.
 */
public class Issqn extends ImpostoItemNotaFiscal {

	
	private Integer idItemNotaFiscal;
	private ItemNotaFiscal itemNotaFiscal;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * Listeners added through this class also receive base class events such as peAliquota or
	 * vlImposto.
	 */
	private PropertyChangeSupport changeSupport = getChangeSupport();
	    
	public void addPropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
	    changeSupport.removePropertyChangeListener(l);
	}

	public void setItemNotaFiscal(ItemNotaFiscal itemNotaFiscal) {
		ItemNotaFiscal oldValue = this.itemNotaFiscal;
		this.itemNotaFiscal = itemNotaFiscal;
		changeSupport.firePropertyChange("itemNotaFiscal", oldValue, itemNotaFiscal);
	}
	public ItemNotaFiscal getItemNotaFiscal() {
		return this.itemNotaFiscal;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	public Date getDataStamp() {
		return this.dataStamp;
	}
	public void setIdItemNotaFiscal(Integer idItemNotaFiscal) {
		Integer oldValue = this.idItemNotaFiscal;
		this.idItemNotaFiscal = idItemNotaFiscal;
		changeSupport.firePropertyChange("idItemNotaFiscal", oldValue, idItemNotaFiscal);
	}
	public Integer getIdItemNotaFiscal() {
		return this.idItemNotaFiscal;
	}
	
	/**
	 * The municipality comes from the company on the note, not from the item. The item, its note,
	 * the company and the city must all be set before calling this.
	 */
	public MunicipioIbge getMunicipioIbge(){
		return itemNotaFiscal
			   	   .getNotaFiscal()
			   	   .getEmpresa()
			   	   .getCidade()
			   	   .getMunicipioIbge();
	}
}
