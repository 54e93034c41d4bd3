/*
 * Carries an operation, two LocalDate values and a LocalDateTime start/end pair as bound
 * properties, with no logic of its own. Every setter saves the old value, assigns and fires an
 * event named after its field through one shared PropertyChangeSupport, so registered listeners
 * see each edit.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.industrial.engenharia.domain.Operacao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class AlteraDataProgramacaoSetorFilter implements Serializable {
	
	private Operacao operacao;
	private LocalDate dtPrevista;
	private LocalDate dtNovaPrevista;
	/**
	 * The two range bounds are independent. Nothing here checks that either is set or that the
	 * start comes before the end.
	 */
	private LocalDateTime dtPrevistaInicial;
	private LocalDateTime dtPrevistaFinal;

	/**
	 * Only listeners for all properties can register here; there is no per-property variant as in
	 * AberturaOP. An event is skipped when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

	public void addPropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.removePropertyChangeListener( l );
	}
	
	public LocalDate getDtPrevista() {
		return dtPrevista;
	}

	/**
	 * Joda LocalDate is immutable, so the caller cannot change a stored date afterwards without
	 * going through a setter and its event.
	 */
	public void setDtPrevista(LocalDate dtPrevista) {
		Object oldValue = this.dtPrevista;
		this.dtPrevista = dtPrevista;
		changeSupport.firePropertyChange( "dtPrevista", oldValue, dtPrevista);
	}

	public LocalDate getDtNovaPrevista() {
		return dtNovaPrevista;
	}

	public void setDtNovaPrevista(LocalDate dtNovaPrevista) {
		Object oldValue = this.dtNovaPrevista;
		this.dtNovaPrevista = dtNovaPrevista;
		changeSupport.firePropertyChange( "dtNovaPrevista", oldValue, dtNovaPrevista);
	}

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		Object oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange( "operacao", oldValue, operacao);
	}

	public LocalDateTime getDtPrevistaInicial() {
		return dtPrevistaInicial;
	}

	public void setDtPrevistaInicial(LocalDateTime dtPrevistaInicial) {
		Object oldValue = this.dtPrevistaInicial;
		this.dtPrevistaInicial = dtPrevistaInicial;
		changeSupport.firePropertyChange( "dtPrevistaInicial", oldValue, dtPrevistaInicial);
	}

	public LocalDateTime getDtPrevistaFinal() {
		return dtPrevistaFinal;
	}

	public void setDtPrevistaFinal(LocalDateTime dtPrevistaFinal) {
		Object oldValue = this.dtPrevistaFinal;
		this.dtPrevistaFinal = dtPrevistaFinal;
		changeSupport.firePropertyChange( "dtPrevistaFinal", oldValue, dtPrevistaFinal);
	}
}
