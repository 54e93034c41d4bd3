/*
 * Mutable data carrier, extending RegisterDto, holding a product group's structure code and name
 * as plain strings that stay null until set, with no validation.
 */
package com.belrifen.antara.masterdata.grupoproduto;

import com.belrifen.antara.masterdata.RegisterDto;

public class GrupoProdutoDto extends RegisterDto {

	private String cdEstrutura;

	private String nmGrupoProduto;

	public String getCdEstrutura() {
		return cdEstrutura;
	}

	public void setCdEstrutura(String cdEstrutura) {
		this.cdEstrutura = cdEstrutura;
	}

	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}

	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}

}
