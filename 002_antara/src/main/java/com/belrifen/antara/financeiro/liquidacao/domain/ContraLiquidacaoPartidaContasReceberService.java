/*
 * Settles the selected accounts-receivable installments of one side of a contra-settlement as a
 * single batch. processar fetches the company's financial parameters and maps each selected view
 * to a MovimentoClienteLiquidacao through extraiMovimentoLiquidacaoReceber. It liquidates the list
 * with the customer batch facade and reports the resulting bank movement, each settled installment
 * id and a translated message. This mirrors the payables service, except that it records the
 * received amount instead of the paid amount and converts the title number to text.
 */
package com.belrifen.antara.financeiro.liquidacao.domain;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.liquidacao.app.desktop.ContraLiquidacao;
import com.belrifen.antara.financeiro.liquidacao.app.desktop.LiquidacaoTituloParcelaReceberView;
import com.belrifen.antara.financeiro.liquidacao.app.desktop.PartidaContasReceber;
import com.belrifen.antara.financeiro.liquidacao.app.desktop.PartidaResult;
import com.belrifen.antara.financeiro.receber.MovimentoClienteLiquidacaoEmLoteFacade;
import com.belrifen.antara.financeiro.receber.domain.MovimentoClienteLiquidacao;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class ContraLiquidacaoPartidaContasReceberService {
    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private MovimentoClienteLiquidacaoEmLoteFacade movimentoClienteLiquidacaoEmLoteFacade;

    @Resource
    private ParametroFinanceiroBO parametroFinanceiroBO;


    /**
     * Example: if two of five views are selected, two movements go to liquidar in one call, and
     * the result holds one bank movement, two ids and two messages.
     */
    public PartidaResult processar(ContraLiquidacao contraLiquidacao, PartidaContasReceber partida) {
        // These parameters are fetched by company code before any movement is built and are handed
        // unchanged to the facade.
        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(contraLiquidacao.getEmpresa().getCdEmpresa());

        // The filter keeps only views marked selected; an empty selection still reaches liquidar
        // as an empty list.
        List<MovimentoClienteLiquidacao> movimentos = partida.getTitulosParcelasReceber().stream()
                .filter(LiquidacaoTituloParcelaReceberView::isSelecionado)
                .map(view -> extraiMovimentoLiquidacaoReceber(contraLiquidacao, partida, view))
                .collect(Collectors.toList());
        // Parameter lookup and extraction run before this try, so their exceptions are not
        // wrapped.
        try {
            // One facade call settles the whole list and returns a single bank movement for all of
            // it.
            MovimentoBancario movimentoBancario = movimentoClienteLiquidacaoEmLoteFacade.liquidar(movimentos, contraLiquidacao.getEmpresa(), parametroFinanceiro);
            PartidaResult result = PartidaResult.with(movimentoBancario);
            movimentos.forEach(movimento -> {
                TituloParcelaReceber parcela = movimento.getTituloParcelaReceber();
                result.addIdTituloParcelaLiquidado(parcela.getIdTituloParcelaReceber());
                // getNrTituloReceber is turned into text with toString before it is concatenated,
                // so a null title number would fail here and be wrapped below.
                result.addMensagem(I18nMessage.create()
                        .concatI18n("TITULO").concat(": ").concat(parcela.getTituloReceber().getNrTituloReceber().toString())
                        .concat(" ")
                        .concatI18n("PARCELA").concat(": ").concat(parcela.getNrParcela())
                        .concat(" ")
                        .concatI18n("LIQUIDADO").end());
            });
            return result;

        } catch (Exception e) {
            // Every exception from liquidating or building the result surfaces as
            // BusinessRuntimeException carrying the original exception.
            throw new BusinessRuntimeException(e);
        }
    }

    /**
     * Fills the view's movement with the header data and the converted amounts, then returns that
     * same object. All four conversions use the partida's index and quote and the movement date.
     */
    private MovimentoClienteLiquidacao extraiMovimentoLiquidacaoReceber(ContraLiquidacao contraLiquidacao, PartidaContasReceber partida, LiquidacaoTituloParcelaReceberView view) {

        MovimentoClienteLiquidacao movimentoLiquidacao = view.getMovimentoClienteLiquidacao();

        // The partida supplies the same account, event, index, note and accounting suggestion to
        // every installment; the date and user stamp come from the contra-settlement.
        movimentoLiquidacao.setContaCorrente(partida.getContaCorrente());
        movimentoLiquidacao.setDtLancamento(contraLiquidacao.getDtMovimento());
        movimentoLiquidacao.setEventoFinanceiro(partida.getEventoFinanceiro());
        movimentoLiquidacao.setIndiceEconomico(partida.getIndiceEconomico());
        movimentoLiquidacao.setObservacao(partida.getTxObservacao());
        movimentoLiquidacao.setSugestaoContabil(partida.getSugestaoContabil());
        movimentoLiquidacao.setTituloParcelaReceber(view.getTituloParcelaReceber());
        movimentoLiquidacao.setUsuarioStamp(contraLiquidacao.getUsuarioStamp());

        //  Calcula o vlLiquidar
        List<ValorIndiceConvertido> liquidacaoConvertida = indiceEconomicoBO.converteTodasMoedas(contraLiquidacao.getEmpresa(), partida.getIndiceEconomico(), view.getVlLiquidar(), partida.getVlCotacao(), contraLiquidacao.getDtMovimento());
        // Each converted value picks its per-index sub-record through getMovimentoClienteIdx; this
        // loop is the only one that writes the index value and the user stamp.
        liquidacaoConvertida.forEach(valorConvertido -> {
            movimentoLiquidacao.getMovimentoClienteIdx(valorConvertido.getIndiceEconomico()).setVlIndEconomico(valorConvertido.getVlIndiceEconomico());
            movimentoLiquidacao.getMovimentoClienteIdx(valorConvertido.getIndiceEconomico()).setVlLancamento(valorConvertido.getValor());
            movimentoLiquidacao.getMovimentoClienteIdx(valorConvertido.getIndiceEconomico()).setUsuarioStamp(contraLiquidacao.getUsuarioStamp());
        });

        // Calcula o vlRecebido
        List<ValorIndiceConvertido> listVlRecebimento = indiceEconomicoBO.converteTodasMoedas(contraLiquidacao.getEmpresa(), partida.getIndiceEconomico(), view.getVlRecebido(), partida.getVlCotacao(), contraLiquidacao.getDtMovimento());
        // The received amount is written per index, alongside the settlement amount set above.
        listVlRecebimento.forEach(valorConvertidoRecebido -> {
            movimentoLiquidacao.getMovimentoClienteIdx(valorConvertidoRecebido.getIndiceEconomico()).setVlRecebido(valorConvertidoRecebido.getValor());
        });

        // Calcula o vlJuro
        List<ValorIndiceConvertido> listVlJuro = indiceEconomicoBO.converteTodasMoedas(contraLiquidacao.getEmpresa(), partida.getIndiceEconomico(), view.getVlJuro(), partida.getVlCotacao(), contraLiquidacao.getDtMovimento());
        // Interest is converted with the same index, quote and date and stored per index.
        listVlJuro.forEach(valorConvertidoJuro -> {
            movimentoLiquidacao.getMovimentoClienteIdx(valorConvertidoJuro.getIndiceEconomico()).setVlJuro(valorConvertidoJuro.getValor());
        });

        // Calcula o vlDesconto
        List<ValorIndiceConvertido> listVlDesconto = indiceEconomicoBO.converteTodasMoedas(contraLiquidacao.getEmpresa(), partida.getIndiceEconomico(), view.getVlDesconto(), partida.getVlCotacao(), contraLiquidacao.getDtMovimento());
        // The discount is stored per index in the same way as the other amounts.
        listVlDesconto.forEach(valorConvertidoDesconto -> {
            movimentoLiquidacao.getMovimentoClienteIdx(valorConvertidoDesconto.getIndiceEconomico()).setVlDesconto(valorConvertidoDesconto.getValor());
        });

        return movimentoLiquidacao;
    }
}
