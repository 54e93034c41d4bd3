/*
 * Holds one material-cost line of the finish-inspection report: opening date, class, two
 * quantities, cost, cost type and an inheritance-origin flag. getRate is the only derived value.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class FinishInspectionMaterialCostView implements Serializable {

    private LocalDate dtAbertura;
    private String nmClasse;
    /**
     * Typed as Number, like vlCusto, so any numeric wrapper fits here; getRate does not read this
     * quantity.
     */
    private Number quantidade;
    private Double quantidadeGer;
    private Number vlCusto;
    private TipoCusto tipoCusto;
    private SimNao origemMovimentoHeranca;

    public LocalDate getDtAbertura() {
        return dtAbertura;
    }

    public void setDtAbertura(LocalDate dtAbertura) {
        this.dtAbertura = dtAbertura;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public Number getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Number quantidade) {
        this.quantidade = quantidade;
    }

    public Double getQuantidadeGer() {
        return quantidadeGer;
    }

    public void setQuantidadeGer(Double quantidadeGer) {
        this.quantidadeGer = quantidadeGer;
    }

    /**
     * Divides the cost by the managerial quantity, not by quantidade. It returns null before
     * calling DecimalUtil.dividir when the cost or quantidadeGer is null, or when quantidadeGer is
     * 0 or -0.0. Example: vlCusto 150 with quantidadeGer 0 gives null.
     */
    public Double getRate() {
        if(this.getVlCusto() == null || this.getQuantidadeGer() == null || this.getQuantidadeGer().doubleValue() == 0){
            return null;
        }
        return DecimalUtil.dividir(this.getVlCusto(), this.getQuantidadeGer(), 2);
    }

    public Number getVlCusto() {
        return vlCusto;
    }

    public void setVlCusto(Number vlCusto) {
        this.vlCusto = vlCusto;
    }

    public TipoCusto getTipoCusto() {
        return tipoCusto;
    }

    public void setTipoCusto(TipoCusto tipoCusto) {
        this.tipoCusto = tipoCusto;
    }

    public SimNao getOrigemMovimentoHeranca() {
        return origemMovimentoHeranca;
    }

    public void setOrigemMovimentoHeranca(SimNao origemMovimentoHeranca) {
        this.origemMovimentoHeranca = origemMovimentoHeranca;
    }
}
