/*
 * Plain request body for saving a chemical transfer from the Android client, pairing an origin
 * batch and a destination batch with quantities, product, company and user. The controller reads
 * the company code from it and hands the whole object, together with the company, to
 * TransferenciaQuimicoDTOBuilder.
 */
package com.belrifen.antara.android.transferenciaquimico.domain;

public class AndroidTransferenciaQuimicoDTO{
	private Long idBatchOrigem;
	private Long idBatchDestino;
	private Integer idSugestao;
	private Double quantidade;
	/**
	 * A second quantity kept apart from quantidade; nothing here derives one from the other.
	 */
	private Double quantidadeGer;
	private String cdProduto;
	private Integer cdEmpresa;
	private String nmUsuario;

	public Long getIdBatchOrigem() {
		return idBatchOrigem;
	}

	public void setIdBatchOrigem(Long idBatchOrigem) {
		this.idBatchOrigem = idBatchOrigem;
	}

	public Long getIdBatchDestino() {
		return idBatchDestino;
	}

	public void setIdBatchDestino(Long idBatchDestino) {
		this.idBatchDestino = idBatchDestino;
	}

	public Integer getIdSugestao() {
		return idSugestao;
	}

	public void setIdSugestao(Integer idSugestao) {
		this.idSugestao = idSugestao;
	}

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	public String getNmUsuario() {
		return nmUsuario;
	}

	public void setNmUsuario(String nmUsuario) {
		this.nmUsuario = nmUsuario;
	}

	public Double getQuantidadeGer() {
		return quantidadeGer;
	}

	public void setQuantidadeGer(Double quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
}
