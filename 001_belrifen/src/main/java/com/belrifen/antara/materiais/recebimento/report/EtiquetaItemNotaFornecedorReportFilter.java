/*
 * Holds an ItemNotaFornecedor and a volume count as a serializable bean. Each setter stores the
 * new value and then notifies registered PropertyChangeListeners with the old and new values, so
 * bound components can follow changes made elsewhere.
 */
package com.belrifen.antara.materiais.recebimento.report;

import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

@SuppressWarnings("serial")
public class EtiquetaItemNotaFornecedorReportFilter implements Serializable {

	private ItemNotaFornecedor itemNotaFornecedor;	
	private Integer                         qtVolumes;
	
    /**
     * Shared by both setters. PropertyChangeSupport skips the event when old and new values are
     * equal and non-null, so re-setting the same item or count notifies no one.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Add PropertyChangeListener.
     *
     * @param listener
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Remove PropertyChangeListener.
     *
     * @param listener
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

	public ItemNotaFornecedor getItemNotaFornecedor() {
		return itemNotaFornecedor;
	}

	public void setItemNotaFornecedor(ItemNotaFornecedor itemNotaFornecedor) {
		Object oldValue = this.itemNotaFornecedor;		
		this.itemNotaFornecedor = itemNotaFornecedor;		
		// The old value is captured before assignment so the event carries both values. Firing
		// after the field is updated means a listener that calls the getter already sees the new
		// item.
		changeSupport.firePropertyChange("itemNotaFornecedor", oldValue, itemNotaFornecedor);
	}

	public Integer getQtVolumes() {
		return qtVolumes;
	}

	public void setQtVolumes(Integer qtVolumes) {
		Object oldValue = this.qtVolumes;		
		this.qtVolumes = qtVolumes;				
		// Same pattern as above: setting qtVolumes from null to 3 fires one event with old null
		// and new 3, and setting 3 again fires none.
		changeSupport.firePropertyChange("qtVolumes", oldValue, qtVolumes);		
	}

}
