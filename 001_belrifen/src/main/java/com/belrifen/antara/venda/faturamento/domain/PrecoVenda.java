/*
 * Represents a sales-price header: a validity period, the owning company, a list of PrecoVendaItem
 * entries and an audit user and timestamp. Each setter stores the value and then notifies
 * PropertyChangeListeners, suppressing the event when the old and new values are equal. The items
 * point back to their header through PrecoVendaItem.setPrecoVenda. Nothing here links the two
 * sides, so adding an item to the list does not set its header, and setting the header does not
 * add the item.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class PrecoVenda implements Serializable {

	private Integer idPrecoVenda;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * A mutable java.util.Date stored as given, so changing the caller's Date later also changes
	 * what this object holds, without any event.
	 */
	private Date dataStamp;
	private String usuarioStamp;
	private Empresa empresa;
	private List<PrecoVendaItem> precoVendaItens;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this ); 
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener( l );
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange( "dataStamp" , oldValue , dataStamp );
	}
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange( "usuarioStamp" , oldValue  , usuarioStamp );
	}
	public void setIdPrecoVenda(Integer idPrecoVenda) {
		Integer oldValue = this.idPrecoVenda;
		this.idPrecoVenda = idPrecoVenda;
		changeSupport.firePropertyChange( "idPrecoVenda" , oldValue  , idPrecoVenda );
	}
	public Integer getIdPrecoVenda() {
		return idPrecoVenda;
	}
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange( "dtInicial" , oldValue  , dtInicial );
	}
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange( "dtFinal" , oldValue  , dtFinal );
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	/**
	 * The list reference is stored as passed. Mutating the same list and setting it again fires
	 * nothing, because the old and new values are the same object and therefore equal.
	 */
	public void setPrecoVendaItens(List<PrecoVendaItem> precoVendaItens) {
		List<PrecoVendaItem> oldValue = this.precoVendaItens;
		this.precoVendaItens = precoVendaItens;
		changeSupport.firePropertyChange( "precoVendaItens" , oldValue  , precoVendaItens );
	}
	/**
	 * Returns the internal list itself, so adds or removes made through it change this header
	 * silently, with no property event.
	 */
	public List<PrecoVendaItem> getPrecoVendaItens() {
		return precoVendaItens;
	}
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange( "empresa" , oldValue  , empresa );
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	
	
	
}
