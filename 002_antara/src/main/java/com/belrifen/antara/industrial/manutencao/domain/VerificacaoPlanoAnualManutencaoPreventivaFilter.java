/*
 * Holds the criteria for checking a yearly preventive maintenance plan: company, machine, event
 * group, event, a chosen week with its start and end dates, and a user stamp. Every setter fires a
 * bound property change through one shared PropertyChangeSupport, so attached listeners see each
 * edit. setSemana is the one setter that drives others: it stores the week, then sets dtInicial
 * and dtFinal to that week's bounds, or clears both when the week is null. Read-only getters
 * derive the week number, the year, a week/year label and formatted dates from the stored values.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.ui.usability.SemanaAno;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class VerificacaoPlanoAnualManutencaoPreventivaFilter implements Serializable {
	
	private Empresa empresa;
	private Maquina maquina;
	private GrupoEventoManutencao grupoEventoManutencao;
	private EventoManutencao eventoManutencao;
	private LocalDate semana;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String usuarioStamp;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		// The old-value argument is read before the assignment inside the call runs, so one
		// expression captures the previous value, stores the new one and fires. Every setter here
		// except setSemana uses this form. PropertyChangeSupport sends nothing when both values
		// are equal and non-null.
		changeSupport.firePropertyChange("empresa", this.empresa, this.empresa = empresa);
	}

	public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		changeSupport.firePropertyChange("maquina", this.maquina, this.maquina = maquina);
	}

	public GrupoEventoManutencao getGrupoEventoManutencao() {
		return grupoEventoManutencao;
	}

	public void setGrupoEventoManutencao(GrupoEventoManutencao grupoEventoManutencao) {
		changeSupport.firePropertyChange("grupoEventoManutencao", this.grupoEventoManutencao, this.grupoEventoManutencao = grupoEventoManutencao);
	}

	public EventoManutencao getEventoManutencao() {
		return eventoManutencao;
	}

	public void setEventoManutencao(EventoManutencao eventoManutencao) {
		changeSupport.firePropertyChange("eventoManutencao", this.eventoManutencao, this.eventoManutencao = eventoManutencao);
	}

	public LocalDate getSemana() {
		return semana;
	}

	/** Sets the week and derives its first and last day. */
	public void setSemana(LocalDate semana) {
		LocalDate oldValue = this.semana;
		// The field is stored before the event fires, so a listener that calls getNrSemana or
		// getTxSemanaAno already sees the new week.
		this.semana = semana;
		changeSupport.firePropertyChange("semana", oldValue, semana);
		// The bounds go through their own setters, so each fires its own event after the semana
		// event.
		if(null != semana){
			SemanaAno semanaAno = SemanaAno.fromLocalDate(semana);
			setDtInicial(semanaAno.getDtInicial());
			setDtFinal(semanaAno.getDtFinal());
		}
		else{
			// A cleared week does not leave the previous range behind.
			setDtInicial(null);
			setDtFinal(null);
		}
	}
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		changeSupport.firePropertyChange("dtInicial", this.dtInicial, this.dtInicial = dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
	}

	public void setDtFinal(LocalDate dtFinal) {
		changeSupport.firePropertyChange("dtFinal", this.dtFinal, this.dtFinal = dtFinal);
	}
	
	public Integer getNrSemana(){
		return (getSemana() == null) ? null : DateUtils.buscaNrSemanaAno(getSemana());
	}
	
	public Integer getNrAno(){
		return (getSemana() == null) ? null : Integer.valueOf(getSemana().getYear());
	}
	
	public String getTxSemanaAno() {
		// Joins the week number and the year with a slash, so week 7 gives "7/" followed by the
		// year of the stored date.
		return getNrSemana()+"/"+getNrAno();
	}
	
	public String getDtInicialFormatted(){
		// Null when no date is set; otherwise uses Joda's short-date printer, so the text follows
		// the default locale.
		return (getDtInicial() == null) ? null : DateTimeFormat.shortDate().print(getDtInicial());
	}
	
	public String getDtFinalFormatted(){
		return (getDtFinal() == null) ? null : DateTimeFormat.shortDate().print(getDtFinal());
	}

}
