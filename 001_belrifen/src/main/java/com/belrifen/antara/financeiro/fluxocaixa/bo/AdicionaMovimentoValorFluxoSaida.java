/*
 * Builds an outflow movement against a ValorFluxo, using an amount and a date chosen by the
 * caller. The base constructor validates that the amount is positive. The base execute then calls
 * gerarMovimentoValorFluxo, checks the date against the minimum and saves the result. The header
 * uses the caller's amount and date with zero adjustments. The per-index rows from ValorFluxoBO
 * are filled from the ValorFluxo's index rows, as in the inflow case.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxoIdx;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.system.XMLBusinessFactory;

import java.util.Iterator;

import org.joda.time.LocalDate;

/**
 * Classe que possui a logica de negocio para criar uma saída de moviment a fluxo de caixa
 */
public class AdicionaMovimentoValorFluxoSaida extends AdicionaMovimentoValorFluxo
{
	private LocalDate dtMovimento;
    private EventoFinanceiro eventoFinanceiro;

    /**
     * qtMovimento becomes the base vlMovimento. dtMovimento is kept here because, unlike the
     * inflow, the posting date is not taken from the ValorFluxo.
     */
    public AdicionaMovimentoValorFluxoSaida(ValorFluxo valorFluxo, Double qtMovimento, LocalDate dtMovimento, LocalDate dataMinima, EventoFinanceiro eventoFinanceiro)
    {
        super(valorFluxo, qtMovimento, dataMinima,eventoFinanceiro);
        this.dtMovimento = dtMovimento;
        this.eventoFinanceiro = eventoFinanceiro;
    }
    
    /**
     * Applies the movement to the given ValorFluxo through subtrai. The inflow counterpart uses
     * adiciona.
     */
    protected void atualizaSaldoValorFluxo(MovimentoValorFluxo movimentoValorFluxo, ValorFluxo valorFluxo)
    {
        valorFluxo.subtrai(movimentoValorFluxo);
    }

    @Override
    protected MovimentoValorFluxo gerarMovimentoValorFluxo()
    {
        ValorFluxoBO valorFluxoBO = (ValorFluxoBO) XMLBusinessFactory.create("ValorFluxoBO");

        MovimentoValorFluxo movimento = new MovimentoValorFluxo();
        movimento.setValorFluxo(this.valorFluxo);
        movimento.setEventoFinanceiro(eventoFinanceiro);

        // Datas
        movimento.setDtLancamento(dtMovimento);

        // Valore
        movimento.setVlLancamento(vlMovimento);
        // Only the principal amount is set; every adjustment component is zero.
        movimento.setVlJuro(new Double(0d));
        movimento.setVlDesconto(new Double(0d));
        movimento.setVlAcrescimo(new Double(0d));
        movimento.setVlOutrasDespesas(new Double(0d));
        movimento.setVlVariacaoAtiva(new Double(0d));
        movimento.setVlVariacaoPassiva(new Double(0d));
        movimento.setVlIndEconomico(new Double(0d));

        // Demais informacoes
        movimento.setDmLancamentoEfetivado("S");
        movimento.setDmLancamentoEstornado("N");
        // The debit/credit indicator is copied from the event, which must therefore be non-null.
        // The effecting user id is fixed at 1.
        movimento.setDmDebitoCredito(eventoFinanceiro.getDmLancamentoDiarioAux());
        movimento.setUsuaIdLancamentoEfetivado(new Integer(1));
        movimento.setUsuarioStamp(valorFluxo.getUsuarioStamp());
        movimento.setDmTipoMoeda(valorFluxo.getDmTipoMoeda());
        movimento.setIndiceEconomico(valorFluxo.getIndiceEconomico());

        try
        {
            // Index rows are created for the ValorFluxo's company and entry date. A checked
            // AntaraException becomes a BusinessRuntimeException that holds only a message key.
            movimento.setMovimentosValoresFluxosIdx(valorFluxoBO.createMovimentoValorFluxoIdx(valorFluxo.getEmpresa(),
                                                                                                 valorFluxo.getDtEntrada()));
        }
        catch (AntaraException e)
        {
            throw new BusinessRuntimeException("ERRO_INESPERADO_CONTATAR_SUPORTE");
        }
        // The collection is walked with a raw Iterator and a cast. Each row is linked back to the
        // movement and given the movement's user stamp.
        Iterator iter = movimento.getMovimentosValoresFluxosIdx().iterator();
        while(iter.hasNext())
        {
            MovimentoValorFluxoIdx movimentoIdx = (MovimentoValorFluxoIdx) iter.next();
            movimentoIdx.setUsuarioStamp(movimento.getUsuarioStamp());
            movimentoIdx.setMovimentoValorFluxo(movimento);
            // Index amounts come from the matching ValorFluxo index row's vlPrevisto and
            // vlIndEconomico, not from qtMovimento, so they reflect the forecast whatever amount
            // was passed in.
            movimentoIdx.setVlLancamento(valorFluxo.getValorFluxoIdx(movimentoIdx.getParametroIndexador().getIndiceEconomico()).getVlPrevisto());
            movimentoIdx.setVlIndEconomico(valorFluxo.getValorFluxoIdx(movimentoIdx.getParametroIndexador().getIndiceEconomico()).getVlIndEconomico());
        }
        return movimento;
    }

}
