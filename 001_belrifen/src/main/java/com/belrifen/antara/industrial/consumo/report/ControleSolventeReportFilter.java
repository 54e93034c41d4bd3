/*
 * Holds the criteria for the solvent control report as a JavaBean whose setters notify registered
 * PropertyChangeListeners. Each setter keeps the previous value, stores the new one, then fires an
 * event named exactly after the field, so a bound form and this object stay in step. Listeners are
 * added and removed through the shared changeSupport instance. The selected month is the only
 * derived value, read from the final date, and it has no setter or event of its own.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ControleSolventeReportFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Double vlCoeficiente;
	private Double peQuebra;		
	private String cdProdutos;
	private String cdFornecedores;
	private String cdsGruposProdutos;
	private String cdLocalizacoesEstoques;
	private Operacao operacao;
	private AnaliticoSintetico dmTipoRelatorio;
	private SimNao mostraProdutosZerados;
	
	private UnidadeMedida unidadeMedida;
	private UnidadeMedida unidadeMedidaGer;

	/**
	 * Leaves every criterion null; callers fill them through the setters, which also notifies any
	 * listener already registered.
	 */
	public ControleSolventeReportFilter(){

	}

	/**
	 * Built with this filter as the event source, so every event reports this object; being
	 * protected, subclasses can fire events to the same listeners.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * A listener added here receives events from every setter in this class, identified by the
	 * property name string.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		this.changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Same pattern as every setter below: when old and new values are equal and non-null,
	 * PropertyChangeSupport sends no event, so setting the same Empresa twice notifies only once,
	 * while null to null still fires.
	 */
	public void setEmpresa(Empresa empresa) {
		// The old value must be read before the assignment; afterwards the field already holds the
		// new value and the event would carry it as both old and new.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		// The name passed here must match the property name listeners filter on; renaming the
		// field without this string leaves bound listeners silent.
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	public Double getVlCoeficiente() {
		return vlCoeficiente;
	}

	/**
	 * Double values are compared with equals, so setting 2.0 when 2.0 is already stored fires
	 * nothing.
	 */
	public void setVlCoeficiente(Double vlCoeficiente) {
		Object oldValue = this.vlCoeficiente;
		this.vlCoeficiente = vlCoeficiente;
		changeSupport.firePropertyChange("vlCoeficiente", oldValue, vlCoeficiente);
	}

	public Double getPeQuebra() {
		return peQuebra;
	}

	public void setPeQuebra(Double peQuebra) {
		Object oldValue = this.peQuebra;
		this.peQuebra = peQuebra;
		changeSupport.firePropertyChange("peQuebra", oldValue, peQuebra);
	}

	public String getCdProdutos() {
		return cdProdutos;
	}

	public void setCdProdutos(String cdProdutos) {
		Object oldValue = this.cdProdutos;
		this.cdProdutos = cdProdutos;
		changeSupport.firePropertyChange("cdProdutos", oldValue, cdProdutos);
	}

	public String getCdFornecedores() {
		return cdFornecedores;
	}

	public void setCdFornecedores(String cdFornecedores) {
		Object oldValue = this.cdFornecedores;
		this.cdFornecedores = cdFornecedores;
		changeSupport.firePropertyChange("cdFornecedores", oldValue, cdFornecedores);
	}

	public String getCdLocalizacoesEstoques() {
		return cdLocalizacoesEstoques;
	}

	public void setCdLocalizacoesEstoques(String cdLocalizacoesEstoques) {
		Object oldValue = this.cdLocalizacoesEstoques;
		this.cdLocalizacoesEstoques = cdLocalizacoesEstoques;
		changeSupport.firePropertyChange("cdLocalizacoesEstoques", oldValue, cdLocalizacoesEstoques);
	}

	public Operacao getOperacao() {
		return operacao;
	}

	public void setOperacao(Operacao operacao) {
		Object oldValue = this.operacao;
		this.operacao = operacao;
		changeSupport.firePropertyChange("operacao", oldValue, operacao);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		Object oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}
	
	/**
	 * Returns the month of dtFinal as 1 to 12, for example a final date in March gives 3. dtFinal
	 * must be set first; with it null this call throws a NullPointerException.
	 */
	public Integer getMesSelecionado() {
		return this.getDtFinal().getMonthOfYear();
	}
	
	public AnaliticoSintetico getDmTipoRelatorio() {
		return dmTipoRelatorio;
	}
	public void setDmTipoRelatorio(AnaliticoSintetico dmTipoRelatorio) {
		Object oldValue = this.dmTipoRelatorio;
		this.dmTipoRelatorio = dmTipoRelatorio;
		changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
	}

	/**
	 * @return the cdsGruposProdutos
	 */
	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}

	/**
	 * @param cdsGruposProdutos the cdsGruposProdutos to set
	 */
	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		Object oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
	}

	/**
	 * @return the mostraProdutosZerados
	 */
	public SimNao getMostraProdutosZerados() {
		return mostraProdutosZerados;
	}

	/**
	 * @param mostraProdutosZerados the mostraProdutosZerados to set
	 */
	public void setMostraProdutosZerados(SimNao mostraProdutosZerados) {
		// Enum values compare by identity, so only a real change between SimNao constants produces
		// an event.
		Object oldValue = this.mostraProdutosZerados;
		this.mostraProdutosZerados = mostraProdutosZerados;
		changeSupport.firePropertyChange("mostraProdutosZerados", oldValue, mostraProdutosZerados);
	}
		
}
