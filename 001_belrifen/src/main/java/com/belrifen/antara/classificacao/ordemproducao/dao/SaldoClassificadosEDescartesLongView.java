/*
 * Serializable holder for the classified and discarded counts as Long and the production-order
 * quantity as Double.
 */
package com.belrifen.antara.classificacao.ordemproducao.dao;

import java.io.Serializable;

public class SaldoClassificadosEDescartesLongView implements Serializable {

    /**
     * Every field starts as null, so unboxing a getter's result into a primitive before the value
     * is set throws NullPointerException.
     */
    private Long qtdeClassificado;
    private Long qtdeDescarte;
    private Double qtdeOrdemProducao;

    public Long getQtdeClassificado() {
        return qtdeClassificado;
    }

    public void setQtdeClassificado(Long qtdeClassificado) {
        this.qtdeClassificado = qtdeClassificado;
    }

    public Long getQtdeDescarte() {
        return qtdeDescarte;
    }

    public void setQtdeDescarte(Long qtdeDescarte) {
        this.qtdeDescarte = qtdeDescarte;
    }

    public Double getQtdeOrdemProducao() {
        return qtdeOrdemProducao;
    }

    public void setQtdeOrdemProducao(Double qtdeOrdemProducao) {
        this.qtdeOrdemProducao = qtdeOrdemProducao;
    }
}
