/*
 * Holds the product code, description, unit, quantity, unit price and total of one row as plain
 * values, with no calculation between them.
 */
package com.belrifen.antara.fiscal.nota.standar;

/**
 * One item row of the printed detail block.
 */
public class ItemNotaDetalheStandar {

	private String cdProduto;
	private String dsProduto;
	private String cdUnidadeMedida;
	/**
	 * Boxed Double, so a missing quantity stays null rather than 0.
	 */
	private Double qtItem;
	/**
	 * vlItem is stored as given, not computed from qtItem and vlUnitario; nothing here keeps the
	 * three consistent.
	 */
	private Double vlItem;
	private Double vlUnitario;

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getDsProduto() {
		return dsProduto;
	}

	public void setDsProduto(String dsProduto) {
		this.dsProduto = dsProduto;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public Double getQtItem() {
		return qtItem;
	}

	public void setQtItem(Double qtItem) {
		this.qtItem = qtItem;
	}

	public Double getVlItem() {
		return vlItem;
	}

	public void setVlItem(Double vlItem) {
		this.vlItem = vlItem;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

}
