/*
 * Plain serializable holder for one result row: DetalheCaracteristica attributes plus Empresa,
 * Pais and nrAno, two text fields, three quantities and a tariff value. All are read and written
 * through getters and setters that do no checks and fire no change events. OpFechamentoDesvio
 * keeps three lists of these rows.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.io.Serializable;


/**
 * There is no equals or hashCode, so rows with identical values stay distinct in lists and sets.
 * Serialization needs every Empresa, Pais and DetalheCaracteristica it holds to be serializable
 * too.
 */
public class OpFechamentoResultado implements Serializable{
	
	
	
	
	/**
	 * The attribute references start null and are stored as passed, with no copy made, so a change
	 * made to a shared DetalheCaracteristica shows up in every row that holds it.
	 */
	private Empresa empresa;
	private DetalheCaracteristica modulo;
	private DetalheCaracteristica classe;
	private DetalheCaracteristica tamanho;
	
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica animalBase;
	
	private DetalheCaracteristica artigo;
	private DetalheCaracteristica grupoArtigo;
	private DetalheCaracteristica tipoAcabado;
	
	private DetalheCaracteristica cor;
	
	private Integer nrAno;
	
	private Pais pais;
	
	private String txModulo1;
	private String txModulo2;
	
	
	/**
	 * These start at 0, while every other field starts null. The setters still accept null, so
	 * code that sums or unboxes these values must be ready for it.
	 */
	private Double qtde = 0D;
	private Double qtdeGerencial = 0D;
	/**
	 * percentual is not derived from qtde or qtdeGerencial; it holds whatever was last set.
	 */
	private Double percentual = 0D;
	
	private Double vlTarifaVenda = 0D;

	/**
	 * ordenacao starts null and is never filled in here, so code that sorts on it must handle rows
	 * where it was not set.
	 */
	private String ordenacao;
	
//	---- CONSTRUTOR ----
	public OpFechamentoResultado(){
	}
	
	

	
	/*------------ GET/SET -------------*/

	
	
	public Pais getPais() {
		return pais;
	}
	public void setPais(Pais pais) {
		this.pais = pais;
	}
	
	
	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}
	public void setAnimalBase(DetalheCaracteristica animalBase) {
		this.animalBase = animalBase;
	}
	
	
	public DetalheCaracteristica getArtigo() {
		return artigo;
	}
	public void setArtigo(DetalheCaracteristica artigo) {
		this.artigo = artigo;
	}
	
	
	public DetalheCaracteristica getGrupoArtigo() {
		return grupoArtigo;
	}
	public void setGrupoArtigo(DetalheCaracteristica grupoArtigo) {
		this.grupoArtigo = grupoArtigo;
	}
	
	
	public DetalheCaracteristica getTipoAcabado() {
		return tipoAcabado;
	}
	public void setTipoAcabado(DetalheCaracteristica tipoAcabado) {
		this.tipoAcabado = tipoAcabado;
	}
	
	
	public DetalheCaracteristica getCor() {
		return cor;
	}
	public void setCor(DetalheCaracteristica cor) {
		this.cor = cor;
	}
	
	
	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		this.estadoPele = estadoPele;
	}

	public Integer getNrAno() {
		return nrAno;
	}
	public void setNrAno(Integer nrAno) {
		this.nrAno = nrAno;
	}

	
	
	public DetalheCaracteristica getClasse() {
		return classe;
	}
	public void setClasse(DetalheCaracteristica classe) {
		this.classe = classe;
	}
	
	
	public DetalheCaracteristica getTamanho() {
		return tamanho;
	}
	public void setTamanho(DetalheCaracteristica tamanho) {
		this.tamanho = tamanho;
	}
	
	
	
	
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}
	
	
	public Double getVlTarifaVenda() {
		return vlTarifaVenda;
	}
	public void setVlTarifaVenda(Double vlTarifaVenda) {
		this.vlTarifaVenda = vlTarifaVenda;
	}

	
	public Double getQtdeGerencial() {
		return qtdeGerencial;
	}
	/**
	 * qtdeGerencial is kept apart from qtde; setting one leaves the other unchanged.
	 */
	public void setQtdeGerencial(Double qtdeGerencial) {
		this.qtdeGerencial = qtdeGerencial;
	}


	public DetalheCaracteristica getModulo() {
		return modulo;
	}
	public void setModulo(DetalheCaracteristica modulo) {
		this.modulo = modulo;
	}
	
	
	public Double getPercentual() {
		return percentual;
	}
	public void setPercentual(Double percentual) {
		this.percentual = percentual;
	}
	
	
	public Double getQtde() {
		return qtde;
	}
	public void setQtde(Double qtde) {
		this.qtde = qtde;
	}
	
	
	
	public String getOrdenacao() {
		return ordenacao;
	}
	public void setOrdenacao(String ordenacao) {
		this.ordenacao = ordenacao;
	}
	
	
	public String getTxModulo1() {
		return txModulo1;
	}
	public void setTxModulo1(String txModulo1) {
		this.txModulo1 = txModulo1;
	}
	
	
	public String getTxModulo2() {
		return txModulo2;
	}
	public void setTxModulo2(String txModulo2) {
		this.txModulo2 = txModulo2;
	}
	
	



} /* ----------------------------------- FIM DA CLASSE  -------------------------- */
