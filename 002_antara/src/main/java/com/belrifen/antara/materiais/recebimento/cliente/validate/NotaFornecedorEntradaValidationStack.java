/*
 * Wraps the entry validator for one supplier note in a list for the validation framework. The note
 * is bound at construction, and the same list is returned on every call.
 */
package com.belrifen.antara.materiais.recebimento.cliente.validate;

import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class NotaFornecedorEntradaValidationStack implements AntaraValidationStack {

    private List<AntaraValidator> validators = new ArrayList<>();

    public NotaFornecedorEntradaValidationStack(NotaFornecedor notaFornecedor) {

        validators.add(new NotaFornecedorEntradaValidator(notaFornecedor));

    }

    @Override
    public List<AntaraValidator> getValidators() {
        return validators;
    }

}
