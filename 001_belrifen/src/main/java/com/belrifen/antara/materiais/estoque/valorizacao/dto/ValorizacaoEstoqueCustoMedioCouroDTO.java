/*
 * Carries one product's average-cost stock balance with the same classification and amount fields
 * as the fiscal-cost DTO, plus an idBatch identifier. Every field is nullable and set
 * independently, and identity equality applies because equals and hashCode are not overridden, so
 * rows with the same product stay separate in collections.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.dto;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

public class ValorizacaoEstoqueCustoMedioCouroDTO implements Serializable {
	
	private Produto produto;
	private InternoExterno internoExterno;
	private ProprioTerceiro proprioTerceiro;
	
	private Double quantidadeSaldo;
	private Double quantidadeSaldoGer;
	
	/**
	 * Boxed like the quantities, so a missing value is null, and unboxing it in arithmetic throws
	 * NullPointerException.
	 */
	private Double valorSaldo;
	/**
	 * Nullable Long, and unrelated to the amounts within this class.
	 */
	private Long idBatch;
	
	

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

	public Long getIdBatch() {
		return idBatch;
	}

	public void setIdBatch(Long idBatch) {
		this.idBatch = idBatch;
	}
	
	
}
