/*
 * Plain two-value row read by RendimentoPadraoPorPesoMedio, which uses vlPesoMedio as the map key
 * and vlRendimentoIntegral as the value.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

public class RendimentoWetBlueEsperadoView implements Serializable {

    private Double vlPesoMedio;
    private Double vlRendimentoIntegral;

    public Double getVlPesoMedio() {
        return vlPesoMedio;
    }

    public void setVlPesoMedio(Double vlPesoMedio) {
        this.vlPesoMedio = vlPesoMedio;
    }

    public Double getVlRendimentoIntegral() {
        return vlRendimentoIntegral;
    }

    public void setVlRendimentoIntegral(Double vlRendimentoIntegral) {
        this.vlRendimentoIntegral = vlRendimentoIntegral;
    }
}
