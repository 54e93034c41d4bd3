/*
 * Holds one product-and-location record counted during an inventory, linked to its parent detail
 * entry, with two quantities and stamps for who recorded it and when. The DTO constructor fills
 * the product, both quantities, the location and the user from a ChemicalBinLocationInventoryDTO,
 * and leaves the id, the parent link and the date stamp null for the caller to set. Each setter
 * stores the value and then reports the old and new value through one shared
 * PropertyChangeSupport, so bound listeners see every change made after they register.
 */
package com.belrifen.antara.materiais.estoquequimico.domain;

import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * 
 * Entidade utilizada para registrar dados de itens confrontados individualmente para realizar o inventário.
 *
 */
public class ChemicalBinLocationInventoryDetailItem implements Serializable {
	
	private Integer idDetailItem;
	private ChemicalBinLocationInventoryDetail chemicalBinLocationInventoryDetail;
	private Produto produto;
	private LocalizacaoEstoque localizacaoEstoque;
	private Double mainQuantity;
	private Double managerialQuantity;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * This object is the source of every change event. Listeners that are not Serializable are
	 * dropped when the entity is serialized, so they must be registered again after
	 * deserialization.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );


	/**
	 * Runs the no-argument constructor first, then copies values through the setters. No listener
	 * can be attached yet, so these calls fire no events. A null DTO throws NullPointerException
	 * on the first getter call.
	 */
	public ChemicalBinLocationInventoryDetailItem(ChemicalBinLocationInventoryDTO inventoryDTO, String usuarioStamp){
		this();
		setProduto( inventoryDTO.getProduto() );
		setMainQuantity( inventoryDTO.getMainQuantity());
		setManagerialQuantity( inventoryDTO.getManagerialQuantity() );		
		setLocalizacaoEstoque( inventoryDTO.getLocalizacaoEstoque() );
		// The user stamp comes from the argument, not from the DTO.
		setUsuarioStamp( usuarioStamp );
	}
	
	public ChemicalBinLocationInventoryDetailItem(){
		
	}

	public void addPropertyChangeListener( PropertyChangeListener l ) {
		this.changeSupport.addPropertyChangeListener( l );
    }

    public void removePropertyChangeListener( PropertyChangeListener l ) {
    	this.changeSupport.removePropertyChangeListener( l );
    }

	public Integer getIdDetailItem() {
		return this.idDetailItem;
	}

	public void setIdDetailItem( Integer idDetailItem ) {
		Object oldValue = this.idDetailItem;
		this.idDetailItem = idDetailItem;
		// An event is skipped only when the old and new values are equal and non-null. Setting
		// null over null still fires, and so does replacing a value with an unequal one.
		changeSupport.firePropertyChange( "idDetailItem", oldValue, idDetailItem );
	}

	public ChemicalBinLocationInventoryDetail getChemicalBinLocationInventoryDetail() {
		return this.chemicalBinLocationInventoryDetail;
	}

	public void setChemicalBinLocationInventoryDetail( ChemicalBinLocationInventoryDetail chemicalBinLocationInventoryDetail ) {
		Object oldValue = this.chemicalBinLocationInventoryDetail;
		this.chemicalBinLocationInventoryDetail = chemicalBinLocationInventoryDetail;
		changeSupport.firePropertyChange( "chemicalBinLocationInventoryDetail", oldValue, chemicalBinLocationInventoryDetail );
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto( Produto produto ) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange( "produto", oldValue, produto );
	}

	public Double getMainQuantity() {
		return this.mainQuantity;
	}

	public void setMainQuantity( Double mainQuantity ) {
		Object oldValue = this.mainQuantity;
		this.mainQuantity = mainQuantity;
		changeSupport.firePropertyChange( "mainQuantity", oldValue, mainQuantity );
	}

	public Double getManagerialQuantity() {
		return this.managerialQuantity;
	}

	public void setManagerialQuantity( Double managerialQuantity ) {
		Object oldValue = this.managerialQuantity;
		this.managerialQuantity = managerialQuantity;
		changeSupport.firePropertyChange( "managerialQuantity", oldValue, managerialQuantity );
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp( String usuarioStamp ) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp( Date dataStamp ) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange( "dataStamp", oldValue, dataStamp );
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return this.localizacaoEstoque;
	}

	public void setLocalizacaoEstoque( LocalizacaoEstoque localizacaoEstoque ) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange( "localizacaoEstoque", oldValue, localizacaoEstoque );
	}
}
