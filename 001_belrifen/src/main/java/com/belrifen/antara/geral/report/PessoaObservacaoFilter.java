/*
 * Filter bean for person observations holding a person plus a start and an end date; each setter
 * fires a change event under the field's name so bound listeners can react. No check ties
 * dtInicial to dtFinal or requires any field to be set.
 */
package com.belrifen.antara.geral.report;

import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PessoaObservacaoFilter implements Serializable {
	
	private Pessoa pessoa;

	private LocalDate dtInicial;
	
	private LocalDate dtFinal;

	/**
	 * PropertyChangeSupport sends an event unless old and new values are equal and non-null, so
	 * setting the same date twice notifies listeners once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}
	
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
	
	public void setPessoa(Pessoa pessoa) {
		Object oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
	}

	public Pessoa getPessoa() {
		return this.pessoa;
	}
}
