/*
 * Flat report row with plain getters and setters and no listeners: the product's code and name and
 * two unit codes, tied to its color only by the bare idFtTonalidade.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import java.io.Serializable;

/**
 * Product in elaboration of a color of the technical sheet, for the technical sheet report.
 */
public class FichaTecnicaProdElabRepView implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Id of the technical-sheet color row this product belongs to, kept as an Integer rather than
	 * an entity reference.
	 */
	private Integer idFtTonalidade;
	private String cdProduto;
	private String nmProduto;
	private String cdUnidadeMedida;
	/**
	 * Unit code in the managerial unit, next to cdUnidadeMedida for the main unit; any field here
	 * may be left null.
	 */
	private String cdUnidadeMedidaGer;

	public Integer getIdFtTonalidade() {
		return idFtTonalidade;
	}

	public void setIdFtTonalidade(Integer idFtTonalidade) {
		this.idFtTonalidade = idFtTonalidade;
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

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
}
