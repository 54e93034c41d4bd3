/*
 * Holds one report row of classification volume: piece count, area sum, date, principal and
 * managerial unit codes, product, classifier and class. It also carries a list of rows passed in
 * through setList. Each totals getter builds a new AgrupadorUnidadeMedida over that list with
 * either the principal or the managerial strategy. Some getters first narrow it with this row's
 * own date, and then with its classifier name or its class code, before asking for the result. The
 * totals therefore reflect whatever list was last given to setList.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.classificacao.report.agrupadores.ClassificacaoDiariaVolumeAgrupadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidade;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ClassificacaoDiariaVolumeRepView implements Serializable {
	
	/**
	 * ClassificacaoPelePeleCrossRepService reads this as the principal quantity (qtMovimento) when
	 * it converts rows, and reads somaArea as the managerial quantity.
	 */
	private Number qtPecas;
	private Number somaArea;
	private LocalDate dtClassificacao;
	private String cdUnidadePrincipal;
	private String cdUnidadeGerencial;
	private String cdProduto;
	private String nmProduto;
	private String nmClassificador;
	private Integer cdClassificador;
	private String cdClasse;
	private String nmClasse;

	/**
	 * Rows that the totals getters aggregate; there is no getter, and setList is the only way to
	 * fill it.
	 */
	private List<ClassificacaoDiariaVolumeRepView> views;
	
	public ClassificacaoDiariaVolumeRepView() {
	}
	
	public Number getQtPecas() {
		return qtPecas;
	}
	public void setQtPecas(Number qtPecas) {
		this.qtPecas = qtPecas;
	}
	public Number getSomaArea() {
		return somaArea;
	}
	public void setSomaArea(Number somaArea) {
		this.somaArea = somaArea;
	}
	public LocalDate getDtClassificacao() {
		return dtClassificacao;
	}
	public void setDtClassificacao(LocalDate dtClassificacao) {
		this.dtClassificacao = dtClassificacao;
	}
	public String getCdUnidadePrincipal() {
		return cdUnidadePrincipal;
	}
	public void setCdUnidadePrincipal(String cdUnidadePrincipal) {
		this.cdUnidadePrincipal = cdUnidadePrincipal;
	}
	public String getCdUnidadeGerencial() {
		return cdUnidadeGerencial;
	}
	public void setCdUnidadeGerencial(String cdUnidadeGerencial) {
		this.cdUnidadeGerencial = cdUnidadeGerencial;
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public String getNmProduto() {
		return nmProduto;
	}
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	public String getNmClassificador() {
		return nmClassificador;
	}

	public void setNmClassificador(String nmClassificador) {
		this.nmClassificador = nmClassificador;
	}

	public String getCdClasse() {
		return cdClasse;
	}
	
	public void setCdClasse(String cdClasse) {
		this.cdClasse = cdClasse;
	}
	
	public String getNmClasse() {
		return nmClasse;
	}
	
	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}
	
	/**
	 * Sets the views field despite its name, and every totals getter reads the list given here.
	 */
	public void setList(List<ClassificacaoDiariaVolumeRepView> views) {
		this.views = views;
	}

	public void setCdClassificador(Integer cdClassificador) {
		this.cdClassificador = cdClassificador;
	}

	public Integer getCdClassificador() {
		return cdClassificador;
	}

	/**
	 * Builds a fresh grouper on each call, so nothing is cached and a later change to views shows
	 * up in the next totals call.
	 */
	private AgrupadorUnidadeMedida<ClassificacaoDiariaVolumeRepView> getAgrupadorUnidadeMedidaGerencial(){
		return new AgrupadorUnidadeMedida<ClassificacaoDiariaVolumeRepView>(ClassificacaoDiariaVolumeAgrupadorStrategy.createForGerencial(), views);
	}
	
	private AgrupadorUnidadeMedida<ClassificacaoDiariaVolumeRepView> getAgrupadorUnidadeMedidaPrincipal(){
		return new AgrupadorUnidadeMedida<ClassificacaoDiariaVolumeRepView>(ClassificacaoDiariaVolumeAgrupadorStrategy.createForPrincipal(), views);
	}
	
	public List<QuantidadeUnidade> getTotaisPrincipais(){
		return getAgrupadorUnidadeMedidaPrincipal().getResult();
	}
	
	public List<QuantidadeUnidade> getTotaisGerenciais(){
		return getAgrupadorUnidadeMedidaGerencial().getResult();
	}
	
	/**
	 * The key string matches this class's field name and is paired with this row's own date, so
	 * renaming the field means updating this literal and the ones in the getters below.
	 */
	public List<QuantidadeUnidade> getTotaisPrincipaisPorData(){
		return getAgrupadorUnidadeMedidaPrincipal().with("dtClassificacao", dtClassificacao).getResult();
	}
	
	public List<QuantidadeUnidade> getTotaisGerenciaisPorData(){
		return getAgrupadorUnidadeMedidaGerencial().with("dtClassificacao", dtClassificacao).getResult();
	}

	/**
	 * Narrows by nmClassificador; cdClassificador plays no part in any totals getter.
	 */
	public List<QuantidadeUnidade> getTotaisPrincipaisPorDataEClassificador(){
		return getAgrupadorUnidadeMedidaPrincipal().with("dtClassificacao", dtClassificacao).with("nmClassificador", nmClassificador).getResult();
	}

	public List<QuantidadeUnidade> getTotaisGerenciaisPorDataEClassificador(){
		return getAgrupadorUnidadeMedidaGerencial().with("dtClassificacao", dtClassificacao).with("nmClassificador", nmClassificador).getResult();
	}

	/**
	 * Narrows by the class code cdClasse, while nmClasse is not used for any totals.
	 */
	public List<QuantidadeUnidade> getTotaisPrincipaisPorDataEClasse(){
		return getAgrupadorUnidadeMedidaPrincipal().with("dtClassificacao", dtClassificacao).with("cdClasse", cdClasse).getResult();
	}
	
	public List<QuantidadeUnidade> getTotaisGerenciaisPorDataEClasse(){
		return getAgrupadorUnidadeMedidaGerencial().with("dtClassificacao", dtClassificacao).with("cdClasse", cdClasse).getResult();
	}

}
