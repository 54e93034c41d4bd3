/*
 * Pairs a payable installment with the return line that reported on it, handing that line to the
 * superclass constructor for occurrence handling.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;

public class TituloRemessaOcorrencia extends OcorrenciaRetornoRemessaOwner {

    private TituloParcelaPagar tituloParcelaPagar;

    public TituloRemessaOcorrencia(TituloParcelaPagar tituloParcelaPagar, RemessaLine tituloRemessaOcorrenciaLine) {
        super(tituloRemessaOcorrenciaLine);
        this.tituloParcelaPagar = tituloParcelaPagar;
    }

    public TituloParcelaPagar getTituloParcelaPagar() {
        return tituloParcelaPagar;
    }
}
