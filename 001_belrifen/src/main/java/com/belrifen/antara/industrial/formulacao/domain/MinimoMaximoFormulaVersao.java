package com.belrifen.antara.industrial.formulacao.domain;

import java.io.Serializable;

/**
 * Lowest and highest version number of a formula; both stay null when it has no versions.
 */
public class MinimoMaximoFormulaVersao implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer minimo;
	private Integer maximo;

	/**
	 * Fills this object with the limits of the formula's version numbers and returns it.
	 */
	public MinimoMaximoFormulaVersao getMinimoMaximo(Formula formula) {
		// Reset first, so a reused object never keeps the limits of an earlier formula.
		minimo = null;
		maximo = null;
		if (formula != null && formula.getFormulasVersoes() != null) {
			for (FormulaVersao versao : formula.getFormulasVersoes()) {
				Integer nrVersao = versao.getNrVersao();
				// Versions without a number are skipped; example: numbers 3, null, 1 and 5 give
				// minimo 1 and maximo 5.
				if (nrVersao == null) {
					continue;
				}
				if (minimo == null || nrVersao < minimo) {
					minimo = nrVersao;
				}
				if (maximo == null || nrVersao > maximo) {
					maximo = nrVersao;
				}
			}
		}
		return this;
	}

	public Integer getMinimo() {
		return minimo;
	}

	public Integer getMaximo() {
		return maximo;
	}
}
