/*
 * Holds the parameters for an accounting result report as a serializable JavaBean. Each setter
 * stores the new value and then reports the property name, old value and new value to any
 * registered PropertyChangeListener, so a bound form can react to edits. The year and month fields
 * are also turned into date bounds: the first day of the year and the last day of the chosen
 * month, for both the chosen year and the year before, built through DateUtils. Those derived
 * getters unbox nrAno and nrMes, so both must be set before they are called, or a
 * NullPointerException is thrown.
 */
package com.belrifen.antara.contabil.pressuposto.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ContaContabil;
import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ContabilidadeResultadoRepFilter implements Serializable {

	private Empresa empresa;
	private IndiceEconomico indiceEconomico;
	private TipoPlano tipoPlano;
	private GrupoPressuposto grupoPressuposto;
	private Integer nrAno;
	private Integer nrMes;
	private Integer nrNivel;
	private Integer nrDiasUteisAno;
	private Integer nrDiasUteisMes;
	private Integer nrDiasUteisPeriodo;
	/**
	 * Kept apart from indiceEconomico; nothing in this class copies or checks one against the
	 * other.
	 */
	private Double vlIndiceEconomico;
	/**
	 * Free text with no validation here; any string, or null, is accepted.
	 */
	private String dmOpcaoRelatorio;
	private AnaliticoSintetico dmLayout;
	private ContaContabil contaContabilReceita;
	private ContaContabil contaContabilDespesa;

	/**
	 * Uses this filter as the event source; PropertyChangeSupport sends no event when the old and
	 * new values are equal and non-null.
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
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public TipoPlano getTipoPlano() {
		return tipoPlano;
	}

	public void setTipoPlano(TipoPlano tipoPlano) {
		Object oldValue = this.tipoPlano;
		this.tipoPlano = tipoPlano;
		changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);
	}

	public GrupoPressuposto getGrupoPressuposto() {
		return grupoPressuposto;
	}

	public void setGrupoPressuposto(GrupoPressuposto grupoPressuposto) {
		Object oldValue = this.grupoPressuposto;
		this.grupoPressuposto = grupoPressuposto;
		changeSupport.firePropertyChange("grupoPressuposto", oldValue, grupoPressuposto);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	/**
	 * Plain subtraction on the unboxed year, so nrAno 2024 gives 2023 and a null nrAno throws
	 * NullPointerException.
	 */
	public Integer getNrAnoAnterior() {
		return nrAno - 1;
	}

	/**
	 * Builds January 1 of the previous year and passes it to DateUtils.primeiroDiaAnoLocalDate.
	 */
	public LocalDate getPrimeiroDiaAnoAnterior() {
		return DateUtils.primeiroDiaAnoLocalDate(new LocalDate(getNrAnoAnterior(), 1, 1));
	}

	/**
	 * Builds day 1 of month nrMes in the previous year for DateUtils.ultimoDiaMesLocalDate; with
	 * nrAno 2024 and nrMes 3 the input is year 2023, month 3, day 1, and a month outside 1 to 12
	 * makes Joda's LocalDate constructor throw.
	 */
	public LocalDate getUltimoDiaAnoMesAnterior() {
		return DateUtils.ultimoDiaMesLocalDate(new LocalDate(getNrAnoAnterior(), getNrMes(), 1));
	}

	/**
	 * Same as the previous-year bound, but for nrAno itself.
	 */
	public LocalDate getPrimeiroDiaAno() {
		return DateUtils.primeiroDiaAnoLocalDate(new LocalDate(getNrAno(), 1, 1));
	}

	/**
	 * Day 1 of month nrMes in nrAno, handed to DateUtils.ultimoDiaMesLocalDate; a null year or
	 * month fails on unboxing.
	 */
	public LocalDate getUltimoDiaAnoMes() {
		return DateUtils.ultimoDiaMesLocalDate(new LocalDate(getNrAno(), getNrMes(), 1));
	}

	/**
	 * Only an "nrAno" event is fired, although all four derived date getters change with it;
	 * listeners wanting those dates must watch nrAno and nrMes.
	 */
	public void setNrAno(Integer nrAno) {
		Object oldValue = this.nrAno;
		this.nrAno = nrAno;
		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public Integer getNrMes() {
		return nrMes;
	}

	public void setNrMes(Integer nrMes) {
		Object oldValue = this.nrMes;
		this.nrMes = nrMes;
		changeSupport.firePropertyChange("nrMes", oldValue, nrMes);
	}

	public Integer getNrNivel() {
		return nrNivel;
	}

	public void setNrNivel(Integer nrNivel) {
		Object oldValue = this.nrNivel;
		this.nrNivel = nrNivel;
		changeSupport.firePropertyChange("nrNivel", oldValue, nrNivel);
	}

	public Integer getNrDiasUteisAno() {
		return nrDiasUteisAno;
	}

	public void setNrDiasUteisAno(Integer nrDiasUteisAno) {
		Object oldValue = this.nrDiasUteisAno;
		this.nrDiasUteisAno = nrDiasUteisAno;
		changeSupport.firePropertyChange("nrDiasUteisAno", oldValue, nrDiasUteisAno);
	}

	public Integer getNrDiasUteisMes() {
		return nrDiasUteisMes;
	}

	public void setNrDiasUteisMes(Integer nrDiasUteisMes) {
		Object oldValue = this.nrDiasUteisMes;
		this.nrDiasUteisMes = nrDiasUteisMes;
		changeSupport.firePropertyChange("nrDiasUteisMes", oldValue, nrDiasUteisMes);
	}

	public Integer getNrDiasUteisPeriodo() {
		return nrDiasUteisPeriodo;
	}

	public void setNrDiasUteisPeriodo(Integer nrDiasUteisPeriodo) {
		Object oldValue = this.nrDiasUteisPeriodo;
		this.nrDiasUteisPeriodo = nrDiasUteisPeriodo;
		changeSupport.firePropertyChange("nrDiasUteisPeriodo", oldValue, nrDiasUteisPeriodo);
	}

	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}

	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		Object oldValue = this.vlIndiceEconomico;
		this.vlIndiceEconomico = vlIndiceEconomico;
		changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, vlIndiceEconomico);
	}

	public String getDmOpcaoRelatorio() {
		return dmOpcaoRelatorio;
	}

	public void setDmOpcaoRelatorio(String dmOpcaoRelatorio) {
		Object oldValue = this.dmOpcaoRelatorio;
		this.dmOpcaoRelatorio = dmOpcaoRelatorio;
		changeSupport.firePropertyChange("dmOpcaoRelatorio", oldValue, dmOpcaoRelatorio);
	}

	public AnaliticoSintetico getDmLayout() {
		return dmLayout;
	}

	public void setDmLayout(AnaliticoSintetico dmLayout) {
		Object oldValue = this.dmLayout;
		this.dmLayout = dmLayout;
		changeSupport.firePropertyChange("dmLayout", oldValue, dmLayout);
	}

	public ContaContabil getContaContabilReceita() {
		return contaContabilReceita;
	}

	public void setContaContabilReceita(ContaContabil contaContabilReceita) {
		Object oldValue = this.contaContabilReceita;
		this.contaContabilReceita = contaContabilReceita;
		changeSupport.firePropertyChange("contaContabilReceita", oldValue, contaContabilReceita);
	}

	public ContaContabil getContaContabilDespesa() {
		return contaContabilDespesa;
	}

	public void setContaContabilDespesa(ContaContabil contaContabilDespesa) {
		Object oldValue = this.contaContabilDespesa;
		this.contaContabilDespesa = contaContabilDespesa;
		changeSupport.firePropertyChange("contaContabilDespesa", oldValue, contaContabilDespesa);
	}

}
