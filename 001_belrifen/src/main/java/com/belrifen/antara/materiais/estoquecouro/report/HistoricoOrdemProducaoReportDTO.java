/*
 * Carries one raw row of the production-order history query, and the facade reads several rows for
 * each stock movement. From the first row of a movement the facade takes the identity, order,
 * product, batch and quantity fields to build the view. From every row it uses only
 * idCaracteristica and the two detail fields, which fill one characteristic column per row.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

import java.io.Serializable;

public class HistoricoOrdemProducaoReportDTO implements Serializable{
	
	/**
	 * Groups rows into movements: the facade starts a new view whenever this id differs from the
	 * previous row's id.
	 */
	private Integer idMovimentoEstoque;
	private Integer nrOrdemProducao;
	/**
	 * Both quantities are typed as Number. The facade adds them to its totals once per movement,
	 * taking them from that movement's first row.
	 */
	private Number qtPrincipal;
	private Number qtGerencial;
	private String cdLetraEmpresa;
	private String txLetraAno;
	private String cdTipoOrdemProducao;
	/**
	 * The facade looks this id up in its map of six characteristics. An id outside that map leaves
	 * the row's detail unused.
	 */
	private Integer idCaracteristica;
	private String cdDetalheCaracteristica;
	private String nmDetalheCaracteristica;
	private String dmMovimento;
	private String dmOrigemMovimento;
	private String cdProduto;
	private String nmProduto;
	/**
	 * Must be non-null on the first row of each movement, because the view constructor formats it.
	 */
	private Batch batch;
	
	public Integer getIdMovimentoEstoque() {
		return idMovimentoEstoque;
	}

	public void setIdMovimentoEstoque(Integer idMovimentoEstoque) {
		this.idMovimentoEstoque = idMovimentoEstoque;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public Number getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Number qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public Number getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Number qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	public Integer getIdCaracteristica() {
		return idCaracteristica;
	}

	public void setIdCaracteristica(Integer idCaracteristica) {
		this.idCaracteristica = idCaracteristica;
	}

	public String getCdDetalheCaracteristica() {
		return cdDetalheCaracteristica;
	}

	public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
		this.cdDetalheCaracteristica = cdDetalheCaracteristica;
	}

	public String getNmDetalheCaracteristica() {
		return nmDetalheCaracteristica;
	}

	public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
		this.nmDetalheCaracteristica = nmDetalheCaracteristica;
	}

	public String getDmMovimento() {
		return dmMovimento;
	}

	public void setDmMovimento(String dmMovimento) {
		this.dmMovimento = dmMovimento;
	}

	public String getDmOrigemMovimento() {
		return dmOrigemMovimento;
	}

	public void setDmOrigemMovimento(String dmOrigemMovimento) {
		this.dmOrigemMovimento = dmOrigemMovimento;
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
	
	

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	/**
	 * Joins the code and the name with a hyphen; for example, code "03" and name "GRANDE" give
	 * "03-GRANDE". A null part appears as the text "null".
	 */
	public String formatDetalhe() {
		return this.cdDetalheCaracteristica + "-" + this.nmDetalheCaracteristica;
	}
		
}
