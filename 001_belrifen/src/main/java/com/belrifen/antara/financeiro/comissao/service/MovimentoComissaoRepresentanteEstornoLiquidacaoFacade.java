/*
 * Transactional entry point for reversing a customer movement's settlement. When the validator
 * allows it, the representative commission movements tied to that customer movement are removed.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class MovimentoComissaoRepresentanteEstornoLiquidacaoFacade {

    @Resource
    protected MovimentoComissaoRepresentanteEstornoLiquidacaoValidator movimentoComissaoRepresentanteEstornoLiquidacaoValidator;

    @Resource
    protected MovimentoComissaoRepresentanteEstornoLiquidacaoService movimentoComissaoRepresentanteEstornoLiquidacaoService;

    /**
     * Runs inside the caller's transaction when there is one (REQUIRED). When the validator
     * returns false, nothing is changed.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void excluirMovimentosRepresentantesComissoes(MovimentoCliente movimentoCliente) {

        if (movimentoComissaoRepresentanteEstornoLiquidacaoValidator.deveExcluirMovimento(movimentoCliente)) {

            movimentoComissaoRepresentanteEstornoLiquidacaoService.excluirMovimentos(movimentoCliente);
        }
    }
}
