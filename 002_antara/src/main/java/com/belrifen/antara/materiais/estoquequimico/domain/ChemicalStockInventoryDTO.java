/*
 * Carries the values gathered while counting stock for an inventory: the inventory itself, a bar
 * code string, a storage position, a chemical batch, the current quantity, the user and a check
 * flag. Setters fire property change events through one PropertyChangeSupport, so listeners can
 * react to each edit. The check flag is stored as a SimNao value, is also exposed as a boolean,
 * and can be flipped in place by changeFlaggedToCheck.
 */
package com.belrifen.antara.materiais.estoquequimico.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * 
 * Data Transfer Object formado para a tarefa de realizar os inventários de estoque
 * 
 */
public class ChemicalStockInventoryDTO implements Serializable {
	
	private ChemicalBinLocationInventory inventario;
	private String codigoBarras;
	private PosicaoDeposito posicaoDeposito;
	private ChemicalBatch chemicalBatch;
	private SimNao flaggedToCheck;
	private String usuarioStamp;
	private Double qtAtual;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

	public ChemicalStockInventoryDTO(){
		
	}

	/**
	 * Listeners added here receive events from every setter, including the one
	 * changeFlaggedToCheck fires.
	 */
	public void addPropertyChangeListener( PropertyChangeListener l ) {
		this.changeSupport.addPropertyChangeListener( l );
    }

    public void removePropertyChangeListener( PropertyChangeListener l ) {
    	this.changeSupport.removePropertyChangeListener( l );
    }

	public ChemicalBinLocationInventory getInventario() {
		return this.inventario;
	}

	/**
	 * Holds a reference to the whole inventory object rather than its id.
	 */
	public void setInventario( ChemicalBinLocationInventory inventario ) {
		Object oldValue = this.inventario;
		this.inventario = inventario;
		changeSupport.firePropertyChange( "inventario", oldValue, inventario );
	}

	public String getCodigoBarras() {
		return this.codigoBarras;
	}

	public void setCodigoBarras( String codigoBarras ) {
		Object oldValue = this.codigoBarras;
		this.codigoBarras = codigoBarras;
		changeSupport.firePropertyChange( "codigoBarras", oldValue, codigoBarras );
	}

	public PosicaoDeposito getPosicaoDeposito() {
		return this.posicaoDeposito;
	}

	public void setPosicaoDeposito( PosicaoDeposito posicaoDeposito ) {
		Object oldValue = this.posicaoDeposito;
		this.posicaoDeposito = posicaoDeposito;
		changeSupport.firePropertyChange( "posicaoDeposito", oldValue, posicaoDeposito );
	}

	public ChemicalBatch getChemicalBatch() {
		return this.chemicalBatch;
	}

	public void setChemicalBatch( ChemicalBatch chemicalBatch ) {
		Object oldValue = this.chemicalBatch;
		this.chemicalBatch = chemicalBatch;
		changeSupport.firePropertyChange( "chemicalBatch", oldValue, chemicalBatch );
	}

	public SimNao getFlaggedToCheck() {
		return this.flaggedToCheck;
	}

	public void setFlaggedToCheck( SimNao flaggedToCheck ) {
		Object oldValue = this.flaggedToCheck;
		this.flaggedToCheck = flaggedToCheck;
		changeSupport.firePropertyChange( "flaggedToCheck", oldValue, flaggedToCheck );
	}
	
	/**
	 * Goes through setFlaggedToCheck, so the toggle fires an event. SIM becomes NAO and NAO
	 * becomes SIM. An unset (null) flag counts as not flagged, so it becomes SIM.
	 */
	public void changeFlaggedToCheck() {
		this.setFlaggedToCheck( this.isFlaggedToCheck() ? SimNao.NAO : SimNao.SIM );
	}
	
	/**
	 * Uses identity comparison on the enum constant, so a null flag yields false without a
	 * NullPointerException.
	 */
	public boolean isFlaggedToCheck() {
		return ( SimNao.SIM == this.getFlaggedToCheck() );
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp( String usuarioStamp ) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
	}

	public Double getQtAtual() {
		return this.qtAtual;
	}

	/**
	 * qtAtual is a boxed Double and may be null. Callers that unbox it must check for null first.
	 */
	public void setQtAtual( Double qtAtual ) {
		Object oldValue = this.qtAtual;
		this.qtAtual = qtAtual;
		changeSupport.firePropertyChange( "qtAtual", oldValue, qtAtual );
	}

}
