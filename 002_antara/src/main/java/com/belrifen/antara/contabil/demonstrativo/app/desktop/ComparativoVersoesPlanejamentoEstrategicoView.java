/*
 * One row of the version comparison. It holds a Demonstrativo, and for each of the two versions a
 * value and a formula text, all filled by the service. The difference, the formula match and its
 * yes/no text are computed on every call from these fields.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

import org.apache.commons.lang.StringUtils;

public class ComparativoVersoesPlanejamentoEstrategicoView implements Serializable {

    private Demonstrativo demonstrativo;
    private Double vlBase;
    private Double vlComparado;
    private String txFormulaBase;
    private String txFormulaComparada;

    public Demonstrativo getDemonstrativo() {
        return demonstrativo;
    }

    public void setDemonstrativo(Demonstrativo demonstrativo) {
        this.demonstrativo = demonstrativo;
    }

    /**
     * Joins the structure code and the name with one space. demonstrativo must be set first.
     */
    public String getTxDemonstrativo() {
        return demonstrativo.getCdEstruturaEditado() + " " + demonstrativo.getNmDemonstrativo();
    }

    public Double getVlBase() {
        return vlBase;
    }

    public void setVlBase(Double vlBase) {
        this.vlBase = vlBase;
    }

    public Double getVlComparado() {
        return vlComparado;
    }

    public void setVlComparado(Double vlComparado) {
        this.vlComparado = vlComparado;
    }

    public String getTxFormulaBase() {
        return txFormulaBase;
    }

    public void setTxFormulaBase(String txFormulaBase) {
        this.txFormulaBase = txFormulaBase;
    }

    public String getTxFormulaComparada() {
        return txFormulaComparada;
    }

    public void setTxFormulaComparada(String txFormulaComparada) {
        this.txFormulaComparada = txFormulaComparada;
    }

    /**
     * Returns null if either value is missing. Otherwise it is base minus compared, for example
     * 150.0 and 120.0 give 30.0, and 120.0 and 150.0 give -30.0.
     */
    public Double getVlDiferenca() {
        if (vlBase == null || vlComparado == null) {
            return null;
        }
        return vlBase - vlComparado;
    }

    /**
     * A blank formula on either side gives null rather than false. Both sides are trimmed before
     * comparing, so " A+B " matches "A+B", but inner spaces still count.
     */
    public Boolean isMesmaFormula() {
        if (StringUtils.isBlank(txFormulaBase) || StringUtils.isBlank(txFormulaComparada)) {
            return null;
        }
        return txFormulaBase.trim().equals(txFormulaComparada.trim());
    }

    /**
     * Maps the match to SimNao.SIM or SimNao.NAO text, and keeps null when the match is unknown.
     */
    public String getDmMesmaFormula() {
        Boolean isMesmaFormula = isMesmaFormula();
        if (isMesmaFormula == null) {
            return null;
        }
        return isMesmaFormula ? SimNao.SIM.toString() : SimNao.NAO.toString();
    }
}
