/*
 * Holds the filter choices for a yearly sales query as a bean whose setters announce each change
 * to registered PropertyChangeListener objects, so a bound form or other listener sees each
 * replacement of a value. Dates, an economic index and a data origin are single values, while
 * companies, places, customers, representatives, products and product groups are multi-select
 * lists. The getFormated methods turn each list into a single string through
 * MultiSelectionHelper.createStringCds, so a report or query can use the current selection as
 * text.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.OrigemContasReceberFaturamento;
import com.belrifen.antara.fiscal.escritafiscal.domain.MultiSelectionHelper;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class ConsultaVendasAnoFilter implements Serializable {
	
	private IndiceEconomico indiceEconomico;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Each list starts as an empty ArrayList rather than null, so the getters and getFormated
	 * methods have a list to work with before any setter runs; an empty list means nothing is
	 * selected.
	 */
	private List<Empresa> empresas = new ArrayList<Empresa>();
	private List<Pais> paises = new ArrayList<Pais>();
	private List<UnidadeFederativa> unidadesFederativas = new ArrayList<UnidadeFederativa>();
	private List<Cidade> cidades = new ArrayList<Cidade>();
	private List<Pessoa> clientes = new ArrayList<Pessoa>();
	private List<Pessoa> representantes = new ArrayList<Pessoa>();
	private List<Produto> produtos = new ArrayList<Produto>();
	private List<GrupoProduto> gruposProdutos = new ArrayList<GrupoProduto>();
	private OrigemContasReceberFaturamento origemDados;
	/**
	 * Shared by every setter. PropertyChangeSupport skips the event when old and new values are
	 * equal and non-null, so passing the same list instance back to a setter notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners added here receive an event from each setter that changes a value, named after the
	 * field, for example "dtInicial" or "clientes".
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * The value is stored as given, null included, and is not compared against dtFinal.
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

	/**
	 * Returns the live list rather than a copy, so adding or removing companies through it changes
	 * the filter without firing any property change event; only setEmpresas notifies listeners.
	 */
	public List<Empresa> getEmpresas() {
		return empresas;
	}

	/**
	 * Replaces the whole list reference. For listeners to react, the caller must pass a list that
	 * is not equal to the old one, since an equal list fires no event.
	 */
	public void setEmpresas(List<Empresa> empresas) {
		Object oldValue = this.empresas;
		this.empresas = empresas;
		changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	public List<Pais> getPaises() {
		return paises;
	}

	public void setPaises(List<Pais> paises) {
		Object oldValue = this.paises;
		this.paises = paises;
		changeSupport.firePropertyChange("paises", oldValue, paises);
	}

	public List<UnidadeFederativa> getUnidadesFederativas() {
		return unidadesFederativas;
	}

	public void setUnidadesFederativas(List<UnidadeFederativa> unidadesFederativas) {
		Object oldValue = this.unidadesFederativas;
		this.unidadesFederativas = unidadesFederativas;
		changeSupport.firePropertyChange("unidadesFederativas", oldValue, unidadesFederativas);
	}

	public List<Cidade> getCidades() {
		return cidades;
	}

	public void setCidades(List<Cidade> cidades) {
		Object oldValue = this.cidades;
		this.cidades = cidades;
		changeSupport.firePropertyChange("cidades", oldValue, cidades);
	}

	public List<Pessoa> getClientes() {
		return clientes;
	}

	public void setClientes(List<Pessoa> clientes) {
		Object oldValue = this.clientes;
		this.clientes = clientes;
		changeSupport.firePropertyChange("clientes", oldValue, clientes);
	}

	public List<Pessoa> getRepresentantes() {
		return representantes;
	}

	public void setRepresentantes(List<Pessoa> representantes) {
		Object oldValue = this.representantes;
		this.representantes = representantes;
		changeSupport.firePropertyChange("representantes", oldValue, representantes);
	}

	public List<Produto> getProdutos() {
		return produtos;
	}

	public void setProdutos(List<Produto> produtos) {
		Object oldValue = this.produtos;
		this.produtos = produtos;
		changeSupport.firePropertyChange("produtos", oldValue, produtos);
	}

	public List<GrupoProduto> getGruposProdutos() {
		return gruposProdutos;
	}

	public void setGruposProdutos(List<GrupoProduto> gruposProdutos) {
		Object oldValue = this.gruposProdutos;
		this.gruposProdutos = gruposProdutos;
		changeSupport.firePropertyChange("gruposProdutos", oldValue, gruposProdutos);
	}

	public OrigemContasReceberFaturamento getOrigemDados() {
		return origemDados;
	}

	public void setOrigemDados(OrigemContasReceberFaturamento origemDados) {
		Object oldValue = this.origemDados;
		this.origemDados = origemDados;
		changeSupport.firePropertyChange("origemDados", oldValue, origemDados);
	}
	
	/**
	 * Built on each call from the current paises list, so the text reflects the list contents at
	 * that moment, including changes made through the getter.
	 */
	public String getFormatedPaises(){
		return MultiSelectionHelper.createStringCds(this.paises);
	}
	public String getFormatedUnidadesFederativas(){
		return MultiSelectionHelper.createStringCds(this.unidadesFederativas);
	}
	
	public String getFormatedCidades(){
		return MultiSelectionHelper.createStringCds(this.cidades);
	}

	public String getFormatedClientes(){
		return MultiSelectionHelper.createStringCds(this.clientes);
	}
	
	public String getFormatedRepresentantes(){
		return MultiSelectionHelper.createStringCds(this.representantes);
	}
	
	public String getFormatedProdutos(){
		return MultiSelectionHelper.createStringCds(this.produtos);
	}

	public String getFormatedGruposProdutos(){
		return MultiSelectionHelper.createStringCds(this.gruposProdutos);
	}

	/**
	 * Uses the same conversion for the companies list. Like the other getFormated methods, it
	 * reads the field directly and caches nothing.
	 */
	public String getFormatedEmpresas() {
		return MultiSelectionHelper.createStringCds(this.empresas);
	}
}
