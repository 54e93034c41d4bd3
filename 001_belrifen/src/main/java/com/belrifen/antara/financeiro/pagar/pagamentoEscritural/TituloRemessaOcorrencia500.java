/*
 * Pairs a payable installment with the PagForRegisterRetorno500 record that reported on it,
 * passing that record up to the superclass constructor.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;

public class TituloRemessaOcorrencia500 extends OcorrenciaRetornoRemessa500Owner {

    private TituloParcelaPagar tituloParcelaPagar;

    public TituloRemessaOcorrencia500(TituloParcelaPagar tituloParcelaPagar, PagForRegisterRetorno500 tituloRemessaOcorrenciaLine) {
        super(tituloRemessaOcorrenciaLine);
        this.tituloParcelaPagar = tituloParcelaPagar;
    }

    public TituloParcelaPagar getTituloParcelaPagar() {
        return tituloParcelaPagar;
    }
}
