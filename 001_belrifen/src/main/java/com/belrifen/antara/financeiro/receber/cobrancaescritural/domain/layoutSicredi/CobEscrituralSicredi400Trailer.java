/*
 * Writes the closing record of a 400-column Sicredi remittance. It holds record type 9, the bank
 * code, the account number and, in the last six positions, the record count the caller supplies as
 * qntRegistros. The count is not computed here, so the caller must pass the total that matches the
 * lines already written.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralSicredi400Trailer {

    private RemessaCobranca remessaCobranca;
    private Integer qntRegistros;
    
    public CobEscrituralSicredi400Trailer(final StringCobrancaEscrituralParameters parameters){    	
    	this(parameters.getQntRegistros(),parameters.getRemessaCobranca());
        
    }
    
    public CobEscrituralSicredi400Trailer(Integer qntRegistros, RemessaCobranca remessaCobranca){
    	this.qntRegistros = qntRegistros;
    	this.remessaCobranca = remessaCobranca;
    }
    public String toString(){
        StringBuilder builder = new StringBuilder();
        builder.append(EscrituralHelper.formatNumeric(9,1));
        builder.append(EscrituralHelper.formatNumeric(1,1));
        builder.append(EscrituralHelper.formatText("748",3));
        builder.append(EscrituralHelper.formatText(remessaCobranca.getContaCorrente().getNrContaCorrente(),5));
        builder.append(EscrituralHelper.formatText("",384));

        builder.append(EscrituralHelper.formatNumeric(qntRegistros,6));
 
        // No line terminator is appended after this record.
        return builder.toString();
    }
}
