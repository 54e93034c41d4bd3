/*
 * Serializable holder for a single nmTipoCouro name, one per entry of
 * ClassificacaoVolumeArleiView.listTipoCouro.
 */
package com.belrifen.antara.classificacao.domain;

import java.io.Serializable;

public class ClassificacaoVolumeArleiTipoCouroSubView implements Serializable {

    private String nmTipoCouro;

    public String getNmTipoCouro() {
        return nmTipoCouro;
    }

    public void setNmTipoCouro(String nmTipoCouro) {
        this.nmTipoCouro = nmTipoCouro;
    }
}
