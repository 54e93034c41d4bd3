/*
 * Clears the waiting-for-release flag on each version of a formula, then saves the formula through
 * FormulaBO, passing the company's cdClienteSh as a string.
 */
package com.belrifen.antara.industrial.formulacao.bo;

import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.industrial.formulacao.domain.FormulaVersao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class LiberacaoFormulaVersaoService {

	@Resource
	FormulaBO formulaBO;

    public boolean liberaFormulasVersoesPendentes(Formula formula) {

        if(formula != null && CollectionsUtil.isNotEmpty(formula.getFormulasVersoes())){
            for(FormulaVersao formulaVersao : formula.getFormulasVersoes()){
                // The save below runs even when no version was waiting or the formula has no
                // versions, and the method returns true whenever it completes.
                if(formulaVersao.isEsperandoLiberacao()) {
                    formulaVersao.setEsperandoLiberacao(false);
                }
            }
        }

        formulaBO.save(formula, formula.getEmpresa().getCdClienteSh().toString());

        return true;
    }

}
