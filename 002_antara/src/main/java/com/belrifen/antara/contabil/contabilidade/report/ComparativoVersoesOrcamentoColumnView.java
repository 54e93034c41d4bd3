/*
 * One cell of the budget version comparison: the amount for a management structure in the base
 * version and in the compared version, exposed to the generic view interface as base and compared
 * values, plus their percentage difference.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ComparativoVersoesOrcamentoColumnView implements Serializable, ConsultaOrcamentoColumnView {

	private EstruturaGerencial estruturaGerencial;
	/**
	 * Both amounts start at zero, so a cell with no matching records shows 0 rather than null.
	 */
	private Double vlVersaoBase = 0d;
	private Double vlVersaoComparada = 0d;

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(final EstruturaGerencial estruturaGerencial) {
		this.estruturaGerencial = estruturaGerencial;
	}

	@Override
	public String getColumnTitle() {
		return this.estruturaGerencial.getDsEstruturaGerencial();
	}

	public Double getVlVersaoBase() {
		return vlVersaoBase;
	}

	public void setVlVersaoBase(Double vlVersaoBase) {
		this.vlVersaoBase = vlVersaoBase;
	}

	public Double getVlVersaoComparada() {
		return vlVersaoComparada;
	}

	public void setVlVersaoComparada(Double vlVersaoComparada) {
		this.vlVersaoComparada = vlVersaoComparada;
	}

	public Double getDiferencaPercentual() {
		// Returns null when either value is null or the base is zero; for example, a base of 200
		// and a compared value of 250 give a difference of 50, a factor of 0.25 and 25 percent.
		if (vlVersaoBase != null && vlVersaoComparada != null && !vlVersaoBase.equals(0d)) {
			double diferenca = vlVersaoComparada - vlVersaoBase;
			double fator = DecimalUtil.dividir(diferenca, vlVersaoBase, 8);
			return DecimalUtil.multiplicar(2, fator, 100d);
		}
		return null;
	}

	@Override
	public Double getVlBase() {
		return getVlVersaoBase();
	}

	@Override
	public Double getVlComparado() {
		return getVlVersaoComparada();
	}

}
