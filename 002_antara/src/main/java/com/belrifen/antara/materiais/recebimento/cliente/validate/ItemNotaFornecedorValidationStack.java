/*
 * Groups the validators for one supplier note item and hands them to the validation framework
 * through getValidators. Its only validator is ItemNotaFornecedorValidator. The list is built once
 * in the constructor, and the same list is returned on every call.
 */
package com.belrifen.antara.materiais.recebimento.cliente.validate;

import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class ItemNotaFornecedorValidationStack implements AntaraValidationStack {

    private List<AntaraValidator> validators = new ArrayList<>();

    public ItemNotaFornecedorValidationStack(ItemNotaFornecedor itemNotaFornecedor) {
        
        validators.add(new ItemNotaFornecedorValidator(itemNotaFornecedor));
        
    }

    @Override
    public List<AntaraValidator> getValidators() {   
        
        return validators;
        
    }

}
