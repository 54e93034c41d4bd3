/*
 * Turns one bank movement into a cash-flow value and its settlement movement. Both are already
 * marked effective, with every date set to the bank movement's date and every amount set to its
 * value. The constructor resolves the person and settlement event from the account-flow structure
 * once. buildValorFluxo should run first, because buildMovimentoLiquidacao takes its result and
 * links back to it. Each builder also copies the bank movement's index lines into matching child
 * lines, one for one.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.enums.ReceitaDespesa;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ContaFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.EstruturaContaFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxoIdx;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoIdx;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.antara.geral.domain.Pessoa;

import java.util.ArrayList;

public class ValorFluxoAPartirMovimentoBancarioBuilder {

    private final MovimentoBancario movimentoBancario;
    private final Pessoa pessoa;
    /**
     * Chosen by the revenue/expense type, so the same structure can give different events for
     * revenue and expense.
     */
    private final EventoFinanceiro eventoFinanceiroLiquidacao;
    private final ContaFluxo contaFluxo;
    private final ReceitaDespesa receitaDespesa;

    /**
     * Reads from the structure at once, so it must not be null and later changes to it are not
     * seen.
     */
    public ValorFluxoAPartirMovimentoBancarioBuilder(MovimentoBancario movimentoBancario
            , EstruturaContaFluxo estruturaContaFluxo
            , ContaFluxo contaFluxo
            , ReceitaDespesa receitaDespesa){


        this.movimentoBancario = movimentoBancario;
        this.pessoa = estruturaContaFluxo.getPessoaGeracaoFluxo();
        this.eventoFinanceiroLiquidacao = estruturaContaFluxo.getEventoLiquidacaoFluxo(receitaDespesa);
        this.contaFluxo = contaFluxo;
        this.receitaDespesa = receitaDespesa;

    }

    /**
     * Returns a new object on each call, so calling twice gives two separate values built from the
     * same movement.
     */
    public ValorFluxo buildValorFluxo(){
        ValorFluxo valorFluxo = new ValorFluxo();
        valorFluxo.setEmpresa(movimentoBancario.getEmpresa());
        // Created as already effective, with fixed flag values rather than ones taken from the
        // movement.
        valorFluxo.setDmLancamentoEfetivado("S");
        valorFluxo.setDmSituacao("2");
        valorFluxo.setDmTipoMoeda(movimentoBancario.getDmTipoMoeda());
        valorFluxo.setVlIndEconomico(movimentoBancario.getVlIndEconomico());
        valorFluxo.setDmTipoValorFluxo(receitaDespesa.getValue());
        // Entry, forecast, confirmed and paid dates all equal the movement date, because the bank
        // movement has already happened.
        valorFluxo.setDtEntrada(movimentoBancario.getDtMovimentoBancario());
        valorFluxo.setDtPrevisto(movimentoBancario.getDtMovimentoBancario());
        valorFluxo.setDtConfirmado(movimentoBancario.getDtMovimentoBancario());
        valorFluxo.setDtPago(movimentoBancario.getDtMovimentoBancario());
        valorFluxo.setIndiceEconomico(movimentoBancario.getIndiceEconomico());
        valorFluxo.setPessoa(pessoa);
        // usuario do lancamento fixo
        valorFluxo.setUsuaIdLancamentoEfetivado(1);
        valorFluxo.setUsuarioStamp(movimentoBancario.getUsuarioStamp());
        // Forecast, confirmed and paid amounts are the same, so a movement of 250.0 gives 250.0 in
        // all three.
        valorFluxo.setVlPrevisto(movimentoBancario.getVlMovimentoBancario());
        valorFluxo.setVlConfirmado(movimentoBancario.getVlMovimentoBancario());
        valorFluxo.setVlPago(movimentoBancario.getVlMovimentoBancario());
        valorFluxo.setDmExtratoFichaSaldoPeriodo("S");
        valorFluxo.setNrDocumento(movimentoBancario.getTxDocumento());
        valorFluxo.setContaFluxo(contaFluxo);
        // Left empty here; the settlement movement links to this value through
        // buildMovimentoLiquidacao instead of being added to this list.
        valorFluxo.setMovimentosValoresFluxos(new ArrayList<>());

        // Runs last because each index line copies the usuarioStamp already set on the value.
        buildValoresFluxosIdx(valorFluxo);

        return valorFluxo;
    }

    /**
     * Replaces any existing list. A movement with no index lines leaves an empty list, and one
     * with two gives two lines, each pointing back to the value.
     */
    private void buildValoresFluxosIdx(ValorFluxo valorFluxo) {
        valorFluxo.setValoresFluxosIdx(new ArrayList<>());
        for (MovimentoBancarioIdx movimentoBancarioIdx : movimentoBancario.getMovimentosBancariosIdx()){
            ValorFluxoIdx valorFluxoIdx = new ValorFluxoIdx();
            valorFluxoIdx.setValorFluxo(valorFluxo);
            valorFluxoIdx.setUsuarioStamp(valorFluxo.getUsuarioStamp());
            valorFluxoIdx.setParametroIndexador(movimentoBancarioIdx.getParametroIndexador());
            valorFluxoIdx.setVlIndEconomico(movimentoBancarioIdx.getVlIndEconomico());
            valorFluxoIdx.setVlPrevisto(movimentoBancarioIdx.getVlMovimento());
            valorFluxoIdx.setVlConfirmado(movimentoBancarioIdx.getVlMovimento());
            valorFluxoIdx.setVlPago(movimentoBancarioIdx.getVlMovimento());

            valorFluxo.getValoresFluxosIdx().add(valorFluxoIdx);
        }
    }


    /**
     * Expects the value from buildValorFluxo. It sets the back-reference only and does not add
     * itself to the value's movement list.
     */
    public MovimentoValorFluxo buildMovimentoLiquidacao(ValorFluxo valorFluxo){
        MovimentoValorFluxo movimentoLiquidacao = new MovimentoValorFluxo();
        // The debit/credit flag comes from the settlement event, not from the bank operation type.
        movimentoLiquidacao.setDmDebitoCredito(eventoFinanceiroLiquidacao.getDmLancamentoDiarioAux());
        movimentoLiquidacao.setDmLancamentoEfetivado("S");
        movimentoLiquidacao.setDmLancamentoEstornado("N");
        movimentoLiquidacao.setDmTipoMoeda(movimentoBancario.getDmTipoMoeda());
        movimentoLiquidacao.setDtLancamento(movimentoBancario.getDtMovimentoBancario());
        movimentoLiquidacao.setEventoFinanceiro(eventoFinanceiroLiquidacao);
        movimentoLiquidacao.setIndiceEconomico(movimentoBancario.getIndiceEconomico());
        movimentoLiquidacao.setMovimentoBancario(movimentoBancario);
        // usuario do lancamento fixo
        movimentoLiquidacao.setUsuaIdLancamentoEfetivado(1);
        movimentoLiquidacao.setUsuarioStamp(movimentoBancario.getUsuarioStamp());
        movimentoLiquidacao.setValorFluxo(valorFluxo);
        // Interest, discount, surcharge, other expenses and variations are all zero, so the posted
        // amount equals the bank movement value.
        movimentoLiquidacao.setVlAcrescimo(0.);
        movimentoLiquidacao.setVlDesconto(0.);
        movimentoLiquidacao.setVlIndEconomico(movimentoBancario.getVlIndEconomico());
        movimentoLiquidacao.setVlJuro(0.);
        movimentoLiquidacao.setVlLancamento(movimentoBancario.getVlMovimentoBancario());
        movimentoLiquidacao.setVlOutrasDespesas(0.);
        movimentoLiquidacao.setVlVariacaoAtiva(0.);
        movimentoLiquidacao.setVlVariacaoPassiva(0.);

        // Called after the stamp is set, since each index line copies it.
        buildMovimentoLiquidacaoIdx(movimentoLiquidacao);
        return movimentoLiquidacao;
    }

    /**
     * Mirrors each bank index line with its value as the posted amount and zero adjustments, in
     * the movement's order.
     */
    private void buildMovimentoLiquidacaoIdx(MovimentoValorFluxo movimentoLiquidacao) {
        movimentoLiquidacao.setMovimentosValoresFluxosIdx(new ArrayList<>());
        for (MovimentoBancarioIdx movimentoBancarioIdx : movimentoBancario.getMovimentosBancariosIdx()){
            MovimentoValorFluxoIdx movimentoLiquidacaoIdx = new MovimentoValorFluxoIdx();
            movimentoLiquidacaoIdx.setMovimentoValorFluxo(movimentoLiquidacao);
            movimentoLiquidacaoIdx.setParametroIndexador(movimentoBancarioIdx.getParametroIndexador());
            movimentoLiquidacaoIdx.setUsuarioStamp(movimentoLiquidacao.getUsuarioStamp());
            movimentoLiquidacaoIdx.setVlAcrescimo(0.);
            movimentoLiquidacaoIdx.setVlDesconto(0.);
            movimentoLiquidacaoIdx.setVlIndEconomico(movimentoBancarioIdx.getVlIndEconomico());
            movimentoLiquidacaoIdx.setVlJuro(0.);
            movimentoLiquidacaoIdx.setVlOutrasDespesas(0.);
            movimentoLiquidacaoIdx.setVlLancamento(movimentoBancarioIdx.getVlMovimento());
            movimentoLiquidacaoIdx.setVlVariacaoAtiva(0.);
            movimentoLiquidacaoIdx.setVlVariacaoPassiva(0.);

            movimentoLiquidacao.getMovimentosValoresFluxosIdx().add(movimentoLiquidacaoIdx);
        }
    }
}
