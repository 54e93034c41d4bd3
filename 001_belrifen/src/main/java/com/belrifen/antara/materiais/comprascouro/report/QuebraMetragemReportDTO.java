/*
 * Carries the theoretical weight figures of one production order for a report in three parallel
 * stages: base, semi and final. Each stage has a unit of measure, a theoretical weight value and a
 * converted area quantity. It is a plain mutable holder with no logic beyond the constructor
 * defaults, and it does not notify anyone of changes.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

public class QuebraMetragemReportDTO implements Serializable {

    private UnidadeMedida unidadePesoTeorico;
    private UnidadeMedida unidadePesoTeoricoSemi;
    private UnidadeMedida unidadePesoTeoricoFinal;
    /**
     * Weight value of the base stage; it pairs with unidadePesoTeorico for its unit and with
     * qtAreaConvertido for its area, and the Semi and Final fields repeat this pattern.
     */
    private Double vlPesoTeorico;
    private Double qtAreaConvertido;
    private Double vlPesoTeoricoSemi;
    private Double qtAreaSemiConvertido;
    private Double vlPesoTeoricoFinal;
    private Double qtAreaFinalConvertido;
    /**
     * Production order these figures belong to; null until setIdOrdemProducao is called.
     */
    private Integer idOrdemProducao;

    /**
     * The three converted area quantities start at 1 instead of null, so a reader that never
     * receives a set value still gets a number; the weight values and units stay null until set.
     */
    public QuebraMetragemReportDTO() {
        this.setQtAreaConvertido(1D);
        this.setQtAreaSemiConvertido(1D);
        this.setQtAreaFinalConvertido(1D);
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public UnidadeMedida getUnidadePesoTeorico() {
        return unidadePesoTeorico;
    }

    public void setUnidadePesoTeorico(UnidadeMedida unidadePesoTeorico) {
        this.unidadePesoTeorico = unidadePesoTeorico;
    }

    public UnidadeMedida getUnidadePesoTeoricoSemi() {
        return unidadePesoTeoricoSemi;
    }

    public void setUnidadePesoTeoricoSemi(UnidadeMedida unidadePesoTeoricoSemi) {
        this.unidadePesoTeoricoSemi = unidadePesoTeoricoSemi;
    }

    public UnidadeMedida getUnidadePesoTeoricoFinal() {
        return unidadePesoTeoricoFinal;
    }

    public void setUnidadePesoTeoricoFinal(UnidadeMedida unidadePesoTeoricoFinal) {
        this.unidadePesoTeoricoFinal = unidadePesoTeoricoFinal;
    }

    public Double getVlPesoTeorico() {
        return vlPesoTeorico;
    }

    public void setVlPesoTeorico(Double vlPesoTeorico) {
        this.vlPesoTeorico = vlPesoTeorico;
    }

    public Double getVlPesoTeoricoSemi() {
        return vlPesoTeoricoSemi;
    }

    public void setVlPesoTeoricoSemi(Double vlPesoTeoricoSemi) {
        this.vlPesoTeoricoSemi = vlPesoTeoricoSemi;
    }

    public Double getVlPesoTeoricoFinal() {
        return vlPesoTeoricoFinal;
    }

    public void setVlPesoTeoricoFinal(Double vlPesoTeoricoFinal) {
        this.vlPesoTeoricoFinal = vlPesoTeoricoFinal;
    }

    public void setQtAreaConvertido(Double qtAreaConvertido) {
        this.qtAreaConvertido = qtAreaConvertido;
    }

    public Double getQtAreaConvertido() {
        return qtAreaConvertido;
    }

    public void setQtAreaSemiConvertido(Double qtAreaSemiConvertido) {
        this.qtAreaSemiConvertido = qtAreaSemiConvertido;
    }

    public Double getQtAreaSemiConvertido() {
        return qtAreaSemiConvertido;
    }

    public void setQtAreaFinalConvertido(Double qtAreaFinalConvertido) {
        this.qtAreaFinalConvertido = qtAreaFinalConvertido;
    }

    public Double getQtAreaFinalConvertido() {
        return qtAreaFinalConvertido;
    }
}
