/*
 * Builds the fixed-width type 71 line of a SINTEGRA file from one ResumoFiscalNota, taking the
 * company, document and value columns from that single summary. The constructor refuses a null
 * summary, so toString reads it without checks; getCnpj, getInscricaoEstadual and getSerie are
 * inherited from RegistroSintegra.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.escritafiscal.domain.ResumoFiscalNota;
import com.belrifen.antara.util.financeiro.LineWriterSintegra;

public class TransporteRodoviarioCargasSintegra extends RegistroSintegra {

    private ResumoFiscalNota resumoFiscal;

    public TransporteRodoviarioCargasSintegra(ResumoFiscalNota resumoFiscal) throws BusinessRuleException{

        if (resumoFiscal == null) {
            // Failing here keeps a record with no summary from ever reaching toString, where every
            // column reads resumoFiscal.
            throw new BusinessRuleException("Parametros Invalidos");
        }

        this.resumoFiscal = resumoFiscal;
    }

    @Override
    public String toString() {
        
        LineWriterSintegra writer = SintegraHelper.createWriter();
         
        // The same CNPJ, inscricao estadual, UF and note number fill both the first and the second
        // group of columns. The serie is written at width 1 in column 07 and at width 3 in column
        // 15, and the declared widths sum to 126.
        writer.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2))  //01 TIPO INFORMACAO - 71 2
            .appendColumn(SintegraHelper.formatNumeric(getCnpj(resumoFiscal), 14))                 //02 CNPJ EMPRESA 14
            .appendColumn(SintegraHelper.formatText(getInscricaoEstadual(resumoFiscal), 14))   //03 INSCRICAO ESTADUAL 14
            .appendColumn(SintegraHelper.formatDate(resumoFiscal.getDateSintegra(), 8))             //04 DATA 8 
            .appendColumn(SintegraHelper.formatText(resumoFiscal.getUf(), 2))  //05 UF 2 
            .appendColumn(SintegraHelper.formatNumeric(resumoFiscal.getCdModelo(), 2)) //06 Codigo Documento Fiscal 2
            .appendColumn(SintegraHelper.formatText(getSerie(resumoFiscal), 1))                           //07 SERIE DOCUMENTO 1 
            .appendColumn(SintegraHelper.formatText("00", 2))                               //08 CODIGO TIPO DOCUMENTO 2
            .appendColumn(SintegraHelper.formatNumeric(resumoFiscal.getNumeroNota(), 6))            //09 NUMERO DOCUMENTO 6
            .appendColumn(SintegraHelper.formatText(resumoFiscal.getUf(), 2))                                 //10 UF PRESTACAO 2
            .appendColumn(SintegraHelper.formatNumeric(getCnpj(resumoFiscal), 14))                                 //11 CNPJ/CPF TOMADOR 14
            .appendColumn(SintegraHelper.formatText(getInscricaoEstadual(resumoFiscal), 14))                             //12 INSCRICAO ESTADUAL TOMADOR 14
            .appendColumn(SintegraHelper.formatDate(resumoFiscal.getDtEmissaoDate(), 8))                          //13 DATA EMISSAO 8
            .appendColumn(SintegraHelper.formatText("01", 2))                               //14 TIPO DOCUMENTO 2
            .appendColumn(SintegraHelper.formatText(getSerie(resumoFiscal), 3))                           //15 SERIE 3
            .appendColumn(SintegraHelper.formatNumeric(resumoFiscal.getNumeroNota(), 6))            //16 NUMERO DOCUMENTO 6
            .appendColumn(SintegraHelper.formatNumericDuasCasas(resumoFiscal.getVlContabil(), 14))              //17 VALOR TOTAL PRESTACAO 14
            .appendColumn(SintegraHelper.formatText(" ", 12));                                //18 BRANCOS 12
        
        
        return writer.toString();
    
    }
    
    @Override
    public String getIdentificador() {
        return "71";
    }
    
}
