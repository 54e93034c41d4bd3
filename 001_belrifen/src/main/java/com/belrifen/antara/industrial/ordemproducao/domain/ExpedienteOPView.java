/*
 * Holds one row of values as a plain Serializable bean, with no validation or conversion in any
 * accessor. The only derived value is qtGerencial. Its getter falls back to the linked
 * OrdemProducao when nothing was set, then keeps that value. So setOrdemProducao must come before
 * the first getQtGerencial call whenever setQtGerencial has not supplied a non-null value. The
 * nmFornecedor, nmProduto and percentual fields come in four numbered groups, Um to Quatro, and
 * each group is a separate slot that may stay null.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ExpedienteOPView implements Serializable {

	private String nmAnimalBase;
			
		
	/**
	 * Source for the qtGerencial fallback. It may be left null only while qtGerencial holds a
	 * non-null value; otherwise getQtGerencial dereferences it and throws a NullPointerException.
	 */
	private OrdemProducao ordemProducao;

	private LocalDate dtLiberacao;
	
	/**
	 * Null means the value has not been set or looked up yet, and tells getQtGerencial to consult
	 * the order.
	 */
	private Double qtGerencial;
	
	/**
	 * Stored separately from idUnidadeMedida, and neither setter updates the other, so a caller
	 * that changes one must set both to keep them consistent.
	 */
	private String cdUnidadeMedida;
	
	private Double kgLiberado;
	
	private LocalDate dtEncerrado;
	
	private Double kgExpedicao;
	
	private Double quantidadeP2;
	
	private String nmCliente;
	
	private String nmArtigo;
	
	private String nmCor;
	
	private Double quantidadePesagem;
	
	private Double kgFulao;
	
	private Double kgAcabamento;
	
	/**
	 * First of four numbered groups of nmFornecedor, nmProduto and percentual. Groups Dois, Tres
	 * and Quatro repeat the same three fields, and nothing here ties a group's fields together or
	 * checks that the percentuals add up to anything.
	 */
	private String nmFornecedorUm;
	
	private String nmProdutoUm;
	
	private Double percentualUm;
	
	private String nmFornecedorDois;
	
	private String nmProdutoDois;
	
	private Double percentualDois;
	
	private String nmFornecedorTres;
	
	private String nmProdutoTres;
	
	private Double percentualTres;
	
	private String nmFornecedorQuatro;
	
	private String nmProdutoQuatro;
	
	private Double percentualQuatro;
	
	/**
	 * Stored and returned as the same reference, so a caller that changes the list it passed in or
	 * got back changes what this view holds.
	 */
	private List<BatchRastreabilidade> rastreabilidades;
	
	private Integer idUnidadeMedida;
	 

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	public LocalDate getDtLiberacao() {
		return dtLiberacao;
	}

	public void setDtLiberacao(LocalDate dtLiberacao) {
		this.dtLiberacao = dtLiberacao;
	}

	/**
	 * Reads the order's value on the first call that finds the field null, then caches it. For
	 * example, with nothing set and an order whose getQtGerencial returns 12.5, the first call
	 * stores and returns 12.5. Later calls return 12.5 even if the order changes afterwards. If
	 * the order also returns null, the field stays null and the lookup repeats on the next call.
	 */
	public Double getQtGerencial() {
		if(qtGerencial == null){
			qtGerencial = this.ordemProducao.getQtGerencial();
		}
		return qtGerencial;
	}

	/**
	 * Passing null clears the cache, so the next getQtGerencial reads the order again.
	 */
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getKgLiberado() {
		return kgLiberado;
	}

	public void setKgLiberado(Double kgLiberado) {
		this.kgLiberado = kgLiberado;
	}

	public LocalDate getDtEncerrado() {
		return dtEncerrado;
	}

	public void setDtEncerrado(LocalDate dtEncerrado) {
		this.dtEncerrado = dtEncerrado;
	}

	public Double getKgExpedicao() {
		return kgExpedicao;
	}

	public void setKgExpedicao(Double kgExpedicao) {
		this.kgExpedicao = kgExpedicao;
	}

	public Double getQuantidadeP2() {
		return quantidadeP2;
	}

	public void setQuantidadeP2(Double quantidadeP2) {
		this.quantidadeP2 = quantidadeP2;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public Double getQuantidadePesagem() {
		return quantidadePesagem;
	}

	public void setQuantidadePesagem(Double quantidadePesagem) {
		this.quantidadePesagem = quantidadePesagem;
	}

	public Double getKgFulao() {
		return kgFulao;
	}

	public void setKgFulao(Double kgFulao) {
		this.kgFulao = kgFulao;
	}

	public Double getKgAcabamento() {
		return kgAcabamento;
	}

	public void setKgAcabamento(Double kgAcabamento) {
		this.kgAcabamento = kgAcabamento;
	}

	public String getNmFornecedorUm() {
		return nmFornecedorUm;
	}

	public void setNmFornecedorUm(String nmFornecedorUm) {
		this.nmFornecedorUm = nmFornecedorUm;
	}

	public String getNmProdutoUm() {
		return nmProdutoUm;
	}

	public void setNmProdutoUm(String nmProdutoUm) {
		this.nmProdutoUm = nmProdutoUm;
	}

	public Double getPercentualUm() {
		return percentualUm;
	}

	public void setPercentualUm(Double percentualUm) {
		this.percentualUm = percentualUm;
	}

	public String getNmFornecedorDois() {
		return nmFornecedorDois;
	}

	public void setNmFornecedorDois(String nmFornecedorDois) {
		this.nmFornecedorDois = nmFornecedorDois;
	}

	public String getNmProdutoDois() {
		return nmProdutoDois;
	}

	public void setNmProdutoDois(String nmProdutoDois) {
		this.nmProdutoDois = nmProdutoDois;
	}

	public Double getPercentualDois() {
		return percentualDois;
	}

	public void setPercentualDois(Double percentualDois) {
		this.percentualDois = percentualDois;
	}

	public String getNmFornecedorTres() {
		return nmFornecedorTres;
	}

	public void setNmFornecedorTres(String nmFornecedorTres) {
		this.nmFornecedorTres = nmFornecedorTres;
	}

	public String getNmProdutoTres() {
		return nmProdutoTres;
	}

	public void setNmProdutoTres(String nmProdutoTres) {
		this.nmProdutoTres = nmProdutoTres;
	}

	public Double getPercentualTres() {
		return percentualTres;
	}

	public void setPercentualTres(Double percentualTres) {
		this.percentualTres = percentualTres;
	}

	public String getNmFornecedorQuatro() {
		return nmFornecedorQuatro;
	}

	public void setNmFornecedorQuatro(String nmFornecedorQuatro) {
		this.nmFornecedorQuatro = nmFornecedorQuatro;
	}

	public String getNmProdutoQuatro() {
		return nmProdutoQuatro;
	}

	public void setNmProdutoQuatro(String nmProdutoQuatro) {
		this.nmProdutoQuatro = nmProdutoQuatro;
	}

	public Double getPercentualQuatro() {
		return percentualQuatro;
	}

	public void setPercentualQuatro(Double percentualQuatro) {
		this.percentualQuatro = percentualQuatro;
	}

	public List<BatchRastreabilidade> getRastreabilidades() {
		return rastreabilidades;
	}

	public void setRastreabilidades(List<BatchRastreabilidade> rastreabilidades) {
		this.rastreabilidades = rastreabilidades;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}
	
	 
	

}
