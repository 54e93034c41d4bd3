/*
 * Builds a settlement view from a file-import DTO.
 */
package com.belrifen.antara.financeiro.pagar.service;

public interface DebitoDiretoAutorizadoReader {
    public DebitoDiretoAutorizadoView getDebitoDiretoAutorizado(DebitoDiretoAutorizadoDTO debitoDiretoAutorizadoDTO);
}
