/*
 * Holds the search criteria for generating maintenance service orders from plan items, as a
 * JavaBean whose setters mostly announce changes through PropertyChangeSupport so that bound
 * screen fields stay in sync. The semana date drives the period: setting it derives dtInicial and
 * dtFinal from the week that contains it. The week number and year readers are computed from that
 * date each time they are called. The week range and OS number range fields and the id list are
 * plain holders that fire no events. A listener receives only the changes made after it is added
 * through addPropertyChangeListener.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.ui.usability.SemanaAno;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class GeracaoOsManutencaoPlanoItemFilter implements Serializable {

	private Empresa empresa;

	private Maquina maquina;
	
	private GrupoEventoManutencao grupoEventoManutencao;
	
	private LocalDate semana;
	
	private LocalDate dtInicial;
	
	private LocalDate dtFinal;
	
	private String usuarioStamp;
	
	
	
	/**
	 * The week-number bounds are kept apart from semana; setting them changes neither the dates
	 * nor notifies any listener.
	 */
	private Integer semanaInicial;
	private Integer semanaFinal;
	
	
	/**
	 * Service order number range; its setters fire no change event, so bound fields are not told
	 * when these values change in code.
	 */
	private Integer nrInicialOS;
	private Integer nrFinalOS;
	
	
	
	private List<Integer> idsOs;
	

	/**
	 * Every firing setter shares this support; PropertyChangeSupport skips the event when old and
	 * new values are equal and non-null, so setting the same value again is silent.
	 */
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
		Empresa oldEmpresa = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldEmpresa, empresa);
	}

	public Maquina getMaquina() {
		return maquina;
	}

	public void setMaquina(Maquina maquina) {
		Maquina oldMaquina = this.maquina;
		this.maquina = maquina;
		changeSupport.firePropertyChange("maquina", oldMaquina, maquina);
	}

	public GrupoEventoManutencao getGrupoEventoManutencao() {
		return grupoEventoManutencao;
	}

	public void setGrupoEventoManutencao(
			GrupoEventoManutencao grupoEventoManutencao) {
		GrupoEventoManutencao oldGrupoEventoManutencao = this.grupoEventoManutencao;
		this.grupoEventoManutencao = grupoEventoManutencao;
		changeSupport.firePropertyChange("grupoEventoManutencao",
				oldGrupoEventoManutencao, grupoEventoManutencao);
	}
	
	
	public LocalDate getSemana() {
		return semana;
	}

	/**
	 * Fires the semana event first, and then the two date setters fire their own events, so
	 * listeners see the week change before the derived range. A null week clears both dates
	 * instead of keeping the last range.
	 */
	public void setSemana(LocalDate semana) {
		LocalDate oldValue = this.semana;
		this.semana = semana;
		changeSupport.firePropertyChange("semana", oldValue, semana);
		if (semana != null) {
			// SemanaAno supplies the first and last day of the week that contains the given date,
			// and those become the filter's range.
			SemanaAno semanaAno = SemanaAno.fromLocalDate(semana);
			this.setDtInicial(semanaAno.getDtInicial());
			this.setDtFinal(semanaAno.getDtFinal());
		} else {
			this.setDtInicial(null);
			this.setDtFinal(null);
		}
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldDtInicial = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldDtInicial, dtInicial);
	}

	
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		 String oldUsuarioStamp  = this. usuarioStamp;
		 this. usuarioStamp= usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldUsuarioStamp,usuarioStamp);
		
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldDtFinal = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldDtFinal, dtFinal);
	}

	public Integer getNrInicialOS() {
		return nrInicialOS;
	}

	public void setNrInicialOS(Integer nrInicialOS) {
		this.nrInicialOS = nrInicialOS;
	}

	public Integer getNrFinalOS() {
		return nrFinalOS;
	}

	public void setNrFinalOS(Integer nrFinalOS) {
		this.nrFinalOS = nrFinalOS;
	}

	public List<Integer> getIdsOs() {
		return idsOs;
	}

	/**
	 * Keeps the caller's list object itself, so later changes to that list show through the
	 * filter.
	 */
	public void setIdsOs(List<Integer> idsOs) {
		this.idsOs = idsOs;
	}
	
	/**
	 * Returns null when no week is chosen; otherwise it returns what DateUtils.buscaNrSemanaAno
	 * gives for the semana date.
	 */
	public Integer getNrSemana(){
		
		return getSemana() == null ? null : com.belrifen.antara.util.compartilhado.DateUtils.buscaNrSemanaAno(getSemana());
		
	}
	
	
	/**
	 * Calendar year of the semana date itself, or null when no week is set.
	 */
	public Integer getNrAno(){
		return getSemana() == null ? null : getSemana().getYear();
	}
	
	
	/**
	 * Left-pads to two characters with zeros, so week 5 reads "05" and week 12 stays "12".
	 */
	public String getNrSemanaFormatted(){
		
		Integer nrSemana = getNrSemana();
		return StringUtils.leftPad(String.valueOf(nrSemana), 2, "0");
	}

	public void setSemanaInicial(Integer semanaInicial) {
		this.semanaInicial = semanaInicial;
	}

	public void setSemanaFinal(Integer semanaFinal) {
		this.semanaFinal = semanaFinal;
	}

	public Integer getSemanaFinal() {
		return semanaFinal;
	}

	public Integer getSemanaInicial() {
		return semanaInicial;
	}

	
	
	

}
