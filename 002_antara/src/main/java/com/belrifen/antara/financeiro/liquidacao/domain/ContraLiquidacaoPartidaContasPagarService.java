/*
 * Settles the selected accounts-payable installments of one side of a contra-settlement as a
 * single batch. processar loads the company's financial parameters and turns each selected view
 * into a MovimentoFornecedorLiquidacao via extraiMovimentoLiquidacaoPagar. It hands the whole list
 * to the batch facade in one call, then builds a PartidaResult from the returned bank movement
 * with one settled id and one translated message per movement. Extraction must finish before
 * liquidar, because it sets every value the facade settles.
 */
package com.belrifen.antara.financeiro.liquidacao.domain;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.bo.ParametroFinanceiroBO;
import com.belrifen.antara.financeiro.domain.ParametroFinanceiro;
import com.belrifen.antara.financeiro.liquidacao.app.desktop.ContraLiquidacao;
import com.belrifen.antara.financeiro.liquidacao.app.desktop.LiquidacaoTituloParcelaPagarView;
import com.belrifen.antara.financeiro.liquidacao.app.desktop.PartidaContasPagar;
import com.belrifen.antara.financeiro.liquidacao.app.desktop.PartidaResult;
import com.belrifen.antara.financeiro.pagar.MovimentoFornecedorLiquidacaoEmLoteFacade;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class ContraLiquidacaoPartidaContasPagarService {

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private MovimentoFornecedorLiquidacaoEmLoteFacade movimentoFornecedorLiquidacaoEmLoteFacade;

    @Resource
    private ParametroFinanceiroBO parametroFinanceiroBO;

    /**
     * Example: with three views of which two are selected, two movements are built and liquidated
     * together, and the result carries two ids and two messages in the views' order.
     */
    public PartidaResult processar(ContraLiquidacao contraLiquidacao, PartidaContasPagar partida) {
        // The parameters are looked up by company code and passed unchanged to the facade.
        ParametroFinanceiro parametroFinanceiro = parametroFinanceiroBO.getThrowingException(contraLiquidacao.getEmpresa().getCdEmpresa());

        // Unselected views are skipped and their movements are left as they were; if nothing is
        // selected, the empty list is still passed to liquidar.
        List<MovimentoFornecedorLiquidacao> movimentos = partida.getTitulosParcelasPagar().stream()
                .filter(LiquidacaoTituloParcelaPagarView::isSelecionado)
                .map(view -> extraiMovimentoLiquidacaoPagar(contraLiquidacao, partida, view))
                .collect(Collectors.toList());

        // Only liquidar and the result building are inside the try; exceptions from the parameter
        // lookup or from extraction propagate unwrapped.
        try {
            // The whole batch yields one MovimentoBancario, which is shared by every installment
            // in the result.
            MovimentoBancario movimentoBancario = movimentoFornecedorLiquidacaoEmLoteFacade.liquidar(movimentos, contraLiquidacao.getEmpresa(), parametroFinanceiro);

            PartidaResult result = PartidaResult.with(movimentoBancario);
            movimentos.forEach(movimento -> {
                TituloParcelaPagar parcela = movimento.getTituloParcelaPagar();
                result.addIdTituloParcelaLiquidado(parcela.getIdTituloParcelaPagar());
                // The payables message uses the supplier's title number and the installment
                // number, each after a translated label.
                result.addMensagem(I18nMessage.create()
                        .concatI18n("TITULO").concat(": ").concat(parcela.getTituloPagar().getNrTituloFornecedor())
                        .concat(" ")
                        .concatI18n("PARCELA").concat(": ").concat(parcela.getNrParcela())
                        .concat(" ")
                        .concatI18n("LIQUIDADO").end());
            });
            return result;

        } catch (Exception e) {
            // Any exception, checked or not, is passed into BusinessRuntimeException, so callers
            // see a single unchecked type.
            throw new BusinessRuntimeException(e);
        }

    }

    /**
     * Sets the movement's fields from the view, the partida and the header, and returns the same
     * object it got from the view. The four conversions use the same index, quote and movement
     * date, so all amounts of one installment share one conversion basis.
     */
    private MovimentoFornecedorLiquidacao extraiMovimentoLiquidacaoPagar(ContraLiquidacao contraLiquidacao, PartidaContasPagar partida, LiquidacaoTituloParcelaPagarView view) {
        MovimentoFornecedorLiquidacao movimentoLiquidacao = view.getMovimentoFornecedorLiquidacao();

        // Account, event, index, note and accounting suggestion come from the partida and are
        // identical for every installment in the batch; the date and user come from the
        // contra-settlement.
        movimentoLiquidacao.setContaCorrente(partida.getContaCorrente());
        movimentoLiquidacao.setDtLancamento(contraLiquidacao.getDtMovimento());
        movimentoLiquidacao.setEventoFinanceiro(partida.getEventoFinanceiro());
        movimentoLiquidacao.setIndiceEconomico(partida.getIndiceEconomico());
        movimentoLiquidacao.setObservacao(partida.getTxObservacao());
        movimentoLiquidacao.setSugestaoContabil(partida.getSugestaoContabil());
        movimentoLiquidacao.setTituloParcelaPagar(view.getTituloParcelaPagar());
        movimentoLiquidacao.setUsuarioStamp(contraLiquidacao.getUsuarioStamp());


        // Calcula o vlLiquidar do movimento partida
        List<ValorIndiceConvertido> liquidacaoConvertida = indiceEconomicoBO.converteTodasMoedas(contraLiquidacao.getEmpresa(), partida.getIndiceEconomico(), view.getVlLiquidar(), partida.getVlCotacao(), contraLiquidacao.getDtMovimento());
        // converteTodasMoedas returns a list of converted values, and each entry's index selects
        // the matching per-index sub-record of the movement.
        liquidacaoConvertida.forEach(valorConvertido -> {
            // Only this loop sets the index value and the user stamp on the sub-records; the three
            // loops below set just one amount each.
            movimentoLiquidacao.getMovimentoFornecedorIdx(valorConvertido.getIndiceEconomico()).setVlIndEconomico(valorConvertido.getVlIndiceEconomico());
            movimentoLiquidacao.getMovimentoFornecedorIdx(valorConvertido.getIndiceEconomico()).setVlLancamento(valorConvertido.getValor());
            movimentoLiquidacao.getMovimentoFornecedorIdx(valorConvertido.getIndiceEconomico()).setUsuarioStamp(contraLiquidacao.getUsuarioStamp());
        });

        // Calcula o vlPagamento do movimento partida
        List<ValorIndiceConvertido> listVlPagamento = indiceEconomicoBO.converteTodasMoedas(contraLiquidacao.getEmpresa(), partida.getIndiceEconomico(), view.getVlPagamento(), partida.getVlCotacao(), contraLiquidacao.getDtMovimento());
        listVlPagamento.forEach(valorConvertidoPagamento -> {
            // The paid amount goes into the same per-index sub-records, keyed by each converted
            // value's index.
            movimentoLiquidacao.getMovimentoFornecedorIdx(valorConvertidoPagamento.getIndiceEconomico()).setVlPago(valorConvertidoPagamento.getValor());
        });

        // Calcula o vlJuro do movimento partida
        List<ValorIndiceConvertido> listVlJuro = indiceEconomicoBO.converteTodasMoedas(contraLiquidacao.getEmpresa(), partida.getIndiceEconomico(), view.getVlJuro(), partida.getVlCotacao(), contraLiquidacao.getDtMovimento());
        listVlJuro.forEach(valorConvertidoJuro -> {
            // Interest is converted like the other amounts and stored per index.
            movimentoLiquidacao.getMovimentoFornecedorIdx(valorConvertidoJuro.getIndiceEconomico()).setVlJuro(valorConvertidoJuro.getValor());
        });

        // Calcula o vlDesconto do movimento partida
        List<ValorIndiceConvertido> listVlDesconto = indiceEconomicoBO.converteTodasMoedas(contraLiquidacao.getEmpresa(), partida.getIndiceEconomico(), view.getVlDesconto(), partida.getVlCotacao(), contraLiquidacao.getDtMovimento());
        listVlDesconto.forEach(valorConvertidoDesconto -> {
            // The discount is stored per index in the same way as the other amounts.
            movimentoLiquidacao.getMovimentoFornecedorIdx(valorConvertidoDesconto.getIndiceEconomico()).setVlDesconto(valorConvertidoDesconto.getValor());
        });

        return movimentoLiquidacao;
    }
}
