/*
 * Rejects an operation-variant link when the DAO already reports a link with the same operation
 * and variant, adding one localized error to the shared validation result instead of throwing.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.engenharia.dao.VinculoOperacaoVarianteDAO;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class VinculoOperacaoVarianteJaExistenteValidator implements AntaraValidator {

    /**
     * Filled by resource injection, not by the constructor; validate dereferences it, so it must
     * be injected before validate runs.
     */
    @Resource
    private VinculoOperacaoVarianteDAO vinculoOperacaoVarianteDAO;

    private OperacaoVarianteOperacao bean;

    public VinculoOperacaoVarianteJaExistenteValidator(OperacaoVarianteOperacao bean) {
        this.bean = bean;
    }

    @Override
    public void validate(AntaraValidationResult result) {
        boolean exists;
        exists = vinculoOperacaoVarianteDAO.exists(bean.getOperacao(), bean.getVarianteOperacao());
        if (exists) {
            result.addError(I18nMessage.create().concatI18n("MSG_REGISTRO_JA_EXISTENTE").end());
        }
    }
}
