/*
 * Synthetic variant of the report row: the same header and item fields, plus the list of
 * cross-table test cells for that row.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.util.List;

public class InspecaoQualidadeQuimicoSinteticoRepView extends InspecaoQualidadeQuimicoRepView {

    private List<InspecaoQualidadeQuimicoCrossTableItemView> testes;

    public List<InspecaoQualidadeQuimicoCrossTableItemView> getTestes() {
        return testes;
    }

    public void setTestes(List<InspecaoQualidadeQuimicoCrossTableItemView> testes) {
        this.testes = testes;
    }

}
