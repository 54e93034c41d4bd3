/*
 * Entry point for commission movements on title settlement: it asks the validator whether the
 * client movement qualifies and, only then, reloads the movement by id and passes it to the
 * service that creates the movements.
 */
package com.belrifen.antara.financeiro.comissao.service;

import com.belrifen.antara.financeiro.receber.domain.MovimentoCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class GeradorMovimentoComissaoRepresentanteLiquidacaoTituloFacade {

    @Resource
    protected GeradorMovimentoComissaoRepresentanteLiquidacaoTituloValidator geradorMovimentoComissaoRepresentanteLiquidacaoTituloValidator;

    @Resource
    protected GeradorMovimentoComissaoRepresentanteLiquidacaoTituloService geradorMovimentoComissaoRepresentanteLiquidacaoTituloService;

    @Resource
    protected DaoManager dao;

    /**
     * Runs inside the caller's transaction or a new one; validation uses the instance passed in,
     * while the service receives the instance loaded by id.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void gerarMovimentoComissoesRepresentantes(MovimentoCliente movimentoCliente) {
        if (geradorMovimentoComissaoRepresentanteLiquidacaoTituloValidator.deveGerarMovimentoComissao(movimentoCliente)) {
            movimentoCliente = dao.load(MovimentoCliente.class, movimentoCliente.getIdMovimentoCliente());

            geradorMovimentoComissaoRepresentanteLiquidacaoTituloService.movimentarComissoes(movimentoCliente);
        }
    }
}
