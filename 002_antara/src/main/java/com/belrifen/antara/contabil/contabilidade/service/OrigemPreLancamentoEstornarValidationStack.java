/*
 * Bundles the validations run before an origin is reversed. The stack holds one origin and on each
 * request returns a new list with the situation check, the batch control check and the date check,
 * in that order. Each validator is created on first request and reused afterwards, so all lists
 * from one stack share the same validator instances.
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

public class OrigemPreLancamentoEstornarValidationStack implements AntaraValidationStack {

    /**
     * The origin every validator is built around, fixed at construction.
     */
    private final OrigemPreLancamento origemPreLancamento;
    
    /**
     * The three validator fields start null and are filled lazily by their getters.
     */
    private ControlaLoteContabilValidation controlaLoteContabilValidation;
    
    private DataOrigemPreLancamentoValidation dataOrigemValidation;

    private OrigemPreLancamentoSituacaoValidation origemSituacaoValidation;

    public OrigemPreLancamentoEstornarValidationStack(OrigemPreLancamento origemPreLancamento) {
        this.origemPreLancamento = origemPreLancamento;
    }

    @Override
    public List<AntaraValidator> getValidators() {
        // A new list is built on each call, so a caller may change it without affecting the stack,
        // but the validator objects inside are shared.
        List<AntaraValidator> validators = new ArrayList<>();
        validators.add(getSituacaoOrigemValidation());
        validators.add(getControlaLoteContabilValidation());
        validators.add(getDataOrigemPreLancamentoValidation());
        return validators;
    }

    private AntaraValidator getSituacaoOrigemValidation() {
        if (origemSituacaoValidation == null) {
            origemSituacaoValidation =  new OrigemPreLancamentoSituacaoValidation(origemPreLancamento);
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
