/*
 * Holds a unit-price value, an economic-index value, a unit price per the product's unit of
 * measure and a ParametroIndexador, and notifies registered PropertyChangeListeners when three of
 * these four values change. Listeners are held by the shared changeSupport, and each notifying
 * setter stores the new value before firing, so a listener that reads the getter sees the updated
 * value.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.ParametroIndexador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ValorUnitarioDTO implements Serializable{
	
	private Double vlUnitario;
	private Double vlIndEconomico;
	private Double vlUnitarioUnidadeMedidaProduto;
	private ParametroIndexador parametroIndexador;
	
	/**
	 * Every notifying setter goes through this instance: a change from 10.0 to 10.0 fires nothing
	 * because equal non-null values are skipped, while null to null still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.removePropertyChangeListener( l );
	}
	public void setVlUnitario( Double vlUnitario ) {
		Double oldValue = this.vlUnitario;
		this.vlUnitario = vlUnitario;
		changeSupport.firePropertyChange( "vlUnitario", oldValue, vlUnitario );
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}
	public void setParametroIndexador( ParametroIndexador parametroIndexador ) {
		ParametroIndexador oldValue = this.parametroIndexador;
		this.parametroIndexador = parametroIndexador;
		changeSupport.firePropertyChange( "parametroIndexador", oldValue, parametroIndexador );
	}

	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}

	/**
	 * Unlike the other setters, this one fires no change event, so listeners are not told when
	 * this value changes.
	 */
	public void setVlIndEconomico(Double vlIndEconomico) {
		this.vlIndEconomico = vlIndEconomico;
	}

	public Double getVlIndEconomico() {
		return vlIndEconomico;
	}

	public Double getVlUnitarioUnidadeMedidaProduto() {
		return vlUnitarioUnidadeMedidaProduto;
	}

	public void setVlUnitarioUnidadeMedidaProduto(Double vlUnitarioUnidadeMedidaProduto) {
		
		// The old value is captured before the assignment, so the event carries both the previous
		// and the new price.
		Object oldValue = this.vlUnitarioUnidadeMedidaProduto;
		
		this.vlUnitarioUnidadeMedidaProduto = vlUnitarioUnidadeMedidaProduto;
		
		this.changeSupport.firePropertyChange("vlUnitarioUnidadeMedidaProduto", oldValue, vlUnitarioUnidadeMedidaProduto);
		
	}
}
