/*
 * Holds the filter criteria for a PEPS stock report as a bound bean. Each setter keeps the old
 * value, stores the new one and fires a property change through one shared PropertyChangeSupport,
 * so registered listeners (for example screen bindings) learn of every edit. Read-only getters
 * near the end derive report text and dates from the stored dates. They fire no events and are
 * recomputed on each call.
 */
package com.belrifen.antara.materiais.peps.relatorio;

import com.belrifen.antara.enums.QuantidadePrincipalGerencialEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class EstoquePepsReportFilter implements Serializable {
	private Empresa empresa;
	private LocalDate dtInicialSaldo;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Produto produto;
	private String cdsProdutos;
	private String cdsGruposProdutos;
	private SimNao dmIcms;
	private SimNao dmPis;
	private SimNao dmCofins;
	
	private QuantidadePrincipalGerencialEnum tipoValorizacao;
	private String idPrograma;
	
	/**
	 * Created with this filter as the event source. PropertyChangeSupport sends no event when the
	 * old and new values are equal and non-null. As a result, setting the same value twice
	 * notifies listeners only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners stay registered until removed. They receive events from every setter below, told
	 * apart by the property name string.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}
	/**
	 * All setters follow the same order: capture the old value before assigning, then fire. The
	 * name passed must match the property name (here "empresa") so that listeners bound by name
	 * react to it.
	 */
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public LocalDate getDtInicialSaldo() {
		return dtInicialSaldo;
	}
	public void setDtInicialSaldo(LocalDate dtInicialSaldo) {
		LocalDate oldValue = this.dtInicialSaldo;
		this.dtInicialSaldo = dtInicialSaldo;
		changeSupport.firePropertyChange("dtInicialSaldo", oldValue, dtInicialSaldo);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}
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

	public Produto getProduto() {
		return produto;
	}
	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public String getCdsProdutos() {
		return cdsProdutos;
	}
	public void setCdsProdutos(String cdsProdutos) {
		String oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}

	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}
	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		String oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
	}

	public SimNao getDmIcms() {
		return dmIcms;
	}
	public void setDmIcms(SimNao dmIcms) {
		SimNao oldValue = this.dmIcms;
		this.dmIcms = dmIcms;
		changeSupport.firePropertyChange("dmIcms", oldValue, dmIcms);
	}

	public SimNao getDmPis() {
		return dmPis;
	}
	public void setDmPis(SimNao dmPis) {
		SimNao oldValue = this.dmPis;
		this.dmPis = dmPis;
		changeSupport.firePropertyChange("dmPis", oldValue, dmPis);
	}

	public SimNao getDmCofins() {
		return dmCofins;
	}
	public void setDmCofins(SimNao dmCofins) {
		SimNao oldValue = this.dmCofins;
		this.dmCofins = dmCofins;
		changeSupport.firePropertyChange("dmCofins", oldValue, dmCofins);
	}


	public QuantidadePrincipalGerencialEnum getTipoValorizacao() {
		return tipoValorizacao;
	}
	public void setTipoValorizacao(QuantidadePrincipalGerencialEnum tipoValorizacao) {
		QuantidadePrincipalGerencialEnum oldValue = this.tipoValorizacao;
		this.tipoValorizacao = tipoValorizacao;
		changeSupport.firePropertyChange("tipoValorizacao", oldValue, tipoValorizacao);
	}

	public String getIdPrograma() {
		return idPrograma;
	}
	public void setIdPrograma(String idPrograma) {
		String oldValue = this.idPrograma;
		this.idPrograma = idPrograma;
		changeSupport.firePropertyChange("idPrograma", oldValue, idPrograma);
	}
	
	/**
	 * Returns an empty string instead of null, so a report parameter built from it always has
	 * text. Joda's shortDate style is locale dependent, so the printed layout follows the
	 * formatter's default locale.
	 */
	public String getTxDtInicial(){
		return getDtInicial() == null ? "" : DateTimeFormat.shortDate().print(getDtInicial());
	}
	
	public String getTxDtFinal(){
		return getDtFinal() == null ? "" : DateTimeFormat.shortDate().print(getDtFinal());
	}
	
	public String getTxDtInicialSaldo(){
		return getDtInicialSaldo() == null ? "" : DateTimeFormat.shortDate().print(getDtInicialSaldo());
	}
	
	/**
	 * Yields null when no final date is set instead of passing null to DateUtils. Otherwise it
	 * returns whatever ultimoDiaMesAnteriorLocalDate computes from dtFinal. It is read-only and
	 * fires no property change.
	 */
	public LocalDate getDtFinalMesAnterior() {
		return getDtFinal() == null ? null : DateUtils.ultimoDiaMesAnteriorLocalDate(getDtFinal());
	}
}
