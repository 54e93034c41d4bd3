/*
 * Links one product to an inventory as a member of its product set, with stamps for the user and
 * date that added it. The convenience constructor sets only the product. The id, the owning
 * inventory and both stamps start null and are set later through setters, each of which fires a
 * property change event with the old and new value.
 */
package com.belrifen.antara.materiais.estoquequimico.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * 
 * Entidade que encorpora os produtos utilizados para inventário
 *
 */
public class ChemicalBinLocationInventoryProduto implements Serializable {

	private Integer idChemicalBinLocationInventoryProduto;
	private ChemicalBinLocationInventory inventory;
	private Produto produto;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * All setters share this as their event channel. The constructors call setters before any
	 * listener can exist, so the product set at construction is never reported.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );
	
	public ChemicalBinLocationInventoryProduto(Produto produto){
		this();
		setProduto( produto );
	}
	public ChemicalBinLocationInventoryProduto(){
		
	}
	
	public void addPropertyChangeListener( PropertyChangeListener l ) {
		this.changeSupport.addPropertyChangeListener( l );
    }

    public void removePropertyChangeListener( PropertyChangeListener l ) {
    	this.changeSupport.removePropertyChangeListener( l );
    }

	public Integer getIdChemicalBinLocationInventoryProduto() {
		return this.idChemicalBinLocationInventoryProduto;
	}

	public void setIdChemicalBinLocationInventoryProduto( Integer idChemicalBinLocationInventoryProduto ) {
		Object oldValue = this.idChemicalBinLocationInventoryProduto;
		this.idChemicalBinLocationInventoryProduto = idChemicalBinLocationInventoryProduto;
		changeSupport.firePropertyChange( "idChemicalBinLocationInventoryProduto", oldValue, idChemicalBinLocationInventoryProduto );
	}

	public ChemicalBinLocationInventory getInventory() {
		return this.inventory;
	}

	public void setInventory( ChemicalBinLocationInventory inventory ) {
		Object oldValue = this.inventory;
		this.inventory = inventory;
		// Setting the same inventory instance again fires nothing, because PropertyChangeSupport
		// drops events whose old and new values are equal and non-null.
		changeSupport.firePropertyChange( "inventory", oldValue, inventory );
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto( Produto produto ) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange( "produto", oldValue, produto );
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



}
