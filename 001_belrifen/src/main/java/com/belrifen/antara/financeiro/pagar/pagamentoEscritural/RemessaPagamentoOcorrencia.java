/*
 * Pairs a remittance-level return line, handed to OcorrenciaRetornoRemessaOwner, with remittance
 * data keyed by installment id. Return processing reads that map to mark remittances as returned
 * and to find each confirmed installment's remittance.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamentoDTO;

import java.util.Map;

/**
 * Qualquer alteração feita aqui, será preciso verificar em {@link TituloRemessaOcorrencia} e vice-versa
 * */
public class RemessaPagamentoOcorrencia extends OcorrenciaRetornoRemessaOwner{
    private Map<Integer, RemessaPagamentoDTO> remessaPagamento;

    public RemessaPagamentoOcorrencia(Map<Integer, RemessaPagamentoDTO> remessaPagamento, RemessaPagamentoOcorrenciaLine remessaPagamentoOcorrenciaLine) {
        super(remessaPagamentoOcorrenciaLine);
        this.remessaPagamento = remessaPagamento;
    }

    public Map<Integer, RemessaPagamentoDTO> getRemessaPagamento() {
        return remessaPagamento;
    }
}
