/*
 * Groups composition business rules and delegates the formula and code checks to the FormulaBO and
 * ComposicaoBO given to the constructor.
 */
package com.belrifen.antara.industrial.formulacao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.ComposicaoItem;

public class ComposicaoBusinessRules {

	private FormulaBO formulaBO;
	private ComposicaoBO composicaoBO;

	public ComposicaoBusinessRules(ComposicaoBO composicaoBO, FormulaBO formulaBO) {
		this.formulaBO = formulaBO;
		this.composicaoBO = composicaoBO;
	}

	public void executaRegrasFormulaAdicionada(ComposicaoItem composicaoItem) throws AntaraException {
        CustoProducaoFilter custoProducaoFilter = new CustoProducaoFilter();
        custoProducaoFilter.setIdFormula(composicaoItem.getFormula().getIdFormula());
		// The flag is stored as 'S' or 'N' from the color-formula check on the item's formula, and
		// canAddFormulaCor later reads it back.
		composicaoItem.setDmPossuiFormulaCor(formulaBO.possuiFormulaCor(custoProducaoFilter)?"S":"N");

	}
	
	public Boolean cdComposicaoExiste(Composicao composicao, String cdComposicao, Empresa empresa) throws AntaraException {
		return this.composicaoBO.existsCodigo(composicao, cdComposicao, empresa);
	}

	public Boolean canAddFormulaCor(ComposicaoItem composicaoItem) {
		// Comparing from the literal side makes a null flag answer false instead of failing.
		return "S".equals(composicaoItem.getDmPossuiFormulaCor());
	}

	
}
