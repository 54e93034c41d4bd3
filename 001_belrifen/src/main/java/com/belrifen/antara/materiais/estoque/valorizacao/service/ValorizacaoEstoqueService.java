/*
 * Defines the contract each stock valuation strategy implements: valoriza receives the facade's
 * request DTO.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;

public interface ValorizacaoEstoqueService {
    void valoriza(GeracaoValorizacaoEstoqueDTO dto);
}
