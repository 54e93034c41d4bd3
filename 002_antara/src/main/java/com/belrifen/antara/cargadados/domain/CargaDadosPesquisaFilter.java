/*
 * Holds the inclusive date range that CargaDadosPesquisaDAO.executaQueryCargaDados walks day by
 * day, from dtInicial to dtFinal. Each setter fires a property change event, and the old value is
 * read before the assignment.
 */
package com.belrifen.antara.cargadados.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class CargaDadosPesquisaFilter implements Serializable {

	private LocalDate dtInicial;
	
	private LocalDate dtFinal;
	
	/* CICLO DE VIDA ******************************* */
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}
	
	/* PROPERTIES ********************************** */
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	
	/**
	 * Nothing here keeps dtInicial on or before dtFinal. An inverted range makes the query loop
	 * run zero times.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		this.changeSupport.firePropertyChange("dtInicial", this.dtInicial, this.dtInicial = dtInicial);
	}
	
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	
	public void setDtFinal(LocalDate dtFinal) {
		this.changeSupport.firePropertyChange("dtFinal", this.dtFinal, this.dtFinal = dtFinal);
	}

}
