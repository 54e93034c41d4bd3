/*
 * Turns a list of stock movements into their reverse movements. Only movements whose situation is
 * "N" are reversed. For each of those, a validation stack runs first. Then the reverse operation
 * mapped to the movement's stock operation is looked up and written into the shared DTO. Finally
 * the movement factory's reverse builder is run through the builder command. The same DTO is
 * reused for every movement, so its reverse operation is overwritten on each pass and holds the
 * last one when the method returns.
 */
package com.belrifen.antara.materiais.estoque.bo.service;

import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueBuilderCommand;
import com.belrifen.antara.materiais.estoque.builder.MovimentoEstoqueBuilder;
import com.belrifen.antara.materiais.estoque.builder.factory.MovimentoBuilderFactory;
import com.belrifen.antara.materiais.estoque.dao.OperacaoEstoqueReversaDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoReversoDTO;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoqueReversa;
import com.belrifen.antara.util.compartilhado.AntaraValidationServerHandler;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MovimentoEstoqueReversoFactory
{
    @Resource
    private OperacaoEstoqueReversaDAO operacaoEstoqueReversaDAO;

    @Resource(name = "movimentoBuilderFactory")
    protected MovimentoBuilderFactory movimentoBuilderFactory;

    @Resource(name = "movimentoEstoqueBuilderCommand")
    protected MovimentoEstoqueBuilderCommand movimentoEstoqueBuilderCommand;

    @Resource
    private AntaraValidationServerHandler antaraValidationServerHandler;

    public List<MovimentoEstoque> build(List<MovimentoEstoque> movimentosEstoques, MovimentoReversoDTO geraMovimentoReversoDTO)
    {
        List<MovimentoEstoque> movimentosReverso = new ArrayList<>();

        for (MovimentoEstoque movimentoEstoque : movimentosEstoques)
        {
            // Any other situation, including null, is skipped, so the result may be shorter than
            // the input or empty.
            if ("N".equals(movimentoEstoque.getDmSituacao()))
            {
                antaraValidationServerHandler.handleValidation(new MovimentoEstoqueReversoValidationStack(movimentoEstoque));
                // The builder is created from this DTO further down, so the DTO must already carry
                // the reverse operation of the current movement at that point.
                geraMovimentoReversoDTO.setOperacaoEstoqueReversa(getOperacaoEstoqueReversa(movimentoEstoque));
                movimentosReverso.add(buildMovimentoEstoqueReverso(movimentoEstoque, geraMovimentoReversoDTO));
            }
        }
        return movimentosReverso;
    }

    private OperacaoEstoque getOperacaoEstoqueReversa(MovimentoEstoque movimentoEstoque)
    {
        // This is the same lookup the validation just ran, and that check reports an error when no
        // mapping exists; this line dereferences the result directly, so it expects a mapping.
        OperacaoEstoqueReversa operacaoEstoqueReversa = operacaoEstoqueReversaDAO.findOperacaoReversa(movimentoEstoque.getOperacaoEstoque());
        return operacaoEstoqueReversa.getOperacaoEstoqueReversa();
    }

    private MovimentoEstoque buildMovimentoEstoqueReverso(MovimentoEstoque movimentoEstoqueOrigem,
                                                          MovimentoReversoDTO geraMovimentoReversoDTO)
    {
        MovimentoEstoqueBuilder
            builder = movimentoBuilderFactory.createMovimentoReversoBuilder(movimentoEstoqueOrigem, geraMovimentoReversoDTO);
        MovimentoEstoque movimentoEstoque = movimentoEstoqueBuilderCommand.execute(builder);
        return movimentoEstoque;
    }
}
