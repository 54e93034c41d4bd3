/*
 * Checks that both sides of an operation-variant link are set, adding one required-field error for
 * each missing side.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class VinculoOperacaoVarianteNotNullValidator implements AntaraValidator {

    private OperacaoVarianteOperacao bean;

    public VinculoOperacaoVarianteNotNullValidator(OperacaoVarianteOperacao bean) {
        this.bean = bean;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        // The two checks are independent, so a bean missing both fields gets two errors, one
        // naming OPERACAO and one naming VARIANTE_OPERACAO.
        if (bean.getOperacao() == null) {
            result.addError(I18nMessage.create().concatI18n("DIALOG_CAMPO_REQUERIDO").withI18n("OPERACAO").end());
        }
        if (bean.getVarianteOperacao() == null) {
            result.addError(I18nMessage.create().concatI18n("DIALOG_CAMPO_REQUERIDO").withI18n("VARIANTE_OPERACAO").end());
        }
    }
}
