/*
 * Holds a quantity balance and a replacement-value balance for one idParametroIndexador, and
 * derives a unit replacement value from the two.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class SaldoProdutoValorReposicaoLocalDTO implements Serializable {

	private Integer idParametroIndexador;
	private Double saldoQuantidade;
	private Double saldoVlReposicao;

	/**
	 * Leaves every field null, so getVlReposicaoUnitario returns 0.0 until both balances are set.
	 */
	public SaldoProdutoValorReposicaoLocalDTO() {
	}

	public SaldoProdutoValorReposicaoLocalDTO(Integer idParametroIndexador, Double saldoQuantidade, Double saldoVlReposicao) {
		this.idParametroIndexador = idParametroIndexador;
		this.saldoQuantidade = saldoQuantidade;
		this.saldoVlReposicao = saldoVlReposicao;
	}


	public Integer getIdParametroIndexador() {
		return idParametroIndexador;
	}

	public void setIdParametroIndexador(Integer idParametroIndexador) {
		this.idParametroIndexador = idParametroIndexador;
	}

	public Double getSaldoQuantidade() {
		return saldoQuantidade;
	}

	public void setSaldoQuantidade(Double saldoQuantidade) {
		this.saldoQuantidade = saldoQuantidade;
	}

	public Double getSaldoVlReposicao() {
		return saldoVlReposicao;
	}

	public void setSaldoVlReposicao(Double saldoVlReposicao) {
		this.saldoVlReposicao = saldoVlReposicao;
	}

	/**
	 * Divides saldoVlReposicao by saldoQuantidade through DecimalUtil.dividir, passing 4 as the
	 * last argument; for example, 1000.0 over 4.0 gives 250. It returns 0.0 when either balance is
	 * null or when DecimalUtil.isValorDiferente reports the quantity as not different from 0,
	 * which keeps the division away from a zero quantity.
	 */
	public Double getVlReposicaoUnitario() {
		if (this.getSaldoQuantidade() != null && this.getSaldoVlReposicao() != null && DecimalUtil.isValorDiferente(0D, this.getSaldoQuantidade(), 0D)) {
			return DecimalUtil.dividir(this.getSaldoVlReposicao(), this.getSaldoQuantidade(), 4);
		}
		return 0D;
	}

}
