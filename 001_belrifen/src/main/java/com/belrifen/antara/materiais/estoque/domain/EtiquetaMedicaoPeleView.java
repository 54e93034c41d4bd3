/*
 * Serializable row holding sqPele, qtArea and cdMarcaFornecedor, plus the order and product fields
 * it shares with EtiquetasMedicaoView. That class's setDadosPeles copies idOrdemProducao,
 * nrOrdemProducaoFormatted, cdProduto, nmProduto and nmComercialProduto from the last row of its
 * list.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

public class EtiquetaMedicaoPeleView implements Serializable {

	private Integer sqPele;
	/**
	 * qtArea is a boxed Double, so a row may carry no area at all. Nothing here adds areas across
	 * rows.
	 */
	private Double qtArea;
	private String cdMarcaFornecedor;
	/**
	 * These order and product fields are read by EtiquetasMedicaoView.setDadosPeles, so renaming
	 * them or changing their types also breaks that copy.
	 */
	private Integer idOrdemProducao;
	private String nrOrdemProducaoFormatted;
	private String cdProduto;
	private String nmProduto;
	private String nmComercialProduto;
	
	public Integer getSqPele() {
		return sqPele;
	}
	public void setSqPele(Integer sqPele) {
		this.sqPele = sqPele;
	}
	public Double getQtArea() {
		return qtArea;
	}
	public void setQtArea(Double qtArea) {
		this.qtArea = qtArea;
	}
	public String getCdMarcaFornecedor() {
		return cdMarcaFornecedor;
	}
	public void setCdMarcaFornecedor(String cdMarcaFornecedor) {
		this.cdMarcaFornecedor = cdMarcaFornecedor;
	}
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}
	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}
	public String getNrOrdemProducaoFormatted() {
		return nrOrdemProducaoFormatted;
	}
	public void setNrOrdemProducaoFormatted(String nrOrdemProducaoFormatted) {
		this.nrOrdemProducaoFormatted = nrOrdemProducaoFormatted;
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
	public String getNmComercialProduto() {
		return nmComercialProduto;
	}
	public void setNmComercialProduto(String nmComercialProduto) {
		this.nmComercialProduto = nmComercialProduto;
	}
}
