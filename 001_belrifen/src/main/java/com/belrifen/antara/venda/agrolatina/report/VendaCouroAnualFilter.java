/*
 * Holds the selection criteria for a report query as a bound JavaBean. Each setter stores its
 * value and then announces the old and new values through one PropertyChangeSupport, so listeners
 * registered with addPropertyChangeListener can react to every edit. Criteria appear both as plain
 * strings (product, group, unit codes and names, country) and as domain objects (Empresa,
 * IndiceEconomico, DetalheCaracteristica, UnidadeMedida, TipoOperacaoFiscal). No setter validates
 * or cross-checks values, so any field may be null, and the date range, year and unit fields are
 * kept independently of one another.
 */
package com.belrifen.antara.venda.agrolatina.report;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class VendaCouroAnualFilter implements Serializable {

	/**
	 * Initialized at declaration with this filter as the source, before any setter can run.
	 * PropertyChangeSupport suppresses an event when the old and new values are equal and
	 * non-null, so setting the same value again notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners receive a PropertyChangeEvent named after the field for each effective change made
	 * through the setters below.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	/**
	 * Removing a listener that was never added has no effect in PropertyChangeSupport.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	/**
	 * dtInicial and dtFinal are not compared, so a final date earlier than the initial one is
	 * accepted as given.
	 */
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * ano is kept apart from the two dates; setting one does not adjust the others.
	 */
	private Integer ano;
	private String grupoProduto;
	private String produto;
	private String nmProduto;
	/**
	 * Unit of measure criteria exist in parallel forms: text, code and name strings for the
	 * gerencial and principal units, plus the UnidadeMedida objects below. Setting one form leaves
	 * the others unchanged.
	 */
	private String unidadeMedidaGer;
	private String unidadeMedida;
	private String cdUnidadeMedidaGer;
	private String cdUnidadeMedida;
	private IndiceEconomico indiceEmpresa;
	private Empresa empresa;
	private String nmUnidadeMedidaGer;
	private String nmUnidadeMedida;
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica grupoArtigo;
	private UnidadeMedida unidadeMedidaGerencial;
	private UnidadeMedida unidadeMedidaPrincipal;
	private String nmPais;
	private TipoOperacaoFiscal dmOperacao;

	public LocalDate getDtInicial() {
		return dtInicial;
	}
	/**
	 * Reads the old value before assigning so the event can report both. Every setter in this
	 * class keeps this order; reversing it would report the new value as the old one.
	 */
	public void setDtInicial( LocalDate dtInicial) {
		java.lang.Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal( LocalDate dtFinal) {
		java.lang.Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}
	public Integer getAno() {
		return ano;
	}
	public void setAno( Integer ano) {
		java.lang.Object oldValue = this.ano;
		this.ano = ano;
		changeSupport.firePropertyChange("ano", oldValue, ano);
	}
	public String getGrupoProduto() {
		return grupoProduto;
	}
	public void setGrupoProduto( String grupoProduto) {
		java.lang.Object oldValue = this.grupoProduto;
		this.grupoProduto = grupoProduto;
		changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
	}
	public String getProduto() {
		return produto;
	}
	public void setProduto( String produto) {
		java.lang.Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto( String nmProduto) {
		java.lang.Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}
	public String getUnidadeMedidaGer() {
		return unidadeMedidaGer;
	}
	public void setUnidadeMedidaGer( String unidadeMedidaGer) {
		java.lang.Object oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
	}
	public String getUnidadeMedida() {
		return unidadeMedida;
	}
	public void setUnidadeMedida( String unidadeMedida) {
		java.lang.Object oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}
	public void setCdUnidadeMedidaGer( String cdUnidadeMedidaGer) {
		java.lang.Object oldValue = this.cdUnidadeMedidaGer;
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
		changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
	}
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}
	public void setCdUnidadeMedida( String cdUnidadeMedida) {
		java.lang.Object oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}
	public IndiceEconomico getIndiceEmpresa() {
		return indiceEmpresa;
	}
	/**
	 * Replacing an object criterion fires an event unless the new object is equal to the old one
	 * by its equals method.
	 */
	public void setIndiceEmpresa( IndiceEconomico indiceEmpresa) {
		java.lang.Object oldValue = this.indiceEmpresa;
		this.indiceEmpresa = indiceEmpresa;
		changeSupport.firePropertyChange("indiceEmpresa", oldValue, indiceEmpresa);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa( Empresa empresa) {
		java.lang.Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}
	public String getNmUnidadeMedidaGer() {
		return nmUnidadeMedidaGer;
	}
	public void setNmUnidadeMedidaGer( String nmUnidadeMedidaGer) {
		java.lang.Object oldValue = this.nmUnidadeMedidaGer;
		this.nmUnidadeMedidaGer = nmUnidadeMedidaGer;
		changeSupport.firePropertyChange("nmUnidadeMedidaGer", oldValue, nmUnidadeMedidaGer);
	}
	public String getNmUnidadeMedida() {
		return nmUnidadeMedida;
	}
	public void setNmUnidadeMedida( String nmUnidadeMedida) {
		java.lang.Object oldValue = this.nmUnidadeMedida;
		this.nmUnidadeMedida = nmUnidadeMedida;
		changeSupport.firePropertyChange("nmUnidadeMedida", oldValue, nmUnidadeMedida);
	}

	public DetalheCaracteristica getArtigo() {
		return artigo;
	}
	/**
	 * artigo and grupoArtigo hold DetalheCaracteristica objects, while grupoProduto and produto
	 * hold strings. The two pairs are set independently of each other.
	 */
	public void setArtigo( DetalheCaracteristica artigo) {
		java.lang.Object oldValue = this.artigo;
		this.artigo = artigo;
		changeSupport.firePropertyChange("artigo", oldValue, artigo);
	}
	public DetalheCaracteristica getGrupoArtigo() {
		return grupoArtigo;
	}
	public void setGrupoArtigo( DetalheCaracteristica grupoArtigo) {
		java.lang.Object oldValue = this.grupoArtigo;
		this.grupoArtigo = grupoArtigo;
		changeSupport.firePropertyChange("grupoArtigo", oldValue, grupoArtigo);
	}
	public UnidadeMedida getUnidadeMedidaGerencial() {
		return unidadeMedidaGerencial;
	}
	public void setUnidadeMedidaGerencial( UnidadeMedida unidadeMedidaGerencial) {
		java.lang.Object oldValue = this.unidadeMedidaGerencial;
		this.unidadeMedidaGerencial = unidadeMedidaGerencial;
		changeSupport.firePropertyChange("unidadeMedidaGerencial", oldValue, unidadeMedidaGerencial);
	}
	public UnidadeMedida getUnidadeMedidaPrincipal() {
		return unidadeMedidaPrincipal;
	}
	public void setUnidadeMedidaPrincipal( UnidadeMedida unidadeMedidaPrincipal) {
		java.lang.Object oldValue = this.unidadeMedidaPrincipal;
		this.unidadeMedidaPrincipal = unidadeMedidaPrincipal;
		changeSupport.firePropertyChange("unidadeMedidaPrincipal", oldValue, unidadeMedidaPrincipal);
	}
	public String getNmPais() {
		return nmPais;
	}
	public void setNmPais( String nmPais) {
		java.lang.Object oldValue = this.nmPais;
		this.nmPais = nmPais;
		changeSupport.firePropertyChange("nmPais", oldValue, nmPais);
	}
	public TipoOperacaoFiscal getDmOperacao() {
		return dmOperacao;
	}
	/**
	 * A null operation type is stored and announced like any other value.
	 */
	public void setDmOperacao( TipoOperacaoFiscal dmOperacao) {
		java.lang.Object oldValue = this.dmOperacao;
		this.dmOperacao = dmOperacao;
		changeSupport.firePropertyChange("dmOperacao", oldValue, dmOperacao);
	}

}
