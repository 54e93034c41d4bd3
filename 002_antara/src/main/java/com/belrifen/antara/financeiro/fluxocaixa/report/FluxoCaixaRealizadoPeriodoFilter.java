/*
 * Bean of report criteria (date range, company and account selections, period type, three economic
 * indices and a yes/no option) that notifies registered listeners whenever a property is set.
 * Every setter stores the new value first and only then fires a PropertyChangeEvent named after
 * the field. A listener that reads the getter inside its callback therefore already sees the new
 * value.
 */
package com.belrifen.antara.financeiro.fluxocaixa.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class FluxoCaixaRealizadoPeriodoFilter implements Serializable {

	/**
	 * This bean is the event source, and PropertyChangeSupport skips the event when the old and
	 * new values are equal and non-null, so setting the same value again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * Listeners registered here are notified of every property below; this class offers no
	 * registration for a single property.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}
	
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * The company and account selections are plain strings, stored as given with no parsing or
	 * validation in this class.
	 */
	private String cdsEmpresas;
	private TipoPeriodoFluxoCaixa periodo;
	/**
	 * Three separate index selections, each reported under its own property name.
	 */
	private IndiceEconomico indiceEconomicoApresentacao;
	private IndiceEconomico indiceEconomicoFiltro;
	private IndiceEconomico indiceEconomicoEmpresa;
	private SimNao contasFluxosOutras;
	private String nrsContasCorrentes;
	
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	/**
	 * The old value is captured before assignment so that the event carries both values; every
	 * setter below repeats this pattern.
	 */
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	public String getCdsEmpresas() {
		return cdsEmpresas;
	}
	public void setCdsEmpresas(String cdsEmpresas) {
		String oldValue = this.cdsEmpresas;
		this.cdsEmpresas = cdsEmpresas;
		changeSupport.firePropertyChange("cdsEmpresas", oldValue, cdsEmpresas);
	}
	public TipoPeriodoFluxoCaixa getPeriodo() {
		return periodo;
	}
	/**
	 * Changes are reported under the name periodo, which is the name listeners must match.
	 */
	public void setPeriodo(TipoPeriodoFluxoCaixa periodo) {
		TipoPeriodoFluxoCaixa oldValue = this.periodo;
		this.periodo = periodo;
		changeSupport.firePropertyChange("periodo", oldValue, periodo);
	}
	public IndiceEconomico getIndiceEconomicoApresentacao() {
		return indiceEconomicoApresentacao;
	}
	public void setIndiceEconomicoApresentacao(IndiceEconomico indiceEconomicoApresentacao) {
		IndiceEconomico oldValue = this.indiceEconomicoApresentacao;
		this.indiceEconomicoApresentacao = indiceEconomicoApresentacao;
		changeSupport.firePropertyChange("indiceEconomicoApresentacao", oldValue, indiceEconomicoApresentacao);
	}
	public IndiceEconomico getIndiceEconomicoFiltro() {
		return indiceEconomicoFiltro;
	}
	public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
		IndiceEconomico oldValue = this.indiceEconomicoFiltro;
		this.indiceEconomicoFiltro = indiceEconomicoFiltro;
		changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
	}
	public SimNao getContasFluxosOutras() {
		return contasFluxosOutras;
	}
	/**
	 * The SimNao value is stored as given; null is accepted and reported like any other change.
	 */
	public void setContasFluxosOutras(SimNao contasFluxosOutras) {
		SimNao oldValue = this.contasFluxosOutras;
		this.contasFluxosOutras = contasFluxosOutras;
		changeSupport.firePropertyChange("contasFluxosOutras", oldValue, contasFluxosOutras);
	}
	public String getNrsContasCorrentes() {
		return nrsContasCorrentes;
	}
	public void setNrsContasCorrentes(String nrsContasCorrentes) {
		String oldValue = this.nrsContasCorrentes;
		this.nrsContasCorrentes = nrsContasCorrentes;
		changeSupport.firePropertyChange("nrsContasCorrentes", oldValue, nrsContasCorrentes);
	}
	public IndiceEconomico getIndiceEconomicoEmpresa() {
		return indiceEconomicoEmpresa;
	}
	public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
		IndiceEconomico oldValue = this.indiceEconomicoEmpresa;
		this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
		changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
	}
	
	
	
}
