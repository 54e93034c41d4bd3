/*
 * Serializable value holder for an ordering number, a column name, a row name and a Double value,
 * which CustoCompraQuimicoSobreVendasView collects into its crossList; it has plain accessors and
 * no logic.
 */
package com.belrifen.antara.custo.report.service;

import java.io.Serializable;

public class CustoCompraQuimicoSobreVendasRepView implements Serializable {


    private Integer nrOrdem;
    private String nmColuna;
    private String nmLinha;
    private Double valor;

    public Integer getNrOrdem() {
        return nrOrdem;
    }

    public void setNrOrdem(Integer nrOrdem) {
        this.nrOrdem = nrOrdem;
    }

    public String getNmColuna() {
        return nmColuna;
    }

    public void setNmColuna(String nmColuna) {
        this.nmColuna = nmColuna;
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
