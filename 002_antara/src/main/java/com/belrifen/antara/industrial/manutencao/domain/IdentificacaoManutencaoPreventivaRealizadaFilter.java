/*
 * Carries the criteria for looking up preventive maintenance that was carried out: company,
 * machine, event group, a single event, a date range and the stamp of the user making the query.
 * Each setter replaces its field and then fires a property change to the listeners registered on
 * the bean, so form fields bound to it stay current. The two formatted readers turn the ends of
 * the range into short locale dates for display and return null when a bound is unset.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class IdentificacaoManutencaoPreventivaRealizadaFilter implements Serializable {

	private Empresa empresa;
	
	private Maquina maquina;
	
	private GrupoEventoManutencao grupoEventoManutencao;
	
	private EventoManutencao eventoManutencao;
	
	/**
	 * The range bounds are independent: nothing here checks that dtInicial comes before dtFinal,
	 * and either one may stay null.
	 */
	private LocalDate dtInicial;
	
	private LocalDate dtFinal;
	
	private String usuarioStamp;
	

	/**
	 * Every setter here fires through this support; an event is skipped when the old and new
	 * values are equal and non-null.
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

	public void setGrupoEventoManutencao(GrupoEventoManutencao grupoEventoManutencao) {
		GrupoEventoManutencao oldGrupoEventoManutencao = this.grupoEventoManutencao;
		this.grupoEventoManutencao = grupoEventoManutencao;
		changeSupport.firePropertyChange("grupoEventoManutencao", oldGrupoEventoManutencao, grupoEventoManutencao);
	}

	public EventoManutencao getEventoManutencao() {
		return eventoManutencao;
	}

	public void setEventoManutencao(EventoManutencao eventoManutencao) {
		EventoManutencao oldEventoManutencao = this.eventoManutencao;
		this.eventoManutencao = eventoManutencao;
		changeSupport.firePropertyChange("eventoManutencao", oldEventoManutencao, eventoManutencao);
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

	/**
	 * Uses the same store-then-fire order as the other setters: the field is already updated when
	 * listeners run, so a listener that calls getUsuarioStamp sees the new value.
	 */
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
	
	
	/**
	 * Prints with the default locale's short date style; null when no dtInicial is set.
	 */
	public String getDtInicialFormatted(){
		
		return (getDtInicial() == null) ? null : DateTimeFormat.shortDate().print(getDtInicial());

	}
	
	/**
	 * Uses the same null handling and short date style as getDtInicialFormatted, applied to the
	 * end of the range.
	 */
	public String getDtFinalFormatted(){
		
		return (getDtFinal() == null) ? null : DateTimeFormat.shortDate().print(getDtFinal());

	}
}
