/*
 * Validation stack that supplies one validator, which checks that a stock movement's operation has
 * a reverse operation mapped.
 */
package com.belrifen.antara.materiais.estoque.bo.service;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class MovimentoEstoqueReversoValidationStack implements AntaraValidationStack
{
    private OperacaoEstoqueMovimentoReversoValidation operacaoEstoqueMovimentoReversoValidation;
    private MovimentoEstoque movimentoEstoque;

    public MovimentoEstoqueReversoValidationStack(MovimentoEstoque movimentoEstoque)
    {
        this.movimentoEstoque = movimentoEstoque;
    }

    @Override
    public List<AntaraValidator> getValidators()
    {
        List<AntaraValidator> validations = new ArrayList<>();
        validations.add(createOperacaoEstoqueValidation());
        return validations;
    }

    /**
     * Creates the validator lazily and caches it in the field, so repeated calls on one stack
     * return the same instance, bound to the movement given at construction.
     */
    public AntaraValidator createOperacaoEstoqueValidation()
    {
        if (operacaoEstoqueMovimentoReversoValidation == null)
        {
            operacaoEstoqueMovimentoReversoValidation = new OperacaoEstoqueMovimentoReversoValidation(movimentoEstoque);
        }
        return operacaoEstoqueMovimentoReversoValidation;
    }
}
