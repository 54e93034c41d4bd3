/*
 * For each entry in the list given at construction, adds one I350 record to a Bloco, then the
 * records that DetalhesSaldoContaResultadoEncerramentoSped builds from that entry's
 * getListSaldoLancamentosContaSped. The records stay interleaved in list order.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;

import java.util.List;

public class SaldoContaResultadoEncerramentoSped {

    private List<LancamentoContabilDiarioSpedView> saldoInicialLancamentosEncerrados;
    protected DetalhesSaldoContaResultadoEncerramentoSped detalhesSaldoContaResultadoEncerramentoSped  = null;
     
        
    public SaldoContaResultadoEncerramentoSped(List<LancamentoContabilDiarioSpedView> saldoInicialLancamentosEncerrados) {
        super();
        this.saldoInicialLancamentosEncerrados = saldoInicialLancamentosEncerrados;
        this.detalhesSaldoContaResultadoEncerramentoSped = new DetalhesSaldoContaResultadoEncerramentoSped();
    }
    
    
    /**
     * Each call appends again, so calling it twice duplicates the records, and an empty list adds
     * nothing. The one details builder created in the constructor is reused for every entry.
     */
    public void buildRegistro(Bloco blocoI) {
        for(LancamentoContabilDiarioSpedView lancamentoContabilDiarioSpedView : saldoInicialLancamentosEncerrados) {
            blocoI.addRegistro(new SaldoContaResultadoAntesEncerramento(lancamentoContabilDiarioSpedView));
            blocoI.addRegistros(detalhesSaldoContaResultadoEncerramentoSped.buildRegistros(lancamentoContabilDiarioSpedView.getListSaldoLancamentosContaSped()));
        }
    }



}
