/*
 * Serializable holder that pairs a row label and a column label with a Double value and an integer
 * position for each axis. It has no listeners and no logic, and every field starts null.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

public class EvolucaoRecorteRepCross implements Serializable {
    private String linha;
    private String coluna;

    /**
     * Boxed Double, so an empty cell can be kept as null rather than zero.
     */
    private Double valor;
    private Integer indexLinha;
    private Integer indexColuna;

    public String getLinha() {
        return linha;
    }

    public void setLinha(String linha) {
        this.linha = linha;
    }

    public String getColuna() {
        return coluna;
    }

    public void setColuna(String coluna) {
        this.coluna = coluna;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public Integer getIndexLinha() {
        return indexLinha;
    }

    public void setIndexLinha(Integer indexLinha) {
        this.indexLinha = indexLinha;
    }

    public Integer getIndexColuna() {
        return indexColuna;
    }

    public void setIndexColuna(Integer indexColuna) {
        this.indexColuna = indexColuna;
    }
}
