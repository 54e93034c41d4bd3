/*
 * Mutable bean holding an id, a reference to an ItemDespesaCenario, an Integer sequence, a Double
 * value, a name, and user and date stamps. Each setter remembers the previous value, assigns the
 * new one and fires a java.beans change event named after the field to listeners registered
 * through addPropertyChangeListener. Nothing validates the values or keeps them consistent with
 * one another.
 */
package com.belrifen.antara.venda.faturamento.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ImpostoItemDespesaCenario implements Serializable {

	private Integer idImpostoItemDespesa;
	/**
	 * Holds the ItemDespesaCenario reference as passed, so changes made inside that object fire no
	 * event here.
	 */
	private ItemDespesaCenario itemDespesaCenario;
	private Integer sqImpostoItemDespesa;
	private Double peImpostoItemDespesa;
	private String nmImpostoItemDespesa;
	private String usuarioStamp;
	private Date dataStamp;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdImpostoItemDespesa() {
		return idImpostoItemDespesa;
	}

	public void setIdImpostoItemDespesa(Integer idImpostoItemDespesa) {
		Object oldValue = this.idImpostoItemDespesa;
		this.idImpostoItemDespesa = idImpostoItemDespesa;
		changeSupport.firePropertyChange("idImpostoItemDespesa", oldValue, idImpostoItemDespesa);
		
	}

	public ItemDespesaCenario getItemDespesaCenario() {
		return itemDespesaCenario;
	}

	public void setItemDespesaCenario(ItemDespesaCenario itemDespesaCenario) {
		Object oldValue = this.itemDespesaCenario;
		this.itemDespesaCenario = itemDespesaCenario;
		changeSupport.firePropertyChange("itemDespesaCenario", oldValue, itemDespesaCenario);
		
	}

	public Double getPeImpostoItemDespesa() {
		return peImpostoItemDespesa;
	}

	public void setPeImpostoItemDespesa(Double peImpostoItemDespesa) {
		// Double.equals compares bit patterns, so replacing 0.0 with -0.0 fires an event, and
		// replacing NaN with NaN does not.
		Object oldValue = this.peImpostoItemDespesa;
		this.peImpostoItemDespesa = peImpostoItemDespesa;
		changeSupport.firePropertyChange("peImpostoItemDespesa", oldValue, peImpostoItemDespesa);
		
	}

	public String getNmImpostoItemDespesa() {
		return nmImpostoItemDespesa;
	}

	public void setNmImpostoItemDespesa(String nmImpostoItemDespesa) {
		Object oldValue = this.nmImpostoItemDespesa;
		this.nmImpostoItemDespesa = nmImpostoItemDespesa;
		changeSupport.firePropertyChange("nmImpostoItemDespesa", oldValue, nmImpostoItemDespesa);
		
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
		
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		// The Date is stored by reference, not copied. Mutating it afterwards changes this bean
		// silently, and passing the same mutated instance back fires nothing because old and new
		// are the same object.
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
		
	}

	/**
	 * Nothing here keeps sqImpostoItemDespesa unique among the entries of one ItemDespesaCenario,
	 * and the setter accepts any value, including null.
	 */
	public void setSqImpostoItemDespesa(Integer sqImpostoItemDespesa) {
		Object oldValue = this.sqImpostoItemDespesa;
		this.sqImpostoItemDespesa = sqImpostoItemDespesa;
		changeSupport.firePropertyChange("sqImpostoItemDespesa", oldValue, sqImpostoItemDespesa);
		
	}
	
	public Integer getSqImpostoItemDespesa() {
		return sqImpostoItemDespesa;
	}	
	
	
	
	
}
