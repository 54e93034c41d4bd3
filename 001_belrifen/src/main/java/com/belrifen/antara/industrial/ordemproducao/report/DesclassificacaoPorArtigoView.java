/*
 * Holds one article's produced and rejected quantities for a disqualification report, and derives
 * the rejection percentage from them.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class DesclassificacaoPorArtigoView implements Serializable {

    private Integer idArtigo;
    private String nmArtigo;
    private Number qtProduzida = 0D;
    private Number qtRejeitada = 0D;

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public Integer getIdArtigo() {
        return idArtigo;
    }

    public void setIdArtigo(Integer idArtigo) {
        this.idArtigo = idArtigo;
    }

    public Number getQtProduzida() {
        return qtProduzida;
    }

    public void setQtProduzida(Number qtProduzida) {
        this.qtProduzida = qtProduzida;
    }

    public Number getQtRejeitada() {
        return qtRejeitada;
    }

    public void setQtRejeitada(Number qtRejeitada) {
        this.qtRejeitada = qtRejeitada;
    }

    /**
     * Returns 0 when either quantity is null or the rejected quantity is zero or less. Otherwise
     * it divides rejected by produced at scale 8 and multiplies by 100 at scale 1, so 5 rejected
     * of 200 produced gives 0.025 and then 2.5.
     */
    public Double getPeRejeicao() {
        return getQtProduzida() != null && getQtRejeitada() != null && !(getQtRejeitada().doubleValue() <= 0) ? DecimalUtil.multiplicar(DecimalUtil.dividir(getQtRejeitada(), getQtProduzida(), 8), 100D, 1) :
            0D;
    }
}
