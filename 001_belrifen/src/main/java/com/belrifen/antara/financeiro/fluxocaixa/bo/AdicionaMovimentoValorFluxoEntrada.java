/*
 * Builds an inflow movement that posts a ValorFluxo's whole forecast: the amount is its vlPrevisto
 * and the posting date is its dtPrevisto. The base class validates that amount, then its execute
 * calls gerarMovimentoValorFluxo here, runs the minimum-date check and saves. Per-index rows come
 * from a ValorFluxoBO obtained by name through XMLBusinessFactory. They are filled from the
 * ValorFluxo's own index rows.
 */
package com.belrifen.antara.financeiro.fluxocaixa.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxoIdx;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.system.XMLBusinessFactory;

import org.joda.time.LocalDate;

/**
 * Classe que possui a logica de negocio para criar uns entrada de movimento a Fluxo de Caixa
 */
public class AdicionaMovimentoValorFluxoEntrada extends AdicionaMovimentoValorFluxo
{
    private Double vlPrevisto;
    private EventoFinanceiro eventoFinanceiro;
    
    // Construtor
    public AdicionaMovimentoValorFluxoEntrada(ValorFluxo valorFluxo, LocalDate dataMinima, EventoFinanceiro eventoFinanceiro)
    {
        // The forecast value doubles as the movement amount, so the base constructor rejects a
        // null or non-positive vlPrevisto before any field here is set.
        super(valorFluxo, valorFluxo.getVlPrevisto(), dataMinima, eventoFinanceiro);

        validaDoubleMaiorZero(valorFluxo.getVlPrevisto(), "Valor");
        this.vlPrevisto = valorFluxo.getVlPrevisto();
        this.eventoFinanceiro = eventoFinanceiro;
    }
    
    /**
     * Applies the movement to the given balance through ValorFluxo.adiciona. The outflow class
     * uses subtrai instead.
     */
    protected void atualizaSaldoValorFluxo(MovimentoValorFluxo movimentoValorFluxo, ValorFluxo saldo)
    {
        saldo.adiciona(movimentoValorFluxo);
    }
    
    // Logica de negocio
    @Override
    protected MovimentoValorFluxo gerarMovimentoValorFluxo()
    {
        ValorFluxoBO valorFluxoBO = (ValorFluxoBO) XMLBusinessFactory.create("ValorFluxoBO");

        MovimentoValorFluxo movimento = new MovimentoValorFluxo();
        movimento.setValorFluxo(this.valorFluxo);
        movimento.setEventoFinanceiro(eventoFinanceiro);

        // Datas
        movimento.setDtLancamento(valorFluxo.getDtPrevisto());

        // Valores
        movimento.setVlLancamento(vlPrevisto);
        // Every adjustment component is zero, so the posted amount is exactly the forecast value.
        movimento.setVlJuro(new Double(0d));
        movimento.setVlDesconto(new Double(0d));
        movimento.setVlAcrescimo(new Double(0d));
        movimento.setVlOutrasDespesas(new Double(0d));
        movimento.setVlVariacaoAtiva(new Double(0d));
        movimento.setVlVariacaoPassiva(new Double(0d));
        movimento.setVlIndEconomico(new Double(0d));

        // Demais informacoes
        movimento.setDmLancamentoEfetivado("S");
        // The movement is created already effective ("S") and not reversed ("N"), and the
        // effecting user id is fixed at 1.
        movimento.setDmLancamentoEstornado("N");
        movimento.setUsuaIdLancamentoEfetivado(new Integer(1));
        // The debit/credit indicator comes from the financial event, so eventoFinanceiro must be
        // non-null by this point.
        movimento.setDmDebitoCredito(eventoFinanceiro.getDmLancamentoDiarioAux());
        movimento.setUsuarioStamp(valorFluxo.getUsuarioStamp());
        movimento.setDmTipoMoeda(valorFluxo.getDmTipoMoeda());
        movimento.setIndiceEconomico(valorFluxo.getIndiceEconomico());

        try
        {
            // Index rows are generated for the ValorFluxo's company and entry date. A checked
            // AntaraException is rethrown as an unchecked BusinessRuntimeException that carries
            // only a message key.
            movimento.setMovimentosValoresFluxosIdx(valorFluxoBO.createMovimentoValorFluxoIdx(valorFluxo.getEmpresa(),
                                                                                                 valorFluxo.getDtEntrada()));
        }
        catch (AntaraException e)
        {
            throw new BusinessRuntimeException("ERRO_INESPERADO_CONTATAR_SUPORTE");
        }

        for (MovimentoValorFluxoIdx movimentoIdx : movimento.getMovimentosValoresFluxosIdx())
        {
            movimentoIdx.setUsuarioStamp(movimento.getUsuarioStamp());
            movimentoIdx.setMovimentoValorFluxo(movimento);
            // Each row looks up the ValorFluxo index row for the same economic index and copies
            // that row's forecast amount and index value. Every generated index is therefore
            // expected to have a matching row in the ValorFluxo.
            movimentoIdx.setVlLancamento(valorFluxo.getValorFluxoIdx(movimentoIdx.getParametroIndexador().getIndiceEconomico()).getVlPrevisto());
            movimentoIdx.setVlIndEconomico(valorFluxo.getValorFluxoIdx(movimentoIdx.getParametroIndexador().getIndiceEconomico()).getVlIndEconomico());
        }
        return movimento;
    }

}
