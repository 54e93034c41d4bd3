/*
 * Formats one fiscal note summary as a fixed-width type 50 Sintegra line with ICMS base, tax and
 * rate values. toString chains seventeen columns through a LineWriterSintegra, using inherited
 * RegistroSintegra helpers for CNPJ, registration, state and series, and two private helpers for
 * the issuer and situation flags.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalNota;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

public class NotaFiscalSintegra extends RegistroSintegra {

    private ResumoFiscalNota resumoFiscal;
    private SintegraFilter sintegra;

    /**
     * Only the summary is null-checked; the filter argument may be null.
     */
    public NotaFiscalSintegra(ResumoFiscalNota resumoFiscal, SintegraFilter sintegra) throws BusinessRuleException {
        if (resumoFiscal == null) {
            throw new BusinessRuleException("Parametros Invalidos");
        }
        this.resumoFiscal = resumoFiscal;
        this.sintegra = sintegra;
    }

    @Override
    public String toString() {
        LineWriterSintegra writer = SintegraHelper.createWriter();
        // The ICMS amounts take 13 positions with two decimals, while the rate shares the same
        // two-decimal formatting in only 4 positions.
        writer.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2))
                .appendColumn(SintegraHelper.formatNumeric(getCnpj(resumoFiscal), 14))
                .appendColumn(SintegraHelper.formatInscEstadual(getInscricaoEstadual(resumoFiscal)))
                .appendColumn(SintegraHelper.formatDate(resumoFiscal.getDateSintegra(), 8))
                .appendColumn(SintegraHelper.formatText(getUf(resumoFiscal), 2))
                .appendColumn(SintegraHelper.formatNumeric(resumoFiscal.getCdModelo(), 2))
                .appendColumn(SintegraHelper.formatText(getSerie(resumoFiscal), 3))
                .appendColumn(SintegraHelper.formatNota(resumoFiscal.getNumeroNota()))
                .appendColumn(SintegraHelper.formatNumeric(resumoFiscal.getNaturezaOperacao(), 4))
                .appendColumn(SintegraHelper.formatText(getEmitente(), 1))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlContabil(), 13))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlBaseIcms(), 13))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlImpostoIcms(), 13))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlBaseIsentasIcms(), 13))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlBaseOutrasIcms(), 13))
                .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getAliquotaIcms(), 4))
                .appendColumn(SintegraHelper.formatText(retornaSituacaoSintegra(resumoFiscal), 1));

        return writer.toString();
    }
    
    /**
     * Maps the note situation to one character, checked in this order: code 9 gives S, code 8
     * gives 4, and anything else, including null, gives N.
     */
    private String retornaSituacaoSintegra(ResumoFiscalNota resumoFiscal){
        String dmSituacaoSintegra = "";
        
        if (notaCancelada(resumoFiscal)) {
            dmSituacaoSintegra = "S";
        }else if(notaInutilizada(resumoFiscal)){
            dmSituacaoSintegra = "4";
        }else{
            dmSituacaoSintegra = "N";
        }
        
        return dmSituacaoSintegra;
    }

    @Override
    public String getIdentificador() {
        return "50";
    }

    /**
     * Entry notes yield P when the general data's print flag is S and T otherwise; any other
     * direction, including null, yields P. getDmImprime is called with equals on its own result,
     * so an entry note needs a non-null flag.
     */
    private String getEmitente() {
        if (EntradaSaida.ENTRADA.equals(resumoFiscal.getDadosGerais().getEntradaSaida())) {
            return (resumoFiscal.getDadosGerais().getDmImprime().equals("S") ? "P" : "T");
        }
        return "P";
    }

}
