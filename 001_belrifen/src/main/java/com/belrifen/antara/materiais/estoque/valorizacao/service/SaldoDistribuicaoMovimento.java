/*
 * Immutable pair of the principal and gerencial quantities taken from a balance in one
 * distribution step.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

public class SaldoDistribuicaoMovimento {
	private double qtPrincipal;
	private double qtGerencial;
	
	public SaldoDistribuicaoMovimento(double qtPrincipal, double qtGerencial) {
		this.qtPrincipal = qtPrincipal;
		this.qtGerencial = qtGerencial;
	}
	
	public double getQtGerencial() {
		return qtGerencial;
	}

	public double getQtPrincipal() {
		return qtPrincipal;
	}
}
