/*
 * Runs both sides of a contra-settlement: the partida first, then the contrapartida. Each side is
 * sent by its system to the payables or receivables service, and the two results are merged into
 * one ContraLiquidacaoResult.
 */
package com.belrifen.antara.financeiro.liquidacao.domain;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.financeiro.liquidacao.app.desktop.ContraLiquidacao;
import com.belrifen.antara.financeiro.liquidacao.app.desktop.ContraLiquidacaoResult;
import com.belrifen.antara.financeiro.liquidacao.app.desktop.Partida;
import com.belrifen.antara.financeiro.liquidacao.app.desktop.PartidaContasPagar;
import com.belrifen.antara.financeiro.liquidacao.app.desktop.PartidaContasReceber;
import com.belrifen.antara.financeiro.liquidacao.app.desktop.PartidaResult;
import com.belrifen.antara.financeiro.liquidacao.app.desktop.SistemaPartida;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class ContraLiquidacaoService {

    @Resource
    private ContraLiquidacaoPartidaContasPagarService contraLiquidacaoPartidaContasPagarService;

    @Resource
    private ContraLiquidacaoPartidaContasReceberService contraLiquidacaoPartidaContasReceberService;

    @AntaraTransactional
    public ContraLiquidacaoResult processa(ContraLiquidacao contraLiquidacao) {

        Partida partida = contraLiquidacao.getPartida();
        Partida contraPartida = contraLiquidacao.getContraPartida();

        // Each side receives the other as its counterpart. Because the partida runs first, its
        // note is already updated when the contrapartida's note is derived from it.
        PartidaResult resultPartida = processaPartida(contraLiquidacao, partida, contraPartida);

        PartidaResult resultContraPartida = processaPartida(contraLiquidacao, contraPartida, partida);

        return ContraLiquidacaoResult.from(resultPartida, resultContraPartida);
    }

    private PartidaResult processaPartida(ContraLiquidacao contraLiquidacao, Partida partida, Partida contraPartida) {

        // The note is updated before dispatch, since both services copy the partida's txObservacao
        // into every movement.
        partida.updateTxObservacao(contraPartida);

        // The casts rely on the system value matching the concrete Partida subclass.
        if (partida.getSistema() == SistemaPartida.CONTAS_A_PAGAR) {
            return contraLiquidacaoPartidaContasPagarService.processar(contraLiquidacao, (PartidaContasPagar) partida);
        } else if (partida.getSistema() == SistemaPartida.CONTAS_A_RECEBER) {
            return contraLiquidacaoPartidaContasReceberService.processar(contraLiquidacao, (PartidaContasReceber) partida);
        } else {
            // A system other than payables or receivables stops processing with a
            // BusinessRuleException that names the value.
            throw new BusinessRuleException("Partida de tipo desconhecido - " + partida.getSistema());
        }

    }

}
