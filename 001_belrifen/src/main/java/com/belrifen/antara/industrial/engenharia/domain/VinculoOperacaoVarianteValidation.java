/*
 * Bundles the link validators for one bean, listing the not-null check before the duplicate check,
 * and builds a fresh list of new validator instances on every call.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class VinculoOperacaoVarianteValidation implements AntaraValidationStack {

    private OperacaoVarianteOperacao bean;

    public VinculoOperacaoVarianteValidation(OperacaoVarianteOperacao bean) {
        this.bean = bean;
    }

    @Override
    public List<AntaraValidator> getValidators() {
        List<AntaraValidator> validators = new ArrayList<AntaraValidator>();
        validators.add(new VinculoOperacaoVarianteNotNullValidator(bean));
        validators.add(new VinculoOperacaoVarianteJaExistenteValidator(bean));
        return validators;
    }
}
