/*
 * Adds a stock location to the batch-volume balance carried by SaldoVolumeBatchDTO, so the
 * quantities held per volume can be tied to one location.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.io.Serializable;

public class SaldoVolumeBatchLocalizacaoDTO extends SaldoVolumeBatchDTO implements Serializable {

    private LocalizacaoEstoque localizacaoEstoque;

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return this.localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(final LocalizacaoEstoque localizacaoEstoque) {
        this.localizacaoEstoque = localizacaoEstoque;
    }

}
