/*
 * One period column of a planned-versus-realized row. It holds its parent row, the column date and
 * a grouping that defaults to MENSAL. Planned amounts add into vlBase through somaValorOrcado, and
 * realized amounts add into vlComparado through somaValorRealizado. Both start at 0.0 so that the
 * first sum works without a null check. The column title formats the date according to the
 * grouping.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.contabilidade.report.ConsultaOrcamentoColumnView;
import com.belrifen.antara.enums.TipoPeriodoAgrupamentoOrcamento;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaPlanejamentoEstrategicoPrevistoRealizadoColumnView implements ConsultaOrcamentoColumnView, Serializable {

    private ConsultaPlanejamentoEstrategicoPrevistoRealizadoView row;
    private LocalDate dtColuna;

    private TipoPeriodoAgrupamentoOrcamento agrupamento = TipoPeriodoAgrupamentoOrcamento.MENSAL;

    private Double vlBase = 0.0;
    private Double vlComparado = 0.0;

    public void setRow(ConsultaPlanejamentoEstrategicoPrevistoRealizadoView row) {
        this.row = row;
    }

    public ConsultaPlanejamentoEstrategicoPrevistoRealizadoView getRow() {
        return row;
    }

    public LocalDate getDtColuna() {
        return dtColuna;
    }

    public void setDtColuna(LocalDate dtColuna) {
        this.dtColuna = dtColuna;
    }

    public TipoPeriodoAgrupamentoOrcamento getAgrupamento() {
        return agrupamento;
    }

    public void setAgrupamento(TipoPeriodoAgrupamentoOrcamento agrupamento) {
        this.agrupamento = agrupamento;
    }

    @Override
    public String getColumnTitle() {
        // dtColuna must be set before the title is asked for.
        return agrupamento.formatDate(dtColuna);
    }

    @Override
    public Double getVlBase() {
        return vlBase;
    }

    public void setVlBase(Double vlBase) {
        this.vlBase = vlBase;
    }

    /**
     * Adds onto the running total, for example 100.0 and then 50.0 give 150.0. A null argument, or
     * a base set to null, fails on unboxing.
     */
    public void somaValorOrcado(Double valor) {
        setVlBase(getVlBase() + valor);
    }

    @Override
    public Double getVlComparado() {
        return vlComparado;
    }

    public void setVlComparado(Double vlComparado) {
        this.vlComparado = vlComparado;
    }

    public void somaValorRealizado(Double valor) {
        setVlComparado(getVlComparado() + valor);
    }

    /**
     * When the realized value is exactly 0.0, the difference is reported as 0.0 instead of using
     * the interface default. A null vlComparado fails here on unboxing.
     */
    @Override
    public Double getVlDiferenca() {
        if (getVlComparado() != 0.0) {
            return ConsultaOrcamentoColumnView.super.getVlDiferenca();
        }
        return 0.0;
    }

    /**
     * The percentage difference uses the same zero rule as getVlDiferenca.
     */
    @Override
    public Double getPeDiferenca() {
        if (getVlComparado() != 0.0) {
            return ConsultaOrcamentoColumnView.super.getPeDiferenca();
        }
        return 0.0;
    }
}
