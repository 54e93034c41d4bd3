/*
 * Serializable set of criteria for monthly purchase queries. It holds product, supplier and
 * product-group selections both as entity lists and as code strings, a start and end year-month,
 * and a receipt date range. Every setter stores the new value and then reports the change through
 * one shared PropertyChangeSupport, so each registered listener sees the property name with its
 * old and new values. Two getters render the receipt dates as short-date text.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ComprasMensaisFilter implements Serializable {

	/**
	 * cdsProdutos and produtos are separate fields, and no setter keeps one in step with the
	 * other.
	 */
	private String cdsProdutos;

	private String cdsFornecedores;

	private Integer anoMesInicial;

	private Integer anoMesFinal;

	private LocalDate dtRecebimentoInicio;

	private LocalDate dtRecebimentoFim;

	private List<Produto> produtos;

	private List<Pessoa> fornecedores;

	private List<GrupoProduto> gruposProdutos;

	private String cdsGruposProdutos;

	/**
	 * Created with this filter as the event source. It is not transient, so it is serialized with
	 * the filter, carrying only those listeners that are themselves Serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here receives events from every setter, and one added twice is notified
	 * twice.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public void setCdsProdutos(String cdsProdutos) {
		// The old value is read before the assignment so the event can carry both values.
		// PropertyChangeSupport skips the event only when old and new are equal and non-null:
		// changing "1,2" to an equal string fires nothing, while null to null still fires.
		String oldValue = this.cdsProdutos;
		this.cdsProdutos = cdsProdutos;
		changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
	}

	public String getCdsProdutos() {
		return cdsProdutos;
	}

	public String getCdsFornecedores() {
		return cdsFornecedores;
	}

	public void setCdsFornecedores(String cdsFornecedores) {
		String oldValue = this.cdsFornecedores;
		this.cdsFornecedores = cdsFornecedores;
		changeSupport.firePropertyChange("cdsFornecedores", oldValue, cdsFornecedores);
	}

	public Integer getAnoMesInicial() {
		return anoMesInicial;
	}

	public void setAnoMesInicial(Integer anoMesInicial) {
		Integer oldValue = this.anoMesInicial;
		this.anoMesInicial = anoMesInicial;
		changeSupport.firePropertyChange("anoMesInicial", oldValue, anoMesInicial);
	}

	public Integer getAnoMesFinal() {
		return anoMesFinal;
	}

	public void setAnoMesFinal(Integer anoMesFinal) {
		Integer oldValue = this.anoMesFinal;
		this.anoMesFinal = anoMesFinal;
		changeSupport.firePropertyChange("anoMesFinal", oldValue, anoMesFinal);
	}

	/**
	 * Lists are compared with equals, so replacing the list with a different list holding the same
	 * elements in the same order fires no event.
	 */
	public void setProdutos(List<Produto> produtos) {
		List<Produto> oldValue = this.produtos;
		this.produtos = produtos;
		changeSupport.firePropertyChange("produtos", oldValue, produtos);

	}

	public List<Produto> getProdutos() {
		return produtos;
	}

	public void setFornecedores(List<Pessoa> fornecedores) {
		List<Pessoa> oldValue = this.fornecedores;
		this.fornecedores = fornecedores;
		changeSupport.firePropertyChange("fornecedores", oldValue, fornecedores);
	}

	public List<Pessoa> getFornecedores() {
		return fornecedores;
	}

	public void setDtRecebimentoInicio(LocalDate dtRecebimentoInicio) {
		LocalDate oldValue = this.dtRecebimentoInicio;
		this.dtRecebimentoInicio = dtRecebimentoInicio;
		changeSupport.firePropertyChange("dtRecebimentoInicio", oldValue, dtRecebimentoInicio);
	}

	public LocalDate getDtRecebimentoInicio() {
		return dtRecebimentoInicio;
	}

	public void setDtRecebimentoFim(LocalDate dtRecebimentoFim) {
		LocalDate oldValue = this.dtRecebimentoFim;
		this.dtRecebimentoFim = dtRecebimentoFim;
		changeSupport.firePropertyChange("dtRecebimentoFim", oldValue, dtRecebimentoFim);
	}

	public LocalDate getDtRecebimentoFim() {
		return dtRecebimentoFim;
	}

	/**
	 * Prints with Joda's short date style for the default locale. There is no null guard, so
	 * dtRecebimentoInicio must be set before calling.
	 */
	public String getDtInicioFormat() {
		return DateTimeFormat.shortDate().print(this.getDtRecebimentoInicio());
	}

	/**
	 * Works like getDtInicioFormat, for dtRecebimentoFim, with the same need for a non-null date.
	 */
	public String getDtFimFormat() {
		return DateTimeFormat.shortDate().print(this.getDtRecebimentoFim());
	}

	public String getCdsGruposProdutos() {
		return cdsGruposProdutos;
	}

	public void setCdsGruposProdutos(String cdsGruposProdutos) {
		Object oldValue = this.cdsGruposProdutos;
		this.cdsGruposProdutos = cdsGruposProdutos;
		changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
	}

	public List<GrupoProduto> getGruposProdutos() {
		return gruposProdutos;
	}

	public void setGruposProdutos(List<GrupoProduto> gruposProdutos) {
		Object oldValue = this.gruposProdutos;
		this.gruposProdutos = gruposProdutos;
		changeSupport.firePropertyChange("gruposProdutos", oldValue, gruposProdutos);
	}

}
