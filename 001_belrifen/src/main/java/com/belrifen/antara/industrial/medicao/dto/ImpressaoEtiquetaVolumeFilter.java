/*
 * Filter bean holding one order id and an initial and final LocalDate; each setter notifies
 * registered PropertyChangeListeners after storing its value.
 */
package com.belrifen.antara.industrial.medicao.dto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ImpressaoEtiquetaVolumeFilter implements Serializable {
	
	
	/**
	 * Holds one Integer; its change events use the property name idsOrdensProducoes.
	 */
	private Integer idsOrdensProducoes;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	};

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	

	public Integer getIdsOrdensProducoes() {
		return idsOrdensProducoes;
	}

	public void setIdsOrdensProducoes(Integer idsOrdensProducoes) {
		Object oldValue = this.idsOrdensProducoes;
		this.idsOrdensProducoes = idsOrdensProducoes;
		changeSupport.firePropertyChange("idsOrdensProducoes", oldValue, idsOrdensProducoes);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * As with the other setters, no event is sent when the new date equals the old one and both
	 * are non-null, because PropertyChangeSupport skips equal values.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	
}
