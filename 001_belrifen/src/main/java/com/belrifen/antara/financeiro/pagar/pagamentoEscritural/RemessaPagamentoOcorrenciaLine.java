package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.exceptions.PagamentoEscrituralException;

import org.joda.time.LocalDate;

public class RemessaPagamentoOcorrenciaLine implements RemessaLine {
    private final int POSICAO_INICIAL_OCORRENCIAS = 230;
    private final int POSICAO_FINAL_OCORRENCIAS = 240;

    private final String ocorrencias;

    /**
     * Accepts only a 240-character line and keeps the slice at zero-based columns 230 to 239. If
     * that slice is blank, it is replaced by "00" followed by eight spaces, which keeps the width
     * at 10. Otherwise the slice is kept untrimmed. Both methods below report no installment match
     * and no date.
     */
    public RemessaPagamentoOcorrenciaLine(String linha) {
        if (linha == null || linha.length() != 240) {
            throw new PagamentoEscrituralException("Linha invalida");
        }
        this.ocorrencias = (linha.substring(POSICAO_INICIAL_OCORRENCIAS, POSICAO_FINAL_OCORRENCIAS).trim().equals("")) ? "00" + "        " : linha.substring(POSICAO_INICIAL_OCORRENCIAS, POSICAO_FINAL_OCORRENCIAS);
    }

    @Override
    public String getOcorrencias() {
        return this.ocorrencias;
    }

    @Override
    public boolean hasSameIdentifierAs(TituloParcelaPagar tituloParcelaPagar) {
        return false;
    }

    @Override
    public LocalDate getDataPagamento() {
        return null;
    }
}
