/*
 * Summarises cost and quantities for one nmClasse and derives an average and unit costs from them.
 * percentual is stored as supplied and is not computed here.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class CustoMedioSemiAcabadoFase4View implements Serializable {

    private String nmClasse;
    private Double quantidade;
    private Double quantidadeGer;
    private BigDecimal vlCusto;
    private Double percentual;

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

    public Double getQuantidadeGer() {
        return quantidadeGer;
    }

    public void setQuantidadeGer(Double quantidadeGer) {
        this.quantidadeGer = quantidadeGer;
    }

    public BigDecimal getVlCusto() {
        return vlCusto;
    }

    public void setVlCusto(BigDecimal vlCusto) {
        this.vlCusto = vlCusto;
    }

    public Double getMedia() {
        // quantidadeGer per unit of quantidade, so 300.0 over 20.0 gives 15.0. How a null or zero
        // divisor is handled is left to DecimalUtil.dividir.
        return DecimalUtil.dividir(getQuantidadeGer(), getQuantidade(), 2);
    }

    public Double getCustoSqft() {
        // Cost per unit of quantidadeGer. getCustoPcs below divides the same cost by quantidade
        // instead.
        return DecimalUtil.dividir(this.getVlCusto(), this.getQuantidadeGer(), 2);
    }

    public Double getCustoPcs() {
        return DecimalUtil.dividir(this.getVlCusto(), this.getQuantidade(), 2);
    }

    public void setPercentual(Double percentual) {
        this.percentual = percentual;
    }

    public Double getPercentual() {
        return percentual;
    }
}
