/*
 * Holds a sector calendar's id, owning company, PontoProgramacao, validity dates, situation code,
 * audit stamp and CalendarioTurno list as a serializable bean. Each setter stores the new value
 * and then reports the old and new values to registered PropertyChangeListeners through one shared
 * PropertyChangeSupport. Equality and hashing rest only on idCalendarioSetor. Two helpers classify
 * the PontoProgramacao by its type code.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Calendario de funcionamento de um PontoProgramacao. Informa todos os dias ([{@link CalendarioTurno}]{@link CalendarioTurnoDia}).
 */
@SuppressWarnings("serial")
public class CalendarioSetor implements Serializable {

	private Integer idCalendarioSetor;

	private Empresa empresa;

	private PontoProgramacao pontoProgramacao;

	private LocalDate dtInicioCalendario;

	private LocalDate dtFimCalendario;

	private String dmSituacao;

	private Date dataStamp;

	private String usuarioStamp;

	private List<CalendarioTurno> calendariosTurnos;

	/**
	 * Not transient, so it is serialized with the bean; PropertyChangeSupport writes out only the
	 * listeners that are themselves serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public List<CalendarioTurno> getCalendariosTurnos() {
		return calendariosTurnos;
	}

	public void setCalendariosTurnos(List<CalendarioTurno> calendariosTurnos) {
		List<CalendarioTurno> oldValue = this.calendariosTurnos;
		this.calendariosTurnos = calendariosTurnos;
		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null, so setting the same list again notifies nobody.
		changeSupport.firePropertyChange("calendariosTurnos", oldValue, calendariosTurnos);
	}

	public Integer getIdCalendarioSetor() {
		return idCalendarioSetor;
	}

	public void setIdCalendarioSetor(Integer idCalendarioSetor) {
		Integer oldValue = this.idCalendarioSetor;
		this.idCalendarioSetor = idCalendarioSetor;
		changeSupport.firePropertyChange("idCalendarioSetor", oldValue, idCalendarioSetor);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public PontoProgramacao getPontoProgramacao() {
		return pontoProgramacao;
	}

	public void setPontoProgramacao(PontoProgramacao pontoProgramacao) {
		PontoProgramacao oldValue = this.pontoProgramacao;
		this.pontoProgramacao = pontoProgramacao;
		changeSupport.firePropertyChange("pontoProgramacao", oldValue, pontoProgramacao);
	}

	public LocalDate getDtInicioCalendario() {
		return dtInicioCalendario;
	}

	public void setDtInicioCalendario(LocalDate dtInicioCalendario) {
		LocalDate oldValue = this.dtInicioCalendario;
		this.dtInicioCalendario = dtInicioCalendario;
		changeSupport.firePropertyChange("dtInicioCalendario", oldValue, dtInicioCalendario);
	}

	public LocalDate getDtFimCalendario() {
		return dtFimCalendario;
	}

	public void setDtFimCalendario(LocalDate dtFimCalendario) {
		LocalDate oldValue = this.dtFimCalendario;
		this.dtFimCalendario = dtFimCalendario;
		changeSupport.firePropertyChange("dtFimCalendario", oldValue, dtFimCalendario);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	@Override
	public int hashCode() {
		// Combines the class name and the id through BeanUtils, in step with equals, which also
		// looks only at the id.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idCalendarioSetor);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof CalendarioSetor))
			return false;
		CalendarioSetor castedObj = (CalendarioSetor) o;
		// An instance without an id equals no instance but itself, so two unsaved calendars with
		// identical data stay distinct.
		if ((this.idCalendarioSetor == null) || (castedObj.getIdCalendarioSetor() == null))
			return false;
		// The type check uses instanceof, so a subclass instance with the same id counts as equal.
		return this.idCalendarioSetor.equals(castedObj.getIdCalendarioSetor());
	}

	/**
	 * retorna true se o tipo de PontoProgramacao tiver a programacao por minutos.
	 */
	public boolean isPontoProgramacaoByMinutes() {
		// Calls equals on the stored code, so a null pontoProgramacao or a null code throws
		// NullPointerException instead of returning false.
		return this.getPontoProgramacao().getDmTipoProgramacao().equals("4");
	}

	/**
	 * retorna true se o tipo de PontoProgramacao tiver a programacao por quantidade em kilos.
	 */
	public boolean isPontoProgramacaoByKilos() {
		// Compares against a different literal than isPontoProgramacaoByMinutes, so at most one of
		// the two helpers returns true for a given code.
		return this.getPontoProgramacao().getDmTipoProgramacao().equals("3");
	}

	@Override
	public String toString() {

		// Prints only the id, dates, situation and audit fields; empresa, pontoProgramacao and the
		// turno list are left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[CalendarioSetor:");
		buffer.append("idCalendarioSetor:");
		buffer.append(this.idCalendarioSetor);
		buffer.append(" dtInicioCalendario: ");
		buffer.append(this.dtInicioCalendario);
		buffer.append(" dtFimCalendario: ");
		buffer.append(this.dtFimCalendario);
		buffer.append(" dmSituacao: ");
		buffer.append(this.dmSituacao);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
