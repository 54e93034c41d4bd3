/*
 * Defines the filter criteria for a planning view: view type, monthly and annual action types, the
 * current year and the month as a date, plus a setter that receives the built period view.
 */
package com.belrifen.antara.contabil.contabilidade.app.desktop;

import org.joda.time.LocalDate;

public interface VisaoPlanejamentoFilter {
    TipoVisaoOrcamento getTipoVisao();

    TipoAcaoVisaoOrcamentoAnual getTipoAcaoVisaoOrcamentoAnual();

    Integer getNrAnoCorrente();

    void setVisaoOrcamentoPeriodo(VisaoOrcamentoPeriodo periodo);

    TipoAcaoVisaoOrcamentoMensal getTipoAcaoVisaoOrcamentoMensal();

    LocalDate getMesAnoAsLocalDate();
}
