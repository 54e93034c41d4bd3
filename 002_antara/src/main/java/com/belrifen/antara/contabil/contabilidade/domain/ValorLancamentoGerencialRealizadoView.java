/*
 * Holds one aggregated result row: the realized amount paired with the structure and the species
 * it was summed for. It is a mutable bean with no behaviour, and callers read the three values
 * back through the getters.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import java.io.Serializable;

/**
 * Realized value of the managerial entries of one structure and species in a period.
 */
public class ValorLancamentoGerencialRealizadoView implements Serializable {

	/**
	 * Boxed Double, so a row with no amount can stay null rather than zero.
	 */
	private Double vlRealizado;
	private EstruturaGerencial estruturaGerencial;
	private EspecieGerencial especieGerencial;

	public Double getVlRealizado() {
		return vlRealizado;
	}

	public void setVlRealizado(Double vlRealizado) {
		this.vlRealizado = vlRealizado;
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		this.estruturaGerencial = estruturaGerencial;
	}

	public EspecieGerencial getEspecieGerencial() {
		return especieGerencial;
	}

	public void setEspecieGerencial(EspecieGerencial especieGerencial) {
		this.especieGerencial = especieGerencial;
	}
}
