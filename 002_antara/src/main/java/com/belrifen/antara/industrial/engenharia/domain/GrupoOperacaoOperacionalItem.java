/*
 * Serializable link bean tying one Operacao to its owning GrupoOperacaoOperacional, with its own
 * id and a user/date stamp. Each setter stores the new value and fires a property change named
 * after the field through a per-instance PropertyChangeSupport, so listeners can follow edits. The
 * group sets the back-reference through addItem, and the group service reads operacao from each
 * item to check that the operation is not already in another group.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.util.PropertyChangeSupport;

import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Date;

public class GrupoOperacaoOperacionalItem implements Serializable {

	
	
	private Integer idGrupoOperacaoOperacionalItem;
	private Operacao operacao;
	/**
	 * Back-reference to the owning group; addItem sets it before the item enters the group's list,
	 * but setting it here alone adds the item to no list.
	 */
	private GrupoOperacaoOperacional grupoOperacaoOperacional;

	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Each item builds its own support with itself as source, separate from the group's, so
	 * listeners on the group do not receive item changes.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdGrupoOperacaoOperacionalItem() {
		return idGrupoOperacaoOperacionalItem;
	}
	
	public void setIdGrupoOperacaoOperacionalItem(Integer idGrupoOperacaoOperacionalItem) {
		Object oldValue = this.idGrupoOperacaoOperacionalItem;
		this.idGrupoOperacaoOperacionalItem = idGrupoOperacaoOperacionalItem;
		changeSupport.firePropertyChange("idGrupoOperacaoOperacionalItem", oldValue, idGrupoOperacaoOperacionalItem);
	}
	
	
	public Operacao getOperacao() {
		return operacao;
	}
	
	public void setOperacao(Operacao operacao) {
		Object oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}
	
	
	public GrupoOperacaoOperacional getGrupoOperacaoOperacional() {
		return grupoOperacaoOperacional;
	}
	
	public void setGrupoOperacaoOperacional(GrupoOperacaoOperacional grupoOperacaoOperacional) {
		Object oldValue = this.grupoOperacaoOperacional;
		this.grupoOperacaoOperacional = grupoOperacaoOperacional;
		changeSupport.firePropertyChange("grupoOperacaoOperacional", oldValue, grupoOperacaoOperacional);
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

}
