/*
 * Records how much of one beneficiation balance was left out. It pairs the balance view fixed at
 * construction with two mutable quantities that stay 0.0 until they are set.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.dto;

import com.belrifen.antara.venda.beneficiamento.dto.SaldoBeneficiamentoValorizacaoView;

import java.io.Serializable;

public class ItemBeneficiamentoNaoAdicionadoView implements Serializable {
	
	/**
	 * Final and set only in the constructor, so each record stays tied to one balance view while
	 * its quantities change.
	 */
	private final SaldoBeneficiamentoValorizacaoView beneficiamentoView;
	private double qtPrincipalNaoAdicionada;
	private double qtGerencialNaoAdicionada;
	
	public ItemBeneficiamentoNaoAdicionadoView(
			SaldoBeneficiamentoValorizacaoView beneficiamentoView) {
		this.beneficiamentoView = beneficiamentoView;
	}
	public SaldoBeneficiamentoValorizacaoView getBeneficiamentoView() {
		return beneficiamentoView;
	}
	public double getQtPrincipalNaoAdicionada() {
		return qtPrincipalNaoAdicionada;
	}
	public void setQtPrincipalNaoAdicionada(double qtPrincipalNaoAdicionada) {
		this.qtPrincipalNaoAdicionada = qtPrincipalNaoAdicionada;
	}
	public double getQtGerencialNaoAdicionada() {
		return qtGerencialNaoAdicionada;
	}
	public void setQtGerencialNaoAdicionada(double qtGerencialNaoAdicionada) {
		this.qtGerencialNaoAdicionada = qtGerencialNaoAdicionada;
	}
	
	
	

}
