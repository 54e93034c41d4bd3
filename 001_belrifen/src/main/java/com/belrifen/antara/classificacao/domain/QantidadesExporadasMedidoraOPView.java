/*
 * Serializable holder for a piece count and an area typed as Number, with plain accessors and no
 * change events, so any Number subtype can be stored.
 */
package com.belrifen.antara.classificacao.domain;

import java.io.Serializable;

public class QantidadesExporadasMedidoraOPView implements Serializable {

    private java.lang.Number qtPeles;
    private java.lang.Number qtArea;
   
    
    public Number getQtArea() {
        return qtArea;
    }
    public void setQtArea(Number qtArea) {
        this.qtArea = qtArea;
    }
    public Number getQtPeles() {
        return qtPeles;
    }
    public void setQtPeles(Number qtPeles) {
        this.qtPeles = qtPeles;
    }
    
}
