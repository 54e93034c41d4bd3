/*
 * Holds one phase-1 display line: class name, quantity and cost, plus a derived rate.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class CustoMedioSemiAcabadoOpFase1View implements Serializable {

    private String nmClasse;
    private Double quantidade;
    private BigDecimal vlCusto;

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getVlCusto() {
        return vlCusto;
    }

    public void setVlCusto(BigDecimal vlCusto) {
        this.vlCusto = vlCusto;
    }

    /**
     * Computed on every call from the current cost and quantity, with no null or zero check in
     * this class. Any such handling therefore lies in DecimalUtil.dividir.
     */
    public Double getRate(){
        return DecimalUtil.dividir(vlCusto, quantidade, 2);
    }
}
