/*
 * Carries one row of the stock batch block query: when and by which employee a batch was blocked
 * and unblocked, and the client, production order, volume, batch, product, colour and two
 * quantities the row refers to. It is a plain bean with no change notification; values come in
 * through the setters and go out through the getters. Three extra getters build display strings by
 * joining parts kept in separate fields. Each of them returns null when its leading number is
 * null.
 */
package com.belrifen.antara.materiais.estoque.relatorio.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Every field is a boxed or reference type, so any column can be null; only the three joined
 * getters at the end test for that.
 */
public class ConsultaBloqueioEstoqueBatchView implements Serializable {
	private Integer idBloqueioEstoqueBatch;
	private LocalDate dtBloqueio;
	/**
	 * The block moment is split into a LocalDate and a LocalTime, and the unblock moment in
	 * dtDesbloqueio and hrDesbloqueio is split the same way.
	 */
	private LocalTime hrBloqueio;
	private Integer cdFuncionarioBloqueio;
	private String nmFuncionarioBloqueio;
	private Integer cdFuncionarioDesbloqueio;
	private String nmFuncionarioDesbloqueio;
	private String txObservacao;
	private LocalDate dtDesbloqueio;
	private LocalTime hrDesbloqueio;
	private Integer cdCliente;
	private String nmCliente;
	/**
	 * The production order is kept as four separate parts here, and getOrdemProducao joins them.
	 */
	private Integer nrOrdemProducao;
	private String cdLetraEmpresa;
	private String txLetraAno;
	private String cdTipoOP;
	private Long nrVolume;
	private String nmEmbalagem;
	private Long nrBatch;
	private Integer nrAnoBatch;
	private String cdProduto;
	private String nmProduto;
	private String cdCor;
	private String nmCor;
	/**
	 * qtPrincipal is measured in cdUnidadeMedida and qtGerencial in cdUnidadeMedidaGer; nothing
	 * here converts one into the other.
	 */
	private Double qtPrincipal;
	private String cdUnidadeMedida;
	private Double qtGerencial;
	private String cdUnidadeMedidaGer;

	public Integer getIdBloqueioEstoqueBatch() {
		return idBloqueioEstoqueBatch;
	}

	public void setIdBloqueioEstoqueBatch(Integer idBloqueioEstoqueBatch) {
		this.idBloqueioEstoqueBatch = idBloqueioEstoqueBatch;
	}

	public LocalDate getDtBloqueio() {
		return dtBloqueio;
	}

	public void setDtBloqueio(LocalDate dtBloqueio) {
		this.dtBloqueio = dtBloqueio;
	}

	public LocalTime getHrBloqueio() {
		return hrBloqueio;
	}

	public void setHrBloqueio(LocalTime hrBloqueio) {
		this.hrBloqueio = hrBloqueio;
	}

	public Integer getCdFuncionarioBloqueio() {
		return cdFuncionarioBloqueio;
	}

	public void setCdFuncionarioBloqueio(Integer cdFuncionarioBloqueio) {
		this.cdFuncionarioBloqueio = cdFuncionarioBloqueio;
	}

	public String getNmFuncionarioBloqueio() {
		return nmFuncionarioBloqueio;
	}

	public void setNmFuncionarioBloqueio(String nmFuncionarioBloqueio) {
		this.nmFuncionarioBloqueio = nmFuncionarioBloqueio;
	}

	public Integer getCdFuncionarioDesbloqueio() {
		return cdFuncionarioDesbloqueio;
	}

	public void setCdFuncionarioDesbloqueio(Integer cdFuncionarioDesbloqueio) {
		this.cdFuncionarioDesbloqueio = cdFuncionarioDesbloqueio;
	}

	public String getNmFuncionarioDesbloqueio() {
		return nmFuncionarioDesbloqueio;
	}

	public void setNmFuncionarioDesbloqueio(String nmFuncionarioDesbloqueio) {
		this.nmFuncionarioDesbloqueio = nmFuncionarioDesbloqueio;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public LocalDate getDtDesbloqueio() {
		return dtDesbloqueio;
	}

	public void setDtDesbloqueio(LocalDate dtDesbloqueio) {
		this.dtDesbloqueio = dtDesbloqueio;
	}

	public LocalTime getHrDesbloqueio() {
		return hrDesbloqueio;
	}

	public void setHrDesbloqueio(LocalTime hrDesbloqueio) {
		this.hrDesbloqueio = hrDesbloqueio;
	}

	public Integer getCdCliente() {
		return cdCliente;
	}

	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	public String getNmCliente() {
		return nmCliente;
	}

	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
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

	public String getCdTipoOP() {
		return cdTipoOP;
	}

	public void setCdTipoOP(String cdTipoOP) {
		this.cdTipoOP = cdTipoOP;
	}

	public Long getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}

	public String getNmEmbalagem() {
		return nmEmbalagem;
	}

	public void setNmEmbalagem(String nmEmbalagem) {
		this.nmEmbalagem = nmEmbalagem;
	}

	public Long getNrBatch() {
		return nrBatch;
	}

	public void setNrBatch(Long nrBatch) {
		this.nrBatch = nrBatch;
	}

	public Integer getNrAnoBatch() {
		return nrAnoBatch;
	}

	public void setNrAnoBatch(Integer nrAnoBatch) {
		this.nrAnoBatch = nrAnoBatch;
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

	public String getCdCor() {
		return cdCor;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	/**
	 * Joins number, company letter, year text and order type with hyphens, e.g. 123, A, X and P
	 * give 123-A-X-P. When the number is null the result is null, but string concatenation writes
	 * a null among the other parts as the text null.
	 */
	public String getOrdemProducao() {
		return nrOrdemProducao != null ? nrOrdemProducao + "-" + cdLetraEmpresa + "-" + txLetraAno + "-" + cdTipoOP : null;
	}

	/**
	 * Joins the number and packaging name with a hyphen, e.g. 45 and CX give 45-CX; the result is
	 * null when nrVolume is null.
	 */
	public String getVolume() {
		return nrVolume != null ? nrVolume + "-" + nmEmbalagem : null;
	}

	/**
	 * Joins the batch number and its year with a hyphen, e.g. 7 and 2020 give 7-2020. A null year
	 * yields 7-null, while a null number yields null.
	 */
	public String getBatch() {
		return nrBatch != null ? nrBatch + "-" + nrAnoBatch : null;
	}

}
