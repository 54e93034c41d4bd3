package com.belrifen.antara.materiais.estoquecouro.report;

import java.io.Serializable;

/**
 * Read-only row pairing a product with one characteristic detail; a product with several
 * characteristics yields several rows.
 */
@SuppressWarnings("serial")
public class ProdutoCouroCaracteristicaView implements Serializable{

	private String cdProduto;
	private String nmProduto;
	private Integer idCaracteristica;
	private String cdDetalheCaracteristica;
	private String nmDetalheCaracteristicaEmpresa;
	
	/**
	 * Key is the product code alone, so rows for different characteristics of the same product
	 * share a key. Any map built on it keeps one row per product unless the caller groups them.
	 */
	public String getKey(){
		return this.getCdProduto();
	}
	
	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}
	/**
	 * @param cdProduto the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
		return nmProduto;
	}
	/**
	 * @param nmProduto the nmProduto to set
	 */
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}
	/**
	 * @return the idCaracteristica
	 */
	public Integer getIdCaracteristica() {
		return idCaracteristica;
	}
	/**
	 * @param idCaracteristica the idCaracteristica to set
	 */
	public void setIdCaracteristica(Integer idCaracteristica) {
		this.idCaracteristica = idCaracteristica;
	}
	/**
	 * @param cdDetalheCaracteristica the cdDetalheCaracteristica to set
	 */
	public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
		this.cdDetalheCaracteristica = cdDetalheCaracteristica;
	}

	/**
	 * @return the nmDetalheCaracteristicaEmpresa
	 */
	public String getNmDetalheCaracteristicaEmpresa() {
		return nmDetalheCaracteristicaEmpresa;
	}

	/**
	 * @return the cdDetalheCaracteristica
	 */
	public String getCdDetalheCaracteristica() {
		return cdDetalheCaracteristica;
	}

	/**
	 * @param nmDetalheCaracteristicaEmpresa the nmDetalheCaracteristicaEmpresa to set
	 */
	public void setNmDetalheCaracteristicaEmpresa(
			String nmDetalheCaracteristicaEmpresa) {
		this.nmDetalheCaracteristicaEmpresa = nmDetalheCaracteristicaEmpresa;
	}
	
	
	
}
