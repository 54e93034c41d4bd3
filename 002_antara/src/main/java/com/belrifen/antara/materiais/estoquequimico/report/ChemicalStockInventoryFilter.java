/*
 * Holds the two criteria of the chemical stock inventory report, an inventory record and a batch,
 * as a JavaBean. Each setter notifies the registered PropertyChangeListeners with the property
 * name "inventory" or "chemicalBatch".
 */
package com.belrifen.antara.materiais.estoquequimico.report;

import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.estoquequimico.domain.ChemicalBinLocationInventory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ChemicalStockInventoryFilter implements Serializable {

	private ChemicalBinLocationInventory inventory;
	private ChemicalBatch chemicalBatch;
	
	/**
	 * Created in the constructor with this filter as the event source, so listeners can be added
	 * immediately after construction.
	 */
	private PropertyChangeSupport changeSupport;
	
	public ChemicalStockInventoryFilter() {
		changeSupport = new PropertyChangeSupport(this);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
	
	public ChemicalBinLocationInventory getInventory() {
		return inventory;
	}
	
	public void setInventory(ChemicalBinLocationInventory inventory) {
		// The old value is captured before assignment. PropertyChangeSupport sends no event when
		// the old and new values are equal and non-null, so setting the same inventory again
		// notifies nobody.
		Object oldValue = this.inventory;
		this.inventory = inventory;
		changeSupport.firePropertyChange("inventory", oldValue, inventory);
	}
	
	public ChemicalBatch getChemicalBatch() {
		return chemicalBatch;
	}
	
	public void setChemicalBatch(ChemicalBatch chemicalBatch) {
		Object oldValue = this.chemicalBatch;
		this.chemicalBatch = chemicalBatch;
		changeSupport.firePropertyChange("chemicalBatch", oldValue, chemicalBatch);
	}
	
}
