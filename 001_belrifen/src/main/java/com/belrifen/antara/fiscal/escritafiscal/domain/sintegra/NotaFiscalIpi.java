/*
 * Formats one fiscal note summary as a fixed-width type 51 Sintegra line carrying IPI values.
 * Party identification, series, state and cancellation come from helpers inherited from
 * RegistroSintegra, while the four amounts go through SintegraHelper.formatNumericDuasCasas into
 * 13-wide columns. getOrdenacao exposes the same formatted date used in the line, giving callers a
 * key for ordering these records.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalNota;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

public class NotaFiscalIpi extends RegistroSintegra {

    private ResumoFiscalNota resumoFiscal;

    public NotaFiscalIpi(ResumoFiscalNota resumoFiscal) throws BusinessRuleException {
        if (resumoFiscal == null) {
            throw new BusinessRuleException("Parametros Invalidos");
        }
        this.resumoFiscal = resumoFiscal;
    }

    @Override
    public String toString() {
        LineWriterSintegra writer = SintegraHelper.createWriter();
        // Column order is the record layout: the CNPJ falls back to the note-level value, state
        // and registration switch to EX and ISENTO when the CFOP starts with 3 or 7, and a
        // 20-character blank column precedes the final flag, which is S only for situation code 9.
        writer.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2))
                .appendColumn(SintegraHelper.formatNumeric(getCnpj(resumoFiscal), 14))
                .appendColumn(SintegraHelper.formatInscEstadual(getInscricaoEstadual(resumoFiscal)))
                .appendColumn(SintegraHelper.formatDate(resumoFiscal.getDateSintegra(), 8))
                .appendColumn(SintegraHelper.formatText(getUf(resumoFiscal), 2))
                .appendColumn(SintegraHelper.formatText(getSerie(resumoFiscal), 3))
                .appendColumn(SintegraHelper.formatNota(resumoFiscal.getNumeroNota()))
                .appendColumn(SintegraHelper.formatNumeric(resumoFiscal.getNaturezaOperacao(), 4))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlContabil(), 13))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlImpostoIpi(), 13))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlImpostoIpiIsento(), 13))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlImpostoIpiOutros(), 13))
                .appendColumn(SintegraHelper.formatText("", 20))
                .appendColumn(SintegraHelper.formatText((notaCancelada(resumoFiscal) ? "S" : "N"), 1));
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "51";
    }

    public String getOrdenacao() {
        return SintegraHelper.formatDate(resumoFiscal.getDateSintegra(), 8);
    }

}
