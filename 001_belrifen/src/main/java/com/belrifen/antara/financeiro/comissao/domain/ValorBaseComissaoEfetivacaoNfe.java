/*
 * Gives the full commission amount of the title's commission record as the base for invoice (NFe)
 * confirmation. It returns 0 when the financial event is set not to count toward commission, and
 * the full amount when there is no event.
 */
package com.belrifen.antara.financeiro.comissao.domain;

import com.belrifen.antara.enums.ConsideraComissao;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.receber.domain.TituloReceberComissaoRepresentante;

public class ValorBaseComissaoEfetivacaoNfe implements ValorBaseComissaoInterface {

    private final TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante;
    private final EventoFinanceiro eventoFinanceiro;

    public ValorBaseComissaoEfetivacaoNfe(TituloReceberComissaoRepresentante tituloReceberComissaoRepresentante,
                                          EventoFinanceiro eventoFinanceiro) {
        this.tituloReceberComissaoRepresentante = tituloReceberComissaoRepresentante;
        this.eventoFinanceiro = eventoFinanceiro;
    }

    @Override
    public Double getValorBase() {
        Double valorBase = tituloReceberComissaoRepresentante.getMoney().getValue();
        // With no event there is nothing to exclude, so the full commission amount is the base.
        if(eventoFinanceiro == null){
            return valorBase;
        }
        // Only NAO zeroes the base; any other setting, DEDUZ included, keeps the full value.
        if(ConsideraComissao.NAO == eventoFinanceiro.getConsideraComissao()){
            return 0.;
        }
        return valorBase;
    }

    /**
     * The financial event plays no part in equality; only the commission record is compared.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        ValorBaseComissaoEfetivacaoNfe casted = (ValorBaseComissaoEfetivacaoNfe) obj;
        if(!this.tituloReceberComissaoRepresentante.equals(casted.tituloReceberComissaoRepresentante)){
            return false;
        }
        return true;
    }
}
