/*
 * Wraps one payable installment chosen for settlement, held as a title entry of the view and read
 * back by the settlement service.
 */
package com.belrifen.antara.financeiro.pagar.service;

import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;

import java.io.Serializable;

public class DebitoDiretoAutorizadoTituloView implements Serializable {

    private TituloParcelaPagar parcela;

    public TituloParcelaPagar getParcela() {
        return parcela;
    }

    public void setParcela(TituloParcelaPagar parcela) {
        this.parcela = parcela;
    }
}
