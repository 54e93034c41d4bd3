/*
 * Carries the total movement value and the produced quantity of one production order and mixture
 * formula. It derives the movement value per produced unit from them.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ConsultaPrevistoRealizadoConsumoMisturaValorRealView implements Serializable {

	private Integer idMisturaFormula;
	private Integer idOrdemProducao;
	private Double qtOrdemProducao;
	private Double vlTotalMovimento;

	public Double getVlTotalMovimento() {
		return vlTotalMovimento;
	}

	public void setVlTotalMovimento(Double vlTotalMovimento) {
		this.vlTotalMovimento = vlTotalMovimento;
	}

	public Double getQtOrdemProducao() {
		return qtOrdemProducao;
	}

	public void setQtOrdemProducao(Double qtOrdemProducao) {
		this.qtOrdemProducao = qtOrdemProducao;
	}

	public Integer getIdMisturaFormula() {
		return idMisturaFormula;
	}

	public void setIdMisturaFormula(Integer idMisturaFormula) {
		this.idMisturaFormula = idMisturaFormula;
	}

	/**
	 * Divides the total value by the quantity, passing 4 to DecimalUtil.dividir. For example, 150
	 * over 40 gives 3.75. It returns null when either value is missing or the quantity is zero or
	 * negative, so no division by zero happens.
	 */
	public Double getVlMovimento() {
		if(null!=getVlTotalMovimento() && null!=getQtOrdemProducao() && getQtOrdemProducao()>0) {
			return DecimalUtil.dividir(getVlTotalMovimento(),getQtOrdemProducao(),4);
		}
		return null;
	}
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}
}
