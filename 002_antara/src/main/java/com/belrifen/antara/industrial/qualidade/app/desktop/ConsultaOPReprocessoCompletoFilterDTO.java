/*
 * Holds the start and end dates of a filter as a bindable bean: each setter stores the new date
 * and then fires a property change event carrying the old and new values, so listeners registered
 * through the add and remove methods see every update.
 */
package com.belrifen.antara.industrial.qualidade.app.desktop;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaOPReprocessoCompletoFilterDTO implements Serializable {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	
	/**
	 * Transient, so it is not serialized; after deserialization it is null until getChangeSupport
	 * rebuilds it on first use.
	 */
	private transient  PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public final void addPropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().addPropertyChangeListener(l);
	}

	public final void removePropertyChangeListener(PropertyChangeListener l) {
		getChangeSupport().removePropertyChangeListener(l);
	}

	protected final PropertyChangeSupport getChangeSupport() {
		if(changeSupport == null) changeSupport = new PropertyChangeSupport(this);
		return changeSupport;
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		getChangeSupport().firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		getChangeSupport().firePropertyChange("dtFinal", oldValue, dtFinal);
	}

}
