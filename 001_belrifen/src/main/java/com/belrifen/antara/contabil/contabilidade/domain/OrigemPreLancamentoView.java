/*
 * Pairs an origin's monthly entry number and date with an Exception. The values are either copied
 * from an OrigemPreLancamento by the two-argument constructor or filled in afterwards through
 * setters that fire property changes to registered listeners.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class OrigemPreLancamentoView implements Serializable {
	private Integer nrLancamentoMes;
	private LocalDate dtLancamento;
	private Exception exception; 
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);	

	
	/**
	 * Copies the two values at construction, so later edits to origem do not show here. A null
	 * origem raises NullPointerException, while exception may be null. Fields are assigned
	 * directly, so no events fire.
	 */
	public OrigemPreLancamentoView(OrigemPreLancamento origem, Exception exception) {
		this.nrLancamentoMes = origem.getNrLancamentoMes();
		this.dtLancamento = origem.getDtOrigPreLanc();
		this.exception = exception;
	}
	
	/**
	 * Leaves all three fields null; they are filled through the setters, each of which notifies
	 * listeners.
	 */
	public OrigemPreLancamentoView(){
		
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getNrLancamentoMes() {
		return nrLancamentoMes;
	}
	public void setNrLancamentoMes(Integer nrLancamentoMes) {
		 Object oldValue = this.nrLancamentoMes;
		this.nrLancamentoMes = nrLancamentoMes;
		this.changeSupport.firePropertyChange("nrLancamentoMes",oldValue, nrLancamentoMes);
	}

	public Exception getException() {
		return exception;
	}

	public void setException(Exception exception) {
		Object oldValue = this.exception;
		this.exception = exception;
		this.changeSupport.firePropertyChange("exception",oldValue, exception);
	}
	public LocalDate getDtLancamento() {
		return dtLancamento;
	}
	public void setDtLancamento(LocalDate dtLancamento) {
		Object oldValue = this.dtLancamento;
		this.dtLancamento = dtLancamento;
		this.changeSupport.firePropertyChange("dtLancamento",oldValue, dtLancamento);
	}
}
