/*
 * Decides from the industrial parameters whether a formula or composition of a given type must or
 * may use a product. Type "A" reads the base parameter flags and type "F" reads the recurtimento
 * flags. Any other type, a null type or a missing parameter object yields false.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoFormulaEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;

public class UtilizaProdutoFormulaStratety {
	private ParametroIndustrial parametroIndustrial;

	public UtilizaProdutoFormulaStratety(final ParametroIndustrial parametroIndustrial) {
		this.parametroIndustrial = parametroIndustrial;
	}

	public boolean deveUtilizarProdutoFormula(final String dmTipoComposicao) {
		if ((dmTipoComposicao == null) || (this.parametroIndustrial == null))
			return false;
		if ("A".equals(dmTipoComposicao))
			return SimNao.SIM.equals(this.parametroIndustrial.getDmFormulaExigeProduto());
		else if ("F".equals(dmTipoComposicao))
			return SimNao.SIM.equals(this.parametroIndustrial.getDmFormulaExigeProdutoRecurtimento());

		return false;
	}

	public boolean deveUtilizarProduto(final String dmTipoComposicao) {
		if ((dmTipoComposicao == null) || (this.parametroIndustrial == null))
			return false;
		if ("A".equals(dmTipoComposicao)) {
			// This branch compares the flag with the literal "S", while the other branches compare
			// with SimNao.SIM.
			return "S".equals(parametroIndustrial.getDmUtilizaProdutoFormulacao());
		} else if ("F".equals(dmTipoComposicao)) {
			return SimNao.SIM.equals(this.parametroIndustrial.getDmUtilizaProdutoFormulaRecurtimento());
		}

		return false;
	}
	public boolean deveUtilizarProduto(final TipoFormulaEnum dmTipoFormula) {
		if (dmTipoFormula == null)
			return false;

		// Delegates using the enum's string value, so a TipoFormulaEnum whose value is "F" behaves
		// exactly like passing "F" to the String overload.
		return this.deveUtilizarProduto(dmTipoFormula.getValue());
	}
}
