/*
 * Models one Turno assigned to a date range of a CalendarioSetor, holding that range's
 * CalendarioTurnoDia entries plus audit stamps. Setters fire property change events in the same
 * way as the parent calendar. preencheDias rebuilds the day list directly and links each day back
 * to this object. getCalendarioTurnoDia then finds a day entry by date, so the list must be filled
 * by preencheDias or setCalendariosTurnosDias before any lookup.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Define a participacao de um {@link Turno} para um range de datas no {@link CalendarioSetor}.
 */
@SuppressWarnings("serial")
public class CalendarioTurno implements Serializable {

	/**
	 * Back-reference to the owning calendar; nothing in this class keeps it in step with that
	 * calendar's calendariosTurnos list.
	 */
	private CalendarioSetor calendarioSetor;

	private Integer idCalendarioTurno;

	private Turno turno;

	private LocalDate dtInicioCalendarioTurno;

	private LocalDate dtFimCalendarioTurno;

	private Date dataStamp;

	private String usuarioStamp;

	private List<CalendarioTurnoDia> calendariosTurnosDias;

	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public List<CalendarioTurnoDia> getCalendariosTurnosDias() {
		return calendariosTurnosDias;
	}

	public void setCalendariosTurnosDias(List<CalendarioTurnoDia> calendariosTurnosDias) {
		List<CalendarioTurnoDia> oldValue = this.calendariosTurnosDias;
		this.calendariosTurnosDias = calendariosTurnosDias;
		changeSupport.firePropertyChange("calendariosTurnosDias", oldValue, calendariosTurnosDias);
	}

	public CalendarioSetor getCalendarioSetor() {
		return calendarioSetor;
	}

	public void setCalendarioSetor(CalendarioSetor calendarioSetor) {
		CalendarioSetor oldValue = this.calendarioSetor;
		this.calendarioSetor = calendarioSetor;
		changeSupport.firePropertyChange("calendarioSetor", oldValue, calendarioSetor);
	}

	public Integer getIdCalendarioTurno() {
		return idCalendarioTurno;
	}

	public void setIdCalendarioTurno(Integer idCalendarioTurno) {
		Integer oldValue = this.idCalendarioTurno;
		this.idCalendarioTurno = idCalendarioTurno;
		changeSupport.firePropertyChange("idCalendarioTurno", oldValue, idCalendarioTurno);
	}

	public Turno getTurno() {
		return turno;
	}

	public void setTurno(Turno turno) {
		Turno oldValue = this.turno;
		this.turno = turno;
		changeSupport.firePropertyChange("turno", oldValue, turno);
	}

	public LocalDate getDtInicioCalendarioTurno() {
		return dtInicioCalendarioTurno;
	}

	public void setDtInicioCalendarioTurno(LocalDate dtInicioCalendarioTurno) {
		LocalDate oldValue = this.dtInicioCalendarioTurno;
		this.dtInicioCalendarioTurno = dtInicioCalendarioTurno;
		changeSupport.firePropertyChange("dtInicioCalendarioTurno", oldValue, dtInicioCalendarioTurno);
	}

	public LocalDate getDtFimCalendarioTurno() {
		return dtFimCalendarioTurno;
	}

	public void setDtFimCalendarioTurno(LocalDate dtFimCalendarioTurno) {
		LocalDate oldValue = this.dtFimCalendarioTurno;
		this.dtFimCalendarioTurno = dtFimCalendarioTurno;
		changeSupport.firePropertyChange("dtFimCalendarioTurno", oldValue, dtFimCalendarioTurno);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	@Override
	public int hashCode() {
		// Derived from the class name and idCalendarioTurno alone, in line with equals.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idCalendarioTurno);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof CalendarioTurno))
			return false;
		CalendarioTurno castedObj = (CalendarioTurno) o;
		// A missing id on either side makes the result false, so an unsaved CalendarioTurno equals
		// only itself.
		if ((this.idCalendarioTurno == null) || (castedObj.getIdCalendarioTurno() == null))
			return false;
		return this.idCalendarioTurno.equals(castedObj.getIdCalendarioTurno());
	}

	@Override
	public String toString() {

		StringBuffer buffer = new StringBuffer();
		buffer.append("[CalendarioTurno:");
		buffer.append(" idCalendarioTurno: ");
		buffer.append(this.idCalendarioTurno);
		buffer.append(" dtInicioCalendarioTurno: ");
		buffer.append(this.dtInicioCalendarioTurno);
		buffer.append(" dtFimCalendarioTurno: ");
		buffer.append(this.dtFimCalendarioTurno);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * Associa os CalendarioTurnoDia informados a esta instancia de CalendarioTurno. Modifica o CalendarioTurno atual para ter os itens em
	 * calendariosDias.
	 */
	public void preencheDias(List<CalendarioTurnoDia> calendariosDias) {

		// Creates the list on first use so that the clear and add steps never meet a null list.
		if (this.calendariosTurnosDias == null) {
			this.calendariosTurnosDias = new ArrayList();
		}
		// remove itens antigos.
		this.getCalendariosTurnosDias().clear();

		// The old items were cleared in place, without the setter, so any holder of the list
		// reference sees the change and no property change event fires. If calendariosDias is this
		// very list, the clear has already emptied it and nothing is added. A null calendariosDias
		// throws NullPointerException here, after the old items are gone.
		for (CalendarioTurnoDia calendarioTurnoDia : calendariosDias) {
			// setar calendario turno do calendario dia
			calendarioTurnoDia.setCalendarioTurno(this);
			// Copies this turno's current usuarioStamp onto each day, so the stamp must be set
			// before the call; a later change to the turno's stamp does not reach the days.
			calendarioTurnoDia.setUsuarioStamp(this.getUsuarioStamp());

			// add no turno
			this.calendariosTurnosDias.add(calendarioTurnoDia);
		}
	}

	/**
	 * Returns the first day entry whose date matches, or null when none does, by a linear scan. A
	 * null day list or a day with a null date throws NullPointerException.
	 */
	public CalendarioTurnoDia getCalendarioTurnoDia(LocalDate localDate) {

		for (CalendarioTurnoDia calendarioTurnoDia : getCalendariosTurnosDias()) {
			// isEqual compares calendar dates by value, so a different LocalDate instance for the
			// same day still matches.
			if (calendarioTurnoDia.getDtCalendarioTurnoDia().isEqual(localDate)) {
				return calendarioTurnoDia;
			}
		}
		return null;
	}
}
