/*
 * Holds an id and a linked MedicaoPacote, announcing each setter change to registered listeners
 * through a shared PropertyChangeSupport. Equality and hash rest only on the exact runtime class
 * and idMedicaoPacote.
 */
package com.belrifen.antara.industrial.medicao.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DefaultMedicaoPacoteExtension implements MedicaoPacoteExtension {

	private Integer idMedicaoPacote;
	private MedicaoPacote medicaoPacote;
	/**
	 * Events use this object as source, and subclasses can fire through the same support.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /** Getter for property idMedicaoPacote. */
    public Integer getIdMedicaoPacote() {
		return this.idMedicaoPacote;
	}

	/** Setter for property idMedicaoPacote. */
	public void setIdMedicaoPacote(Integer idMedicaoPacote) {
		// Arguments evaluate left to right, so the old value is read before the assignment stores
		// the new one; no event fires when both are equal and non-null.
		changeSupport.firePropertyChange("idMedicaoPacote",this.idMedicaoPacote, this.idMedicaoPacote=idMedicaoPacote);
	}

	/** Getter for property medicaoPacote. */
	public MedicaoPacote getMedicaoPacote() {
		return this.medicaoPacote;
	}

	/** Setter for property medicaoPacote. */
	public void setMedicaoPacote(MedicaoPacote medicaoPacote) {
		changeSupport.firePropertyChange("medicaoPacote",this.medicaoPacote, this.medicaoPacote=medicaoPacote);
	}

	@Override
	public int hashCode() {
		// Equal objects share class and id, so they always produce the same hash.
		return BeanUtils.calculateHashcode( this.getClass().getName(), this.idMedicaoPacote);
	}

	@Override
	public boolean equals(final Object other ) {
		if ( this == other ) {
			return true;
		}
		if ( other == null || this.getClass() != other.getClass() ) {
			return false;
		}
		final DefaultMedicaoPacoteExtension o = (DefaultMedicaoPacoteExtension)other;
		// An instance whose id is null equals only itself.
		if ( this.idMedicaoPacote==null ) return false;
		return this.idMedicaoPacote.equals(o.idMedicaoPacote);
	}

	@Override
	public String toString(){
		return "[MedicaoPacoteExtension idMedicaoPacote=" + idMedicaoPacote + "]";
	}
	
}
