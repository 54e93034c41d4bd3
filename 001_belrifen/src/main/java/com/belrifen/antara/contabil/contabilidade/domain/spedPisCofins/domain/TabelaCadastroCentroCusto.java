/*
 * Writes the 0600 line for one management structure. Its change date, code and description are
 * copied at construction, so later edits to the entity do not affect the line.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class TabelaCadastroCentroCusto implements Registro {

    private LocalDate dtAlterado;
    private String cdEstruturaGerencial;
    private String dsEstruturaGerencial;

    public TabelaCadastroCentroCusto(EstruturaGerencial estruturaGerencial) {
        // The data stamp is converted to a Joda LocalDate so SpedHelper.format can render it.
        // getCdEstruturaGerencial must be non-null, because its toString is called.
        this.dtAlterado = DateUtils.convertDateToLocalDate(estruturaGerencial.getDataStamp());
        this.cdEstruturaGerencial = estruturaGerencial.getCdEstruturaGerencial().toString();
        this.dsEstruturaGerencial = estruturaGerencial.getDsEstruturaGerencial();
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador())
                .appendColumn(SpedHelper.format(dtAlterado))
                .appendColumn(cdEstruturaGerencial)
                .appendColumn(dsEstruturaGerencial);
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "0600";
    }

}
