/*
 * Holds a detail code and name with two Double totals, qtPeles and pePeles, plus an ordering
 * number. updateQtPeles folds the quantity sum of each EncerramentoOpDetalheView into qtPeles.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOpDetalheView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ResumoDetalheDTO implements Serializable {

    private String cdDetalhe;
    private String nmDetalhe;
    /**
     * Both totals start at 0d, so updateQtPeles has a non-null current value on its first call.
     */
    private Double qtPeles = 0d;
    private Double pePeles = 0d;
    private Integer nrOrdem;


    public String getCdDetalhe() {
        return cdDetalhe;
    }

    public void setCdDetalhe(String cdDetalhe) {
        this.cdDetalhe = cdDetalhe;
    }

    public String getNmDetalhe() {
        return nmDetalhe;
    }

    public void setNmDetalhe(String nmDetalhe) {
        this.nmDetalhe = nmDetalhe;
    }

    public void setQtPeles(Double qtPeles) {
        this.qtPeles = qtPeles;
    }

    public Double getQtPeles() {
        return qtPeles;
    }

    public Double getPePeles() {
        return pePeles;
    }

    public void setPePeles(Double pePeles) {
        this.pePeles = pePeles;
    }

    public void setNrOrdem(Integer nrOrdem) {
        this.nrOrdem = nrOrdem;
    }

    public Integer getNrOrdem() {
        return nrOrdem;
    }

    /**
     * Stores the result of DecimalUtil.somar for 0, the current qtPeles and the view's
     * getSumIeopQuantidade, so each call builds on the total left by the previous one. pePeles is
     * left unchanged.
     */
    public void updateQtPeles(EncerramentoOpDetalheView view) {
        setQtPeles(DecimalUtil.somar(0,getQtPeles(),view.getSumIeopQuantidade()));
    }
}
