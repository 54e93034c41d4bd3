/*
 * Holds the rows of a planning view together with version metadata: number, timestamp and user.
 * addRow links each row back to this view, and rows need that link to look up their siblings in
 * getValores.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.joda.time.DateTime;

public class PlanejamentoEstrategicoView implements Serializable {

    private Integer nrVersaoPeriodo;
    private DateTime dtVersaoPeriodo;
    private String usuarioStampVersaoPeriodo;

    private List<PlanejamentoEstrategicoRow> rows = new ArrayList<>();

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

    public List<PlanejamentoEstrategicoRow> getRows() {
        // Returns the live list. Adding to it directly skips the back-reference that addRow sets.
        return rows;
    }

    public void addRow(PlanejamentoEstrategicoRow row) {
        getRows().add(row);
        // Setting the back-reference fires a "view" property change on the row.
        row.setView(this);
    }

    public Optional<PlanejamentoEstrategicoRow> getRow(Demonstrativo demonstrativo) {
        // Linear search returning the first row whose demonstrativo equals the argument, or an
        // empty Optional. A row with a null demonstrativo throws here.
        return getRows().stream()
                .filter(row -> row.getDemonstrativo().equals(demonstrativo))
                .findFirst();
    }

}
