/*
 * Collects the report block for one supplier and animal base. It holds lists of phase-1 and
 * phase-4 views and totals that are set from outside. The class never derives the totals from the
 * lists, so they hold whatever the caller last set, even if the lists change afterwards.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CustoMedioSemiAcabadoView implements Serializable {

    private String nmFornecedor;
    /**
     * Both lists start empty, and their setters replace the reference instead of copying, so the
     * caller and this view share the list they pass.
     */
    private List<CustoMedioSemiAcabadoOpFase1View> opsFase1 = new ArrayList<CustoMedioSemiAcabadoOpFase1View>();
    private List<CustoMedioSemiAcabadoOpFase4View> opsFase4 = new ArrayList<CustoMedioSemiAcabadoOpFase4View>();
    private String nmAnimalBase;
    /**
     * Whole-number counts sit next to a BigDecimal cost total and a Double managerial total, so
     * the caller must convert each value to its own type when setting it.
     */
    private Integer totalFase1;
    private BigDecimal totalCusto;
    private Double totalGerencialFase4;
    private Integer totalFase4;

    public String getNmFornecedor() {
        return nmFornecedor;
    }

    public void setNmFornecedor(String nmFornecedor) {
        this.nmFornecedor = nmFornecedor;
    }

    public List<CustoMedioSemiAcabadoOpFase1View> getOpsFase1() {
        return opsFase1;
    }

    public void setOpsFase1(List<CustoMedioSemiAcabadoOpFase1View> opsFase1) {
        this.opsFase1 = opsFase1;
    }

    public List<CustoMedioSemiAcabadoOpFase4View> getOpsFase4() {
        return opsFase4;
    }

    public void setOpsFase4(List<CustoMedioSemiAcabadoOpFase4View> opsFase4) {
        this.opsFase4 = opsFase4;
    }

    public void setNmAnimalBase(String nmAnimalBase) {
        this.nmAnimalBase = nmAnimalBase;
    }

    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    public void setTotalFase1(Integer totalFase1) {
        this.totalFase1 = totalFase1;
    }

    public Integer getTotalFase1() {
        return totalFase1;
    }

    public void setTotalCusto(BigDecimal totalCusto) {
        this.totalCusto = totalCusto;
    }

    public BigDecimal getTotalCusto() {
        return totalCusto;
    }

    public void setTotalGerencialFase4(Double totalGerencialFase4) {
        this.totalGerencialFase4 = totalGerencialFase4;
    }

    public void setTotalFase4(Integer totalFase4) {
        this.totalFase4 = totalFase4;
    }

    public Integer getTotalFase4() {
        return totalFase4;
    }

    public Double getTotalGerencialFase4() {
        return totalGerencialFase4;
    }

}
