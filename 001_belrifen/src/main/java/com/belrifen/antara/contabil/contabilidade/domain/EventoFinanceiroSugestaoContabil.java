/*
 * Links one EventoFinanceiro to one SugestaoContabil in a serializable bean with user and date
 * stamps. Each setter notifies PropertyChangeListeners through a PropertyChangeSupport owned by
 * the instance. Equality and hashing rest on the record id alone, so two links holding the same
 * event and suggestion are still unequal unless both carry the same non-null id.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EventoFinanceiroSugestaoContabil implements Serializable {
	private Integer idEventoFinanceiroSugestaoContabil;
	private Date dataStamp;
	private EventoFinanceiro eventoFinanceiro;
	private SugestaoContabil sugestaoContabil;
	private String usuarioStamp;

	/**
	 * Event source for each setter below; it does not fire when the old and new values are equal
	 * and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public SugestaoContabil getSugestaoContabil() {
		return this.sugestaoContabil;
	}

	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		SugestaoContabil oldValue = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
		changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return this.eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
	}

	public Integer getIdEventoFinanceiroSugestaoContabil() {
		return this.idEventoFinanceiroSugestaoContabil;
	}

	public void setIdEventoFinanceiroSugestaoContabil(Integer idEventoFinanceiroSugestaoContabil) {
		Integer oldValue = this.idEventoFinanceiroSugestaoContabil;
		this.idEventoFinanceiroSugestaoContabil = idEventoFinanceiroSugestaoContabil;
		changeSupport.firePropertyChange("idEventoFinanceiroSugestaoContabil", oldValue,
				idEventoFinanceiroSugestaoContabil);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * True for the same instance, or when both ids are non-null and equal, such as 15 and 15; if
	 * either id is null the result is false, even when the event and suggestion match.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof EventoFinanceiroSugestaoContabil)) {
			return false;
		}

		EventoFinanceiroSugestaoContabil castedObj = (EventoFinanceiroSugestaoContabil) o;
		if (idEventoFinanceiroSugestaoContabil != null && castedObj.getIdEventoFinanceiroSugestaoContabil() != null) {
			return idEventoFinanceiroSugestaoContabil.equals(castedObj.getIdEventoFinanceiroSugestaoContabil());
		}

		return false;
	}

	public int hashCode() {
		// Uses the class name and the same id that equals compares, so objects equal by id hash
		// alike.
		return BeanUtils.calculateHashcode(getClass().getName(), idEventoFinanceiroSugestaoContabil);
	}

	public String toString() {
		// Prints only the id and the stamps; the linked event and suggestion are left out, so
		// their own toString is never called from here.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[EventoFinanceiroSugestaoContabil:");
		buffer.append(" idEventoFinanceiroSugestaoContabil: ");
		buffer.append(idEventoFinanceiroSugestaoContabil);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append("]");

		return buffer.toString();
	}
}
