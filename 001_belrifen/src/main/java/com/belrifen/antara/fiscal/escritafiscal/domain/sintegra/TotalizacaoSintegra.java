/*
 * Builds the fixed-width type 90 totals line of a SINTEGRA file from the company filter and a map
 * of counts per record type. toString is the only output path: it asks SintegraHelper for a new
 * writer, appends each column already padded to its width, and returns the writer's text, so
 * nothing is kept between calls.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain.sintegra;

import com.belrifen.antara.util.financeiro.LineWriterSintegra;

import java.util.Map;

public class TotalizacaoSintegra extends RegistroSintegra {

    private SintegraFilter sintegra;
    /**
     * Keyed by record type as a two-digit string ("50", "51", up to "99"), with each value being
     * the count written in that type's 8-digit column; a missing key or a null count comes out as
     * 00000000.
     */
    private Map<String, Integer> map;

    public TotalizacaoSintegra(SintegraFilter sintegra, Map<String, Integer> map){
        this.sintegra = sintegra;
        this.map = map;
    }

    @Override
    public String toString() {
        
        LineWriterSintegra writer = SintegraHelper.createWriter();
         
        // The declared widths add up to 126: 2 + 14 + 14, then nine pairs of 2 + 8, then 5 blanks
        // and a final 1. Adding a pair or widening a column changes that total.
        writer.appendColumn(SintegraHelper.formatNumeric(getIdentificador(), 2))  //01 TIPO INFORMACAO - 90 2
            .appendColumn(SintegraHelper.formatNumeric(sintegra.getCnpj(), 14))                 //02 CNPJ EMPRESA 14
            .appendColumn(SintegraHelper.formatInscEstadual(sintegra.getInscricaoEstadual()))   //03 INSCRICAO ESTADUAL 14
            .appendColumn(SintegraHelper.formatText("50", 2))
            .appendColumn(SintegraHelper.formatNumeric(this.map.get("50"), 8))       
            .appendColumn(SintegraHelper.formatText("51", 2))
            .appendColumn(SintegraHelper.formatNumeric(this.map.get("51"), 8))
            .appendColumn(SintegraHelper.formatText("54", 2))
            .appendColumn(SintegraHelper.formatNumeric(this.map.get("54"), 8))
            .appendColumn(SintegraHelper.formatText("60", 2))
            .appendColumn(SintegraHelper.formatNumeric(this.map.get("60"), 8))
            .appendColumn(SintegraHelper.formatText("70", 2))
            .appendColumn(SintegraHelper.formatNumeric(this.map.get("70"), 8))
            .appendColumn(SintegraHelper.formatText("74", 2))
            .appendColumn(SintegraHelper.formatNumeric(this.map.get("74"), 8))                  
            .appendColumn(SintegraHelper.formatText("75", 2))
            .appendColumn(SintegraHelper.formatNumeric(this.map.get("75"), 8))
            .appendColumn(SintegraHelper.formatText("76", 2))
            .appendColumn(SintegraHelper.formatNumeric(this.map.get("76"), 8))
            .appendColumn(SintegraHelper.formatText("99", 2))
            .appendColumn(SintegraHelper.formatNumeric(this.map.get("99"), 8))
            .appendColumn(SintegraHelper.formatText("", 5))                                      //BRANCOS   5
            .appendColumn(SintegraHelper.formatNumeric(1, 1));
        
        
        return writer.toString();
    
    }
    
    @Override
    public String getIdentificador() {
        return "90";
    }
    
}
