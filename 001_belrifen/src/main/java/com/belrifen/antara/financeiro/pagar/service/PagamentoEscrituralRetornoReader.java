/*
 * Contract for turning the text of a bank return file into a remittance response object.
 */
package com.belrifen.antara.financeiro.pagar.service;

import com.belrifen.antara.financeiro.pagar.pagamentoEscritural.RemessaResponseDTO;

public interface PagamentoEscrituralRetornoReader {

    public RemessaResponseDTO getRemessaResponseDTO(String fileContent);
}
