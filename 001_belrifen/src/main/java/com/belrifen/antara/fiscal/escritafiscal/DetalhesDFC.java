/*
 * Holds one DFC output entry, a numeric code and its value, whose value DFCBuilder overwrites with
 * the sum of its code run.
 */
package com.belrifen.antara.fiscal.escritafiscal;

public class DetalhesDFC {
    private Double valor;
    private Integer cdCfop;

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public void setCdCfop(Integer cdCfop) {
        this.cdCfop = cdCfop;
    }

    public Integer getCdCfop() {
        return cdCfop;
    }


}
