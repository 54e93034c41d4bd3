/*
 * Links one supplier day entry to one LoteExpediente and reports changes through its own
 * PropertyChangeSupport. Identity depends on the supplier entry alone: two links to the same entry
 * but to different lots are equal and share a hash. Because EscalaAbateDiaFornecedor compares ids,
 * links whose entries have no id are equal only when they point to the very same entry object.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class EscalaAbateDiaFornecedorLoteExpediente  implements Serializable {
	private EscalaAbateDiaFornecedor escalaAbateDiaFornecedor;
	private LoteExpediente loteExpediente;

	//	--- Clase Standard PropertyChangeListener support
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l){
    	changeSupport.removePropertyChangeListener(l);
    }

	public EscalaAbateDiaFornecedor getEscalaAbateDiaFornecedor() {
		return this.escalaAbateDiaFornecedor;
	}

	public void setEscalaAbateDiaFornecedor(EscalaAbateDiaFornecedor escalaAbateDiaFornecedor) {
		EscalaAbateDiaFornecedor oldValue = this.escalaAbateDiaFornecedor;
		this.escalaAbateDiaFornecedor = escalaAbateDiaFornecedor;
		changeSupport.firePropertyChange("escalaAbateDiaFornecedor", oldValue, escalaAbateDiaFornecedor);
	}

	public LoteExpediente getLoteExpediente() {
		return this.loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public int hashCode() {
        // Because the hash follows the linked supplier entry, pointing a link that is already in a
        // hash-based collection at another entry leaves it stored under its old hash.
        return BeanUtils.calculateHashcode(getClass().getName(), this.escalaAbateDiaFornecedor);
    }

	public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (!(o instanceof EscalaAbateDiaFornecedorLoteExpediente)) return false;
        EscalaAbateDiaFornecedorLoteExpediente castedObj = (EscalaAbateDiaFornecedorLoteExpediente) o;
        if (this.escalaAbateDiaFornecedor != null && castedObj.escalaAbateDiaFornecedor != null) {
        	return this.escalaAbateDiaFornecedor.equals(castedObj.escalaAbateDiaFornecedor);
        }
        return false;
    }

     /**
      * Prints only fixed text and leaves out both linked objects.
      */
     public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[");
		buffer.append("EscalaAbateDiaFornecedorLoteExpediente");
		buffer.append(":");
		buffer.append(" XXX ");
		buffer.append("]");
		return buffer.toString();
    }
}
