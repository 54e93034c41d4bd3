/*
 * Supplies the validators a VisaoOrcamento is checked against, here a single
 * VisaoOrcamentoEspecieTotalizaCemPorcentoValidation. A new list and validator are built on every
 * call, all bound to the view passed to the constructor.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class VisaoOrcamentoValidationStack implements AntaraValidationStack {

    private VisaoOrcamento visaoOrcamento;

    public VisaoOrcamentoValidationStack(VisaoOrcamento visaoOrcamento) {
        this.visaoOrcamento = visaoOrcamento;
    }

    @Override
    public List<AntaraValidator> getValidators() {
        List<AntaraValidator> validators = new ArrayList<>();
        validators.add(new VisaoOrcamentoEspecieTotalizaCemPorcentoValidation(visaoOrcamento));
        return validators;
    }
}
