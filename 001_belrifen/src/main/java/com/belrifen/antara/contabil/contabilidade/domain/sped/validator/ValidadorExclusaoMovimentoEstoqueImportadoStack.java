/*
 * Builds the validation stack for removing imported stock movements. The stack holds one
 * validator, built from the given movements.
 */
package com.belrifen.antara.contabil.contabilidade.domain.sped.validator;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class ValidadorExclusaoMovimentoEstoqueImportadoStack implements AntaraValidationStack {

    /**
     * getValidators returns this same list object, so anything a caller adds or removes through it
     * changes this stack.
     */
    protected List<AntaraValidator> validators = new ArrayList();

    public ValidadorExclusaoMovimentoEstoqueImportadoStack(List<MovimentoEstoqueImportado> movimentosEstoqueImportados) {

        validators.add(new MovimentoEstoqueImportadoSemGeradorCustoIntegradoFiscal(movimentosEstoqueImportados));

    }

    @Override
    public List<AntaraValidator> getValidators() {
        return validators;
    }
}
