/*
 * Formats one fiscal note summary as a fixed-width type 70 Sintegra line. Unlike the type 50 and
 * 51 records it reads state and series straight from the summary, without the CFOP or series-list
 * substitutions, and writes its ICMS columns 14 wide while the accounting value stays 13 wide.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalNota;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

public class NotaFiscalTransporteSintegra extends RegistroSintegra {

    private ResumoFiscalNota resumoFiscal;

    public NotaFiscalTransporteSintegra(ResumoFiscalNota resumoFiscal) throws BusinessRuleException {
        if (resumoFiscal == null) {
            throw new BusinessRuleException("Parametros Invalidos");
        }
        this.resumoFiscal = resumoFiscal;
    }

    @Override
    public String toString() {
        LineWriterSintegra writer = SintegraHelper.createWriter();
        // Series gets a single character followed by a constant 00 column, and the note number is
        // a plain 6-digit numeric rather than formatNota. The constant 2 fills a one-digit column;
        // the last flag is N only when the situation equals 1 and S for any other value, including
        // null, the opposite test from the code-9 check used by the other records.
        writer.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2))
                .appendColumn(SintegraHelper.formatNumeric(getCnpj(resumoFiscal), 14))
                .appendColumn(SintegraHelper.formatInscEstadual(getInscricaoEstadual(resumoFiscal)))
                .appendColumn(SintegraHelper.formatDate(resumoFiscal.getDateSintegra(), 8))
                .appendColumn(SintegraHelper.formatText(resumoFiscal.getUf(), 2))
                .appendColumn(SintegraHelper.formatNumeric(resumoFiscal.getCdModelo(), 2))
                .appendColumn(SintegraHelper.formatText(resumoFiscal.getSerieNota(), 1))
                .appendColumn(SintegraHelper.formatText("00", 2))
                .appendColumn(SintegraHelper.formatNumeric(resumoFiscal.getNumeroNota(), 6))
                .appendColumn(SintegraHelper.formatNumeric(resumoFiscal.getNaturezaOperacao(), 4))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlContabil(), 13))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlBaseIcms(), 14))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlImpostoIcms(), 14))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlBaseIsentasIcms(), 14))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlBaseOutrasIcms(), 14))
                .appendColumn(SintegraHelper.formatNumeric("2", 1))
                .appendColumn(SintegraHelper.formatText(("1".equals(resumoFiscal.getDmSituacao()) ? "N" : "S"), 1));

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "70";
    }
}
