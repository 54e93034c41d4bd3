/*
 * Holds one generated Imobilizado as an observable bean inside a generation session.
 * GeradorImobilizadoNotaFornecedor.add sets the back-reference in gerador, and each setter
 * notifies registered PropertyChangeListeners with the property name, old value and new value.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class GeradorImobilizadoItemImobilizado implements Serializable {

	/**
	 * Back-reference to the owning session. GeradorImobilizadoNotaFornecedor.add fills it, while
	 * either constructor leaves it null.
	 */
	private GeradorImobilizadoNotaFornecedor gerador;	
	private Imobilizado imobilizado;
	/**
	 * Starts false and changes only through setAdicionado, so listeners are told of each change.
	 */
	private boolean adicionado = false;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public GeradorImobilizadoItemImobilizado() {}
	
	public GeradorImobilizadoItemImobilizado(Imobilizado imobilizado) {
		this.imobilizado = imobilizado;
	}
	
    public void addPropertyChangeListener(PropertyChangeListener l) {
    	this.changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
    	this.changeSupport.removePropertyChangeListener(l);
    }

	public Imobilizado getImobilizado() {
		return imobilizado;
	}

	public void setImobilizado(Imobilizado imobilizado) {
		Object oldValue = this.imobilizado;
		this.imobilizado = imobilizado;
		this.changeSupport.firePropertyChange("imobilizado", oldValue, imobilizado);
	}

	public GeradorImobilizadoNotaFornecedor getGerador() {
		return gerador;
	}

	public void setGerador(GeradorImobilizadoNotaFornecedor gerador) {
		Object oldValue = this.gerador;
		this.gerador = gerador;
		this.changeSupport.firePropertyChange("gerador", oldValue, gerador);
	}

	public boolean isAdicionado() {
		return adicionado;
	}

	public void setAdicionado(boolean adicionado) {
		// The boolean is boxed so PropertyChangeSupport can compare it, and setting the same value
		// again fires no event.
		Object oldValue = this.adicionado;
		this.adicionado = adicionado;
		this.changeSupport.firePropertyChange("adicionado", oldValue, adicionado);
	}
	
	
}
