/*
 * Validator that adds an error to the result when the stock operation of the given movement has no
 * reverse operation mapping in the DAO.
 */
package com.belrifen.antara.materiais.estoque.bo.service;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.dao.OperacaoEstoqueReversaDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoqueReversa;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class OperacaoEstoqueMovimentoReversoValidation implements AntaraValidator
{
    @Resource
    private OperacaoEstoqueReversaDAO operacaoEstoqueReversaDAO;
    private MovimentoEstoque movimentoEstoque;

    public OperacaoEstoqueMovimentoReversoValidation(MovimentoEstoque movimentoEstoque)
    {
        this.movimentoEstoque = movimentoEstoque;

    }

    @Override
    public void validate(AntaraValidationResult result)
    {
        // The DAO field is filled by @Resource injection and not by the constructor, so validate
        // depends on that injection having happened.
        OperacaoEstoque operacaoEstoque = movimentoEstoque.getOperacaoEstoque();
        OperacaoEstoqueReversa operacaoEstoqueReversa = operacaoEstoqueReversaDAO.findOperacaoReversa(operacaoEstoque);
        // A null lookup is the only failure. The message key gets the operation's formatted text
        // as its parameter, and nothing is added otherwise.
        if (operacaoEstoqueReversa == null)
        {
            result.addError(I18nMessage.create().concatI18n("OPERACAO_ESTOQUE_X_NAO_POSSUI_OPERACAO_ESTOQUE_REVERSA")
                        .with(operacaoEstoque.toFormattedString()).end());
        }
    }
}
