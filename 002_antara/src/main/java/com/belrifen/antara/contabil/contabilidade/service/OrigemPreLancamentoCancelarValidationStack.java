/*
 * Bundles the three checks run before an origin is cancelled: situation, accounting batch control
 * and origin date. Each check is built around the origin passed to the constructor. getValidators
 * hands them to the handler in that order. Each validator is created on first request and reused
 * afterwards, so a second call to getValidators returns a new list holding the same instances.
 */
package com.belrifen.antara.contabil.contabilidade.service;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.validation.ControlaLoteContabilValidation;
import com.belrifen.antara.contabil.validation.DataOrigemPreLancamentoValidation;
import com.belrifen.antara.contabil.validation.OrigemPreLancamentoSituacaoValidation;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class OrigemPreLancamentoCancelarValidationStack implements AntaraValidationStack {

    /**
     * The one origin every validator is built with. It is fixed at construction, so one stack
     * serves a single origin.
     */
    private final OrigemPreLancamento origemPreLancamento;
    private ControlaLoteContabilValidation controlaLoteContabilValidation;

    private DataOrigemPreLancamentoValidation dataOrigemValidation;

    private OrigemPreLancamentoSituacaoValidation origemSituacaoValidation;

    public OrigemPreLancamentoCancelarValidationStack(OrigemPreLancamento origemPreLancamento) {
        this.origemPreLancamento = origemPreLancamento;
    }

    @Override
    public List<AntaraValidator> getValidators() {
        // A new list is built on each call, so a caller can change it without affecting the cached
        // validators.
        List<AntaraValidator> validators = new ArrayList<>();

        validators.add(getSituacaoOrigemValidation());
        validators.add(getControlaLoteContabilValidation());
        validators.add(getDataOrigemPreLancamentoValidation());

        return validators;
    }

    private AntaraValidator getSituacaoOrigemValidation() {
        if (origemSituacaoValidation == null) {
            origemSituacaoValidation = new OrigemPreLancamentoSituacaoValidation(origemPreLancamento);
        }
        return origemSituacaoValidation;
    }

    private AntaraValidator getControlaLoteContabilValidation() {
        if (controlaLoteContabilValidation == null) {
            controlaLoteContabilValidation = new ControlaLoteContabilValidation(origemPreLancamento);
        }
        return controlaLoteContabilValidation;
    }

    private AntaraValidator getDataOrigemPreLancamentoValidation() {
        if (dataOrigemValidation == null) {
            dataOrigemValidation = new DataOrigemPreLancamentoValidation(origemPreLancamento);
        }
        return dataOrigemValidation;
    }

}
