/*
 * Holds one set of shift values together with two lists, one of CalendarioTurnoDia and one of
 * PontoProgramacaoCapacidadeDia. The shift values are a date, start and end times and day numbers,
 * capacity, minutes, efficiency and productive-time percentages, interval minutes and times, a
 * user stamp and a SimNao flag. Every setter stores the given value and then reports the change
 * through one shared PropertyChangeSupport, so bound listeners see each assignment. The two add
 * methods build their list on first use through the matching setter and append to it afterwards.
 * Nothing here copies values between the single fields and the list entries.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.antara.enums.SimNao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class CalendarioTurnoDiaEmLote implements Serializable {
	/**
	 * Stored by reference: the setter keeps the caller's list and the getter hands back the same
	 * object, so changes made through either side are shared and fire no event.
	 */
	private List<CalendarioTurnoDia> calendariosTurnosDias;
	private List<PontoProgramacaoCapacidadeDia> pontosProgramacoesCapacidadeDias;
	
	/**
	 * A Joda-Time LocalDate, so it carries no time of day or zone, unlike the java.util.Date hour
	 * fields below.
	 */
	private LocalDate dtCalendarioTurnoDia;
	private Date hrInicio;
	private Date hrFim;
	/**
	 * Day numbers are kept as strings; no parsing or range check happens in this class.
	 */
	private String nrDiaInicio;
	private String nrDiaFim;
	private Double qtCapacidade;
	private Integer qtMinutos;
	/**
	 * Stored as given; nothing in this class scales or checks it, while DiaProducao's calculation
	 * divides its field of the same name by 100.
	 */
	private Double peEficiencia;
	private Double peTempoProdutivo;
	private Integer qtMinutosIntervalo;
	private Date hrIntervaloInicial;
	private Date hrIntervaloFinal;
	private String usuarioStamp;
	/**
	 * Only its own accessor pair reads or writes this flag; no other method here looks at it.
	 */
	private SimNao dmAlterado;

	/**
	 * One support instance per bean, created with this bean as the event source; every setter
	 * below fires through it, and PropertyChangeSupport is itself serializable, so it travels with
	 * the bean.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here hear every property of the bean; no per-property registration is
	 * offered.
	 */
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
		Object oldValue = this.calendariosTurnosDias;
		
		this.calendariosTurnosDias = calendariosTurnosDias;
		
		// firePropertyChange skips the event only when old and new are equal and non-null, so
		// replacing a list with an equal list (two empty lists, for instance) stays silent while
		// null over null still fires.
		changeSupport.firePropertyChange("calendariosTurnosDias", oldValue, this.calendariosTurnosDias);
	}

	public LocalDate getDtCalendarioTurnoDia() {
		return dtCalendarioTurnoDia;
	}

	public void setDtCalendarioTurnoDia(LocalDate dtCalendarioTurnoDia) {
		Object oldValue = this.dtCalendarioTurnoDia;
		
		this.dtCalendarioTurnoDia = dtCalendarioTurnoDia;
		
		changeSupport.firePropertyChange("dtCalendarioTurnoDia", oldValue, this.dtCalendarioTurnoDia);
	}

	public Date getHrInicio() {
		return hrInicio;
	}

	public void setHrInicio(Date hrInicio) {
		Object oldValue = this.hrInicio;
		this.hrInicio = hrInicio;
		changeSupport.firePropertyChange("hrInicio", oldValue, this.hrInicio);
	}

	public Date getHrFim() {
		return hrFim;
	}

	public void setHrFim(Date hrFim) {
		Object oldValue = this.hrFim;
		this.hrFim = hrFim;
		changeSupport.firePropertyChange("hrFim", oldValue, this.hrFim);
	}

	public String getNrDiaInicio() {
		return nrDiaInicio;
	}

	public void setNrDiaInicio(String nrDiaInicio) {
		Object oldValue = this.nrDiaInicio;
		this.nrDiaInicio = nrDiaInicio;
		changeSupport.firePropertyChange("nrDiaInicio", oldValue, this.nrDiaInicio);
	}

	public String getNrDiaFim() {
		return nrDiaFim;
	}

	public void setNrDiaFim(String nrDiaFim) {
		Object oldValue = this.nrDiaFim;
		this.nrDiaFim = nrDiaFim;
		changeSupport.firePropertyChange("nrDiaFim", oldValue, this.nrDiaFim);
	}

	public Double getQtCapacidade() {
		return qtCapacidade;
	}

	public void setQtCapacidade(Double qtCapacidade) {
		Object oldValue = this.qtCapacidade;
		this.qtCapacidade = qtCapacidade;
		changeSupport.firePropertyChange("qtCapacidade", oldValue, this.qtCapacidade);
	}

	public Integer getQtMinutos() {
		return qtMinutos;
	}

	public void setQtMinutos(Integer qtMinutos) {
		Object oldValue = this.qtMinutos;
		this.qtMinutos = qtMinutos;
		changeSupport.firePropertyChange("qtMinutos", oldValue, this.qtMinutos);
	}

	public Double getPeEficiencia() {
		return peEficiencia;
	}

	public void setPeEficiencia(Double peEficiencia) {
		Object oldValue = this.peEficiencia;
		this.peEficiencia = peEficiencia;
		changeSupport.firePropertyChange("peEficiencia", oldValue, this.peEficiencia);
	}

	public Double getPeTempoProdutivo() {
		return peTempoProdutivo;
	}

	public void setPeTempoProdutivo(Double peTempoProdutivo) {
		Object oldValue = this.peTempoProdutivo;
		this.peTempoProdutivo = peTempoProdutivo;
		changeSupport.firePropertyChange("peTempoProdutivo", oldValue, this.peTempoProdutivo);
	}

	public Integer getQtMinutosIntervalo() {
		return qtMinutosIntervalo;
	}

	public void setQtMinutosIntervalo(Integer qtMinutosIntervalo) {
		Object oldValue = this.qtMinutosIntervalo;
		this.qtMinutosIntervalo = qtMinutosIntervalo;
		changeSupport.firePropertyChange("qtMinutosIntervalo", oldValue, this.qtMinutosIntervalo);
	}

	public Date getHrIntervaloInicial() {
		return hrIntervaloInicial;
	}

	public void setHrIntervaloInicial(Date hrIntervaloInicial) {
		Object oldValue = this.hrIntervaloInicial;
		this.hrIntervaloInicial = hrIntervaloInicial;
		changeSupport.firePropertyChange("hrIntervaloInicial", oldValue, this.hrIntervaloInicial);
	}

	public Date getHrIntervaloFinal() {
		return hrIntervaloFinal;
	}

	public void setHrIntervaloFinal(Date hrIntervaloFinal) {
		Object oldValue = this.hrIntervaloFinal;
		this.hrIntervaloFinal = hrIntervaloFinal;
		changeSupport.firePropertyChange("hrIntervaloFinal", oldValue, this.hrIntervaloFinal);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}

	public SimNao getDmAlterado() {
		return dmAlterado;
	}

	public void setDmAlterado(SimNao dmAlterado) {
		Object oldValue = this.dmAlterado;
		this.dmAlterado = dmAlterado;
		changeSupport.firePropertyChange("dmAlterado", oldValue, this.dmAlterado);
	}
	
	public List<PontoProgramacaoCapacidadeDia> getPontosProgramacoesCapacidadeDias() {
		return pontosProgramacoesCapacidadeDias;
	}

	public void setPontosProgramacoesCapacidadeDias(List<PontoProgramacaoCapacidadeDia> pontosProgramacoesCapacidadeDias) {
		Object oldValue = this.pontosProgramacoesCapacidadeDias;
		
		this.pontosProgramacoesCapacidadeDias = pontosProgramacoesCapacidadeDias;
		
		changeSupport.firePropertyChange("pontosProgramacoesCapacidadeDias", oldValue, this.pontosProgramacoesCapacidadeDias);
	}
	
	/**
	 * Creates the list lazily: on the first call the field is null, so the setter installs an
	 * empty ArrayList and fires one event from null to that list, and the entry is then appended
	 * directly, which fires nothing. Example: two calls on a fresh bean give one event and a list
	 * of size two. A list set from outside must support add, or this call throws whatever that
	 * list throws.
	 */
	public void addCalendarioTurnoDia(CalendarioTurnoDia calendarioTurnoDia) {
		if( getCalendariosTurnosDias() == null) {
			setCalendariosTurnosDias(new ArrayList<CalendarioTurnoDia>());
		}
		
		getCalendariosTurnosDias().add(calendarioTurnoDia);
	}
	
	/**
	 * Same lazy pattern as addCalendarioTurnoDia for the second list; the fresh ArrayList accepts
	 * null entries, and repeated entries are appended again rather than merged.
	 */
	public void addPontoProgramacaoCapacidadeDia(PontoProgramacaoCapacidadeDia pontoProgramacaoCapacidadeDia) {
		if( getPontosProgramacoesCapacidadeDias() == null) {
			setPontosProgramacoesCapacidadeDias(new ArrayList<PontoProgramacaoCapacidadeDia>());
		}
		
		getPontosProgramacoesCapacidadeDias().add(pontoProgramacaoCapacidadeDia);
	}
}
