/*
 * Carries one product's fiscal-cost stock balance: the product, its InternoExterno and
 * ProprioTerceiro classification, two quantities and a value. The amounts are boxed Doubles, so an
 * unset amount is null rather than 0 and must be checked before arithmetic. The class has no
 * equals or hashCode, so two instances with the same content are distinct in sets and maps.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.dto;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

public class ValorizacaoEstoqueCustoFiscalDTO implements Serializable {
	
	private Produto produto;
	private InternoExterno internoExterno;
	private ProprioTerceiro proprioTerceiro;
	
	/**
	 * The two quantities are set independently; nothing here ties one to the other or to
	 * valorSaldo.
	 */
	private Double quantidadeSaldo;
	private Double quantidadeSaldoGer;
	
	private Double valorSaldo;

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public InternoExterno getInternoExterno() {
		return internoExterno;
	}

	public void setInternoExterno(InternoExterno internoExterno) {
		this.internoExterno = internoExterno;
	}

	public ProprioTerceiro getProprioTerceiro() {
		return proprioTerceiro;
	}

	public void setProprioTerceiro(ProprioTerceiro proprioTerceiro) {
		this.proprioTerceiro = proprioTerceiro;
	}

	public Double getQuantidadeSaldo() {
		return quantidadeSaldo;
	}

	public void setQuantidadeSaldo(Double quantidadeSaldo) {
		this.quantidadeSaldo = quantidadeSaldo;
	}

	public Double getQuantidadeSaldoGer() {
		return quantidadeSaldoGer;
	}

	public void setQuantidadeSaldoGer(Double quantidadeSaldoGer) {
		this.quantidadeSaldoGer = quantidadeSaldoGer;
	}

	public Double getValorSaldo() {
		return valorSaldo;
	}

	public void setValorSaldo(Double valorSaldo) {
		this.valorSaldo = valorSaldo;
	}
	
	
	
	
	

}
