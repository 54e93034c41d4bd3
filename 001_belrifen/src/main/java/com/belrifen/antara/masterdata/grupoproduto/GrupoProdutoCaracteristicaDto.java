/*
 * Mutable data carrier, extending RegisterDto, pairing a product group code with a characteristic
 * id; both are primitive ints, so unset values read as 0 rather than null.
 */
package com.belrifen.antara.masterdata.grupoproduto;

import com.belrifen.antara.masterdata.RegisterDto;

public class GrupoProdutoCaracteristicaDto extends RegisterDto {

	private int cdGrupoProduto;

	private int idCaracteristica;

	public int getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdGrupoProduto(int cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}

	public int getIdCaracteristica() {
		return idCaracteristica;
	}

	public void setIdCaracteristica(int idCaracteristica) {
		this.idCaracteristica = idCaracteristica;
	}

}
