/*
 * Plain serializable holder of three values, an order name, a line name and a numeric value, with
 * no logic beyond getters and setters.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import java.io.Serializable;

public class RentabilidadeOpAcabadoReportView implements Serializable {

    private String nmOrdemProducao;
    private String nmLinha;
    private Double valor;

    public String getNmOrdemProducao() {
        return nmOrdemProducao;
    }

    public void setNmOrdemProducao(String nmOrdemProducao) {
        this.nmOrdemProducao = nmOrdemProducao;
    }

    public String getNmLinha() {
        return nmLinha;
    }

    public void setNmLinha(String nmLinha) {
        this.nmLinha = nmLinha;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }
}
