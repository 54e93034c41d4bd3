/*
 * Bound-property bean for a report filter holding an empresa, a dtAtual, a dtInicio to dtFinal
 * range, the cdTipoOperacao and cdPortador codes, a tipoRelatorio choice and three IndiceEconomico
 * references. Each setter keeps the old value, stores the new one and fires a PropertyChangeEvent
 * named after the field through one changeSupport. The two code strings start as empty strings
 * rather than null, so a newly built filter returns blank codes.
 */
package com.belrifen.antara.financeiro.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class MovimentacaoFinanceiraPorTipoOperacaoFilter implements Serializable {
	
	private Empresa empresa;
	
	private LocalDate dtAtual;
	
	private LocalDate dtInicio;
	
	private LocalDate dtFinal;
	
	/**
	 * Because the field starts as "", a first setCdTipoOperacao("") fires nothing, since the old
	 * and new values are equal and non-null. Setting null, by contrast, fires an event with "" as
	 * the old value.
	 */
	private String cdTipoOperacao = "";
	
	/**
	 * Held as a String, with the same empty-string start and event rule as cdTipoOperacao.
	 */
	private String cdPortador = "";
	
	private AnaliticoSintetico tipoRelatorio;
	
	/**
	 * Each of the three IndiceEconomico fields has its own property name, so a listener can tell
	 * which one changed from PropertyChangeEvent.getPropertyName.
	 */
	private IndiceEconomico indiceEconomicoFiltro;
	
	private IndiceEconomico indiceEconomicoApresentacao;
	
	private IndiceEconomico indiceEconomicoEmpresa;
	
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
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue,this.empresa);
	}

	/**
	 * dtAtual is a single date, independent of the dtInicio and dtFinal range; nothing here
	 * derives one from the other.
	 */
	public void setDtAtual(LocalDate dtAtual) {
		Object oldValue = this.dtAtual;
		this.dtAtual = dtAtual;
		changeSupport.firePropertyChange("dtAtual",oldValue,this.dtAtual);
	}

	public LocalDate getDtAtual() {
		return dtAtual;
	}

	public LocalDate getDtInicio() {
		return dtInicio;
	}

	/**
	 * Nothing ties dtInicio to dtFinal: either may be null or out of order.
	 */
	public void setDtInicio(LocalDate dtInicio) {
		Object oldValue = this.dtInicio;
		this.dtInicio = dtInicio;
		changeSupport.firePropertyChange("dtInicio",oldValue,this.dtInicio);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal",oldValue,this.dtFinal);
	}

	public String getCdTipoOperacao() {
		return cdTipoOperacao;
	}

	/**
	 * The event uses the field name "cdTipoOperacao", which keeps name-bound listeners working.
	 */
	public void setCdTipoOperacao(String cdTipoOperacao) {
		Object oldValue = this.cdTipoOperacao;
		this.cdTipoOperacao = cdTipoOperacao;
		changeSupport.firePropertyChange("cdTipoOperacao",oldValue,this.cdTipoOperacao);
	}

	public String getCdPortador() {
		return cdPortador;
	}

	public void setCdPortador(String cdPortador) {
		Object oldValue = this.cdPortador;
		this.cdPortador = cdPortador;
		changeSupport.firePropertyChange("cdPortador",oldValue,this.cdPortador);
	}
	
	

	
	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}




	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		Object oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		changeSupport.firePropertyChange("indiceEconomicoFiltro",oldValue,this.indiceEconomicoFiltro);
	}




	public IndiceEconomico getIndiceEconomicoApresentacao() {
		return indiceEconomicoApresentacao;
	}




	public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
		Object oldValue = this.indiceEconomicoApresentacao;
		this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
		changeSupport.firePropertyChange("indiceEconomicoApresentacao",oldValue,this.indiceEconomicoApresentacao);
	}




	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}




	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		Object oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		changeSupport.firePropertyChange("indiceEconomicoEmpresa",oldValue,this.indiceEconomicoEmpresa);
	}




	public AnaliticoSintetico getTipoRelatorio() {
		return tipoRelatorio;
	}




	/**
	 * Enum constants compare by identity, so only a change to a different AnaliticoSintetico
	 * constant, or a switch to or from null, reaches listeners.
	 */
	public void setTipoRelatorio(AnaliticoSintetico tipoRelatorio) {
		Object oldValue = this.tipoRelatorio;
		this.tipoRelatorio = tipoRelatorio;
		changeSupport.firePropertyChange("tipoRelatorio",oldValue,this.tipoRelatorio);
	}
	
	
	
	
	
}
