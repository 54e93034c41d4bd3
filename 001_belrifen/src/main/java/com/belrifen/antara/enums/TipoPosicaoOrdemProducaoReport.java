/*
 * Maps the two production-order position report modes to a code, a message key, an alias string
 * and a controller object. toString translates the key on each call. Each mode's controller comes
 * from a static factory of TipoPosicaoOrdemProducaoReportController when this enum initializes,
 * and is then shared through getController.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.industrial.ordemproducao.report.TipoPosicaoOrdemProducaoReportController;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoPosicaoOrdemProducaoReport  implements EnumDomain {

    OPERACAO("0", "OPERACAO","oper2", TipoPosicaoOrdemProducaoReportController.operacao()),
    PROGRAMACAO("1", "PROGRAMACAO","oper", TipoPosicaoOrdemProducaoReportController.programacao());

    private String value;
    private String meaning;
    private String operAlias;
    private TipoPosicaoOrdemProducaoReportController controller;

    private TipoPosicaoOrdemProducaoReport(String value, String meaning, String operAlias, TipoPosicaoOrdemProducaoReportController controller) {
        this.value = value;
        this.meaning = meaning;
        this.operAlias = operAlias;
        this.controller = controller;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    /**
     * OPERACAO returns "oper2" and PROGRAMACAO returns "oper".
     */
    public String getOperAlias() {
        return operAlias;
    }

    public TipoPosicaoOrdemProducaoReportController getController() {
        return controller;
    }
}
