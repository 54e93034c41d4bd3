/*
 * Uniqueness rule for a DefeitoFase. It asks DefeitoFaseBO.verificaUnicidade whether the same
 * fase, agrupacao, subAgrupacao and defeito combination is already stored, and if so adds an error
 * built from the X_JA_EXISTENTE and DEFEITO_FASE message keys to the validation result.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.comprascouro.domain.DefeitoFase;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class DefeitoFaseUniqueValidator implements AntaraValidator {

    private final DefeitoFase defeitoFase;

    @Resource(name = "DefeitoFaseBO")
    private DefeitoFaseBO defeitoFaseBO;

    public DefeitoFaseUniqueValidator(DefeitoFase defeitoFase) {
        this.defeitoFase = defeitoFase;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        if (!defeitoFaseBO.verificaUnicidade(defeitoFase)) {
            result.addError(I18nMessage.create().
                    concatI18n("X_JA_EXISTENTE").
                    withI18n("DEFEITO_FASE").
                    end());
        }
    }
}
