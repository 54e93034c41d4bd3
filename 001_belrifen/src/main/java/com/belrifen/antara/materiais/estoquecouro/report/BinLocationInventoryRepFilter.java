/*
 * Holds the two choices of a bin location inventory report filter, the selected inventory and the
 * report type, as a bound bean. Each setter fires a property change so that registered listeners
 * follow the values, and two helpers format the selected inventory for display.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDTO;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class BinLocationInventoryRepFilter implements Serializable {
	
	private BinLocationInventoryDTO inventoryDTO;
	private ComSemBarras tipoRelatorio;	
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(listener);
    }

	public BinLocationInventoryDTO getInventoryDTO() {
		return inventoryDTO;
	}

	public void setInventoryDTO(BinLocationInventoryDTO inventoryDTO) {
		Object oldValue = this.inventoryDTO;
		this.inventoryDTO = inventoryDTO;
		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null.
		changeSupport.firePropertyChange("inventoryDTO", oldValue, inventoryDTO);
	}

	public ComSemBarras getTipoRelatorio() {
		return tipoRelatorio;
	}

	public void setTipoRelatorio(ComSemBarras tipoRelatorio) {
		Object oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio", oldValue, tipoRelatorio);
	}

	public String toFormattedStringInventory() {
		// Returns an empty string when no inventory is selected. Otherwise it joins id, count
		// number and description with " - ": id 5, count 2 and description "B1" give "5 - 2 - B1".
		return getInventoryDTO() == null ? "" : getInventoryDTO().getIdBinLocationInventory() + " - " + getInventoryDTO().getNrContagem() + " - " + getInventoryDTO().getTxDescription();
	}
	
	public String toFormattedStringWarehouse() {
		return getInventoryDTO() == null ? "" : getInventoryDTO().toFormattedStringDeposito();
	}	
	
	/**
	 * getValue returns the one-letter code "C" or "S", while toString shows the localized text
	 * found under the message key.
	 */
	public enum ComSemBarras implements EnumDomain{
		
		CODIGO_BARRAS("C", "CODIGO_BARRAS"),

		PLANILHA("S", "PLANILHA");
		
        private String value;
        
        private String meaning;
		
		ComSemBarras(String value, String meaning) {
			this.value = value;
			this.meaning = meaning;
		}

		@Override
        public String getValue()
        {
	        return this.value;
        }

        @Override
        public String toString()
        {
            return DefaultMessages.get(this.meaning);
        }

	}
}
