/*
 * Mutable data carrier, extending RegisterDto, linking a product code to a characteristic detail,
 * identified by characteristic id and detail code; the characteristic id is a primitive int, so an
 * unset value reads as 0.
 */
package com.belrifen.antara.masterdata.produto;

import com.belrifen.antara.masterdata.RegisterDto;

public class ProdutoDetalheDto extends RegisterDto {

	private int idCaracteristica;

	private String cdDetalheCaracteristica;

	private String cdProduto;

	public int getIdCaracteristica() {
		return idCaracteristica;
	}

	public void setIdCaracteristica(int idCaracteristica) {
		this.idCaracteristica = idCaracteristica;
	}

	public String getCdDetalheCaracteristica() {
		return cdDetalheCaracteristica;
	}

	public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
		this.cdDetalheCaracteristica = cdDetalheCaracteristica;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

}
