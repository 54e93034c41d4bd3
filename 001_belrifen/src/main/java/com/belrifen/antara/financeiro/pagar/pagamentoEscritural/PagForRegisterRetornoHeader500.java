package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.pagar.exceptions.PagamentoEscrituralException;

/**
 * Return-file header. It only checks the length and extracts the origin and processing-type
 * fields.
 */
public class PagForRegisterRetornoHeader500 {

    private final int COD_ORIGEM = 68; // Deve ter origem códico 3 - Conforme especificação da geração
    private final int TIPO_PROCESSAMENTO = 106; // Deve ter código 3, referendo a teste (3) conforme especificação da geração
    private final String codOrigem;
    private final String tipoProc;

    public PagForRegisterRetornoHeader500(String p_linhaAnalizada){
        if (p_linhaAnalizada == null || p_linhaAnalizada.length() != 500) {
            throw new PagamentoEscrituralException("Linha invalida");
        }
        // Each field is the single-character code at its 1-based position.
        codOrigem = p_linhaAnalizada.substring(COD_ORIGEM - 1, COD_ORIGEM);
        tipoProc = p_linhaAnalizada.substring(TIPO_PROCESSAMENTO - 1, TIPO_PROCESSAMENTO);
    }

    public String getCodOrigem() {
        return codOrigem;
    }

    public String getTipoProc() {
        return tipoProc;
    }
}
