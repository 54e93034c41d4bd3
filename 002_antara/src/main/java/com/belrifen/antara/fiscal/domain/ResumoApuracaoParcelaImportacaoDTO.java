/*
 * Holds one product's purchase totals and splits them into an imported share and a national share.
 * The getters turn unset amounts into 0, so the arithmetic never meets a null. getValorNacional
 * takes purchases minus ICMS and IPI (getValorLiquido) and then subtracts getValorImportado. The
 * imported share depends on the origin object, which setPercentualOrigemProduto resolves from an
 * origin code. Until that setter is called, the imported share is 0.
 */
package com.belrifen.antara.fiscal.domain;

import com.belrifen.antara.fiscal.service.PercentualImportacaoOrigemProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ResumoApuracaoParcelaImportacaoDTO implements Serializable {

	private Produto produto;
	private PercentualImportacaoOrigemProduto percentualOrigemProduto;
	private Double vlCompras;
	private Double vlIpi;
	private Double vlIcms;
	private Double quantidade;

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public PercentualImportacaoOrigemProduto getPercentualOrigemProduto() {
		return percentualOrigemProduto;
	}

	/**
	 * Takes the origin code string rather than the percentage object and resolves it through
	 * PercentualImportacaoOrigemProduto, so the getter returns whatever that lookup produced.
	 */
	public void setPercentualOrigemProduto(String dmOrigemProduto) {
		this.percentualOrigemProduto = PercentualImportacaoOrigemProduto.getPercentualImportacaoOrigemProduto(dmOrigemProduto);
	}

	public Double getVlCompras() {
		return vlCompras == null ? 0 : vlCompras;
	}

	public void setVlCompras(Double vlCompras) {
		this.vlCompras = vlCompras;
	}

	public Double getVlIpi() {
		return vlIpi == null ? 0 : vlIpi;
	}

	public void setVlIpi(Double vlIpi) {
		this.vlIpi = vlIpi;
	}

	public Double getVlIcms() {
		return vlIcms == null ? 0 : vlIcms;
	}

	public void setVlIcms(Double vlIcms) {
		this.vlIcms = vlIcms;
	}

	public Double getQuantidade() {
		return quantidade == null ? 0 : quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	/**
	 * Returns 0 while no origin has been resolved; otherwise the origin object computes the
	 * imported part from the purchase value alone, not from the net value.
	 */
	public Double getValorImportado() {
		 if(this.percentualOrigemProduto != null){
			 return this.percentualOrigemProduto.calculaValorImportacao(getVlCompras());
		 }
		 return 0d;
	}

	private Number getValorLiquido() {
		return DecimalUtil.subtrair(3, getVlCompras(), getVlIcms(), getVlIpi());
	}
	
	/**
	 * Example with no origin set: purchases 100, ICMS 12 and IPI 5 give a net value of 83, and the
	 * imported share is 0, so the national value is 83.
	 */
	public Double getValorNacional() {
		return DecimalUtil.subtrair(3, getValorLiquido(), getValorImportado());
	}

}
