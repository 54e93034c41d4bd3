/*
 * Models a budget view as rows, one per EspecieGerencial, whose columns carry an
 * EstruturaGerencial with a value and a percentage. It also keeps the number, date and user of the
 * period version. Lookups and totals are computed on each call by streaming over rows and columns
 * and are never cached, so they follow the current list.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import com.belrifen.antara.contabil.contabilidade.domain.EspecieGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.util.compartilhado.DecimalFunctions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.joda.time.DateTime;

public class VisaoOrcamento implements Serializable {

    private Integer nrVersaoPeriodo;
    private DateTime dtVersaoPeriodo;
    private String usuarioStampVersaoPeriodo;

    private List<VisaoOrcamentoRow> rows = new ArrayList<VisaoOrcamentoRow>();

    public Integer getNrVersaoPeriodo() {
        return nrVersaoPeriodo;
    }

    public void setNrVersaoPeriodo(Integer nrVersaoPeriodo) {
        this.nrVersaoPeriodo = nrVersaoPeriodo;
    }

    public DateTime getDtVersaoPeriodo() {
        return dtVersaoPeriodo;
    }

    public void setDtVersaoPeriodo(DateTime dtVersaoPeriodo) {
        this.dtVersaoPeriodo = dtVersaoPeriodo;
    }

    public String getUsuarioStampVersaoPeriodo() {
        return usuarioStampVersaoPeriodo;
    }

    public void setUsuarioStampVersaoPeriodo(String usuarioStampVersaoPeriodo) {
        this.usuarioStampVersaoPeriodo = usuarioStampVersaoPeriodo;
    }

    /**
     * Returns the live list, so callers that add or remove rows change this view directly.
     */
    public List<VisaoOrcamentoRow> getRows() {
        return rows;
    }

    public void setRows(List<VisaoOrcamentoRow> rows) {
        this.rows = rows;
    }

    public void addRow(VisaoOrcamentoRow row) {
        getRows().add(row);
    }

    /**
     * If several rows share the species, findAny may return any one of them. An empty Optional
     * means no row matches.
     */
    public Optional<VisaoOrcamentoRow> getRow(EspecieGerencial especieGerencial){
        return this.rows.stream()
            .filter(row -> especieGerencial.equals(row.getEspecieGerencial()))
            .findAny();
    }

    /**
     * Keeps each structure once by equals, in the order it is first met across rows and columns.
     */
    public List<EstruturaGerencial> getListaEstruturasGerenciais() {
        return this.rows.stream()
            .flatMap(row -> row.getColumns().stream())
            .map(VisaoOrcamentoColumn::getEstruturaGerencial)
            .distinct()
            .collect(Collectors.toList());
    }

    /**
     * Adds matching column values with DecimalFunctions.somar(2), starting at 0.00, so a structure
     * with no columns yields 0.00. A column with a null structure throws NullPointerException
     * here.
     */
    public Double getValorTotalEstrutura(EstruturaGerencial estruturaGerencial) {
        return this.rows.stream()
            .flatMap(row -> row.getColumns().stream())
            .filter(column -> column.getEstruturaGerencial().equals(estruturaGerencial))
            .map(VisaoOrcamentoColumn::getValor)
            .reduce(0.00, DecimalFunctions.somar(2));
    }

    public Double getValorTotalGeral() {
        return this.rows.stream()
            .flatMap(row -> row.getColumns().stream())
            .map(VisaoOrcamentoColumn::getValor)
            .reduce(0.00, DecimalFunctions.somar(2));
    }
}
