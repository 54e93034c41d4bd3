/*
 * Builds the fixed-width type 10 Sintegra line for the establishment, taking every field from the
 * SintegraFilter given at construction. toString writes eleven columns in order through a
 * LineWriterSintegra obtained from SintegraHelper, so the order and widths of the appendColumn
 * calls define the record layout.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

public class MestreEstabelecimentoSintegra extends RegistroSintegra {

    private SintegraFilter sintegra;

    /**
     * Rejects a null filter up front so toString can read it without a check; the filter's own
     * fields are not validated here.
     */
    public MestreEstabelecimentoSintegra(SintegraFilter sintegra) throws BusinessRuleException {
        if (sintegra == null) {
            throw new BusinessRuleException("Parametros Invalidos");
        }
        this.sintegra = sintegra;
    }

    @Override
    public String toString() {

        String inscricaoEstadual = new String();

        // A null, empty or all-blank state registration is written as ISENTO; for example "  "
        // trims to length 0 and takes that branch.
        if (sintegra.getInscricaoEstadual() == null || sintegra.getInscricaoEstadual().trim().length() <= 0) {
            inscricaoEstadual = "ISENTO";
        } else {
            inscricaoEstadual = sintegra.getInscricaoEstadual();
        }

        LineWriterSintegra writer = SintegraHelper.createWriter();
        // getCodigoPadrao and getCodigoFinal are dereferenced directly, so the filter must carry
        // both before toString is called.
        writer.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2))
                .appendColumn(SintegraHelper.formatNumeric(sintegra.getCnpj(), 14))
                .appendColumn(SintegraHelper.formatText(inscricaoEstadual, 14))
                .appendColumn(SintegraHelper.formatText(sintegra.getNmRazaoSocial(), 35))
                .appendColumn(SintegraHelper.formatText(sintegra.getNmCidade(), 30))

                .appendColumn(SintegraHelper.formatText(sintegra.getNmUnidadeFederativa(), 2))
                .appendColumn(SintegraHelper.formatNumeric(sintegra.getFax(), 10))
                .appendColumn(SintegraHelper.formatLocalDate(sintegra.getDtInicial(), 8))
                .appendColumn(SintegraHelper.formatLocalDate(sintegra.getDtFinal(), 8))
                .appendColumn(SintegraHelper.formatText(sintegra.getCodigoPadrao().getCdParametroGenerico(), 2))
                .appendColumn(SintegraHelper.formatText(sintegra.getCodigoFinal().getCdParametroGenerico(), 1));
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "10";
    }

}
