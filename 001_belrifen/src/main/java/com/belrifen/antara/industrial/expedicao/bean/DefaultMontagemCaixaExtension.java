/*
 * Provides a JavaBean extension record for a MontagemCaixa, identified by idMontagemCaixa and
 * linked to the MontagemCaixa itself, whose setters fire property change events. Equality and
 * hashing use only the id, so two instances with the same id are equal whatever montagemCaixa they
 * reference.
 */
package com.belrifen.antara.industrial.expedicao.bean;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * EntityBean DefaultMontagemCaixaExtension
 *
 */
public class DefaultMontagemCaixaExtension implements MontagemCaixaExtension {
    
	private java.lang.Long idMontagemCaixa;
    private com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa montagemCaixa;
	/**
	 * Transient, so it is null after this object is deserialized; every use goes through
	 * getChangeSupport, which rebuilds it with no listeners.
	 */
	private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public final void addPropertyChangeListener( PropertyChangeListener l ) {
    	getChangeSupport().addPropertyChangeListener(l);
	}

	public final void removePropertyChangeListener( PropertyChangeListener l ) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	/**
	 * Recreates the support lazily when the field is null, so listener registration and firing
	 * keep working after the transient field was dropped.
	 */
	protected final PropertyChangeSupport getChangeSupport() {
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(this);
		}
		return changeSupport;
	}

    /**
     * Construtor da classe DefaultMontagemCaixaExtension
     */
    public DefaultMontagemCaixaExtension() {
        
    }

    public java.lang.Long getIdMontagemCaixa() {
        return idMontagemCaixa;
    }
    
    public void setIdMontagemCaixa(java.lang.Long idMontagemCaixa) {
	    java.lang.Object oldValue = this.idMontagemCaixa;
		this.idMontagemCaixa = idMontagemCaixa;
		getChangeSupport().firePropertyChange("idMontagemCaixa", oldValue, idMontagemCaixa);
    }
    
    public com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa getMontagemCaixa() {
        return montagemCaixa;
    }
    
    public void setMontagemCaixa(com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa montagemCaixa) {
	    com.belrifen.antara.industrial.expedicao.bean.MontagemCaixa oldValue = this.montagemCaixa;
		this.montagemCaixa = montagemCaixa;
		getChangeSupport().firePropertyChange("montagemCaixa", oldValue, montagemCaixa);
    }
	

    public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idMontagemCaixa); 
    }
    
	public boolean equals(final Object obj) {
        if(this == obj ) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals a
        // DefaultMontagemCaixaExtension, even when both carry the same id.
        if( (obj == null) || (getClass() != obj.getClass()) ) {
            return false;
        }
        
        final DefaultMontagemCaixaExtension other = (DefaultMontagemCaixaExtension) obj;

		// An instance without an id equals only itself, so two extensions that have no id are
		// never equal.
		if (idMontagemCaixa == null) {
			return false;
		}
		return this.idMontagemCaixa.equals( other.idMontagemCaixa );
    }

    public String toString() {
        return new ToStringBuilder(this)
            .append("idMontagemCaixa", this.idMontagemCaixa)
        .toString();   
    }	

}
