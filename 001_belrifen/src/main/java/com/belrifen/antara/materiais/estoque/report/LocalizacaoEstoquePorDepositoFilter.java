/*
 * Filter bean holding a stock location and a depot; each setter notifies registered
 * PropertyChangeListeners, so a bound form can react to each change.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class LocalizacaoEstoquePorDepositoFilter  implements Serializable {
	
	private LocalizacaoEstoque localizacaoEstoque;
	private Deposito deposito;
	/**
	 * Created in the constructor with this filter as the event source, so listeners can be
	 * registered right after construction.
	 */
	private PropertyChangeSupport changeSupport;
	
	public LocalizacaoEstoquePorDepositoFilter() {
		changeSupport = new PropertyChangeSupport(this);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		// Stores the new value before firing so listeners reading the getter see it;
		// PropertyChangeSupport sends no event when old and new are equal and non-null.
		LocalizacaoEstoque oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public Deposito getDeposito() {
		return deposito;
	}

	public void setDeposito(Deposito deposito) {
		// Same store-then-fire order as setLocalizacaoEstoque, under the property name "deposito".
		Deposito oldValue = this.deposito;
		this.deposito = deposito;
		changeSupport.firePropertyChange("deposito", oldValue, deposito);
	}
	
	

}
