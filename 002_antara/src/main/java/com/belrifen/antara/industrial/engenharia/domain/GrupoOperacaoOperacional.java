/*
 * Serializable bean for a group of operations, holding an integer id, an integer code, a name, a
 * list of items and a user/date stamp. Every setter captures the old value, assigns the new one,
 * then fires a property change named after the field through one PropertyChangeSupport per
 * instance, so registered listeners see each edit. addItem links an item back to this group before
 * adding it, and toFormattedString renders code and name for lookups and messages.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.util.PropertyChangeSupport;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GrupoOperacaoOperacional implements Serializable {

	
	
	private Integer idGrupoOperacaoOperacional;
	/**
	 * Annotated as a lookup filter with maxLenght 10; the service refuses a save when the DAO
	 * reports this code as already taken.
	 */
	@LookupFilter(maxLenght = 10)
	private Integer cdGrupoOperacaoOperacional;
	@LookupProperty(maxLenght = 150)
	private String nmGrupoOperacaoOperacional;

	/**
	 * Stays null until setItens or addItem assigns a list; the service's save iterates it
	 * directly, so it must be set before saving.
	 */
	private List<GrupoOperacaoOperacionalItem> itens;

	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Created with this bean as event source; listeners added here receive the events of every
	 * setter and of addItem.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdGrupoOperacaoOperacional() {
		return idGrupoOperacaoOperacional;
	}
	
	public void setIdGrupoOperacaoOperacional(Integer idGrupoOperacaoOperacional) {
		Object oldValue = this.idGrupoOperacaoOperacional;
		this.idGrupoOperacaoOperacional = idGrupoOperacaoOperacional;
		changeSupport.firePropertyChange("idGrupoOperacaoOperacional", oldValue, idGrupoOperacaoOperacional);
	}
	
	
	public Integer getCdGrupoOperacaoOperacional() {
		return cdGrupoOperacaoOperacional;
	}
	
	public void setCdGrupoOperacaoOperacional(Integer cdGrupoOperacaoOperacional) {
		Object oldValue = this.cdGrupoOperacaoOperacional;
		this.cdGrupoOperacaoOperacional = cdGrupoOperacaoOperacional;
		changeSupport.firePropertyChange("cdGrupoOperacaoOperacional", oldValue, cdGrupoOperacaoOperacional);
	}
	
	
	public String getNmGrupoOperacaoOperacional() {
		return nmGrupoOperacaoOperacional;
	}
	
	public void setNmGrupoOperacaoOperacional(String nmGrupoOperacaoOperacional) {
		Object oldValue = this.nmGrupoOperacaoOperacional;
		this.nmGrupoOperacaoOperacional = nmGrupoOperacaoOperacional;
		changeSupport.firePropertyChange("nmGrupoOperacaoOperacional", oldValue, nmGrupoOperacaoOperacional);
	}
	
	
	public List<GrupoOperacaoOperacionalItem> getItens() {
		return itens;
	}
	
	public void setItens(List<GrupoOperacaoOperacionalItem> itens) {
		Object oldValue = this.itens;
		this.itens = itens;
		changeSupport.firePropertyChange("itens", oldValue, itens);
	}

	/**
	 * Sets the back-reference first, so the item points to this group before it is in the list; a
	 * null list is replaced with a new ArrayList through setItens, which fires its own event.
	 */
	public void addItem(GrupoOperacaoOperacionalItem item) {
		item.setGrupoOperacaoOperacional(this);
		if (getItens() == null) {
			setItens(new ArrayList<>());
		}
		// Captures the list reference before adding, so the event's old and new values are the
		// same list object, now holding the new item.
		Object oldValue = itens;
		getItens().add(item);
		changeSupport.firePropertyChange("itens", oldValue, itens);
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
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Joins code and name with " - ", e.g. code 3 and name Usinagem give "3 - Usinagem"; a null
	 * field shows as "null" by Java string concatenation.
	 */
	public String toFormattedString() {
		return getCdGrupoOperacaoOperacional() + " - " +getNmGrupoOperacaoOperacional();
	}

}
