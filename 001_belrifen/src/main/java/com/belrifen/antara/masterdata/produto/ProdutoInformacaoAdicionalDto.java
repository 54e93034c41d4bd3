/*
 * Mutable data carrier, extending RegisterDto, holding additional product information as three
 * strings: product code, unit-of-measure code and situation, each null until set and stored
 * without validation.
 */
package com.belrifen.antara.masterdata.produto;

import com.belrifen.antara.masterdata.RegisterDto;

public class ProdutoInformacaoAdicionalDto extends RegisterDto {

	private String cdProduto;

	private String cdUnidadeMedida;

	private String dmSituacao;

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

}
