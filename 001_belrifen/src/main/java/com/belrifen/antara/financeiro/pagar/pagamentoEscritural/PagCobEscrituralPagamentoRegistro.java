/*
 * Wraps one SegmentoDetalheDTO as a batch whose header and trailer lines are rendered from it; the
 * trailer is given size() at the moment trailer() is called, so it reflects the records present
 * then.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.AbstractLotePagCobEscritural;

public class PagCobEscrituralPagamentoRegistro extends AbstractLotePagCobEscritural {

    private SegmentoDetalheDTO dto;

    public PagCobEscrituralPagamentoRegistro(SegmentoDetalheDTO dto) {
        this.dto = dto;
    }

    @Override
    public String header() {
        PagForRegisterLoteHeader headerLote = new PagForRegisterLoteHeader(dto);
        return headerLote.toString();
    }

    @Override
    public String trailer() {
        PagForRegisterLoteTrailer trailerLote = new PagForRegisterLoteTrailer(this.dto, this.size());
        return trailerLote.toString();
    }
}
