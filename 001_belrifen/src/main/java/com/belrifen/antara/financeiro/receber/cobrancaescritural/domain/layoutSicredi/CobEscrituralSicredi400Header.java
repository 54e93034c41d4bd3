/*
 * Produces the single header line of a 400-column Sicredi remittance from the company and the
 * remittance record. The fields are appended in layout order, mixing fixed literals with the
 * agency code, the CNPJ, and the remittance date and number. The line ends with CRLF, and its
 * sequence field is fixed at 000001, which is why the detail lines start counting at 2.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import org.joda.time.format.DateTimeFormat;

public class CobEscrituralSicredi400Header {

    private Empresa empresa;
    private RemessaCobranca remessaCobranca;
    
    public CobEscrituralSicredi400Header(final StringCobrancaEscrituralParameters parameters ){
    	this(parameters.getEmpresa(),parameters.getRemessaCobranca(),parameters.getContaCorrente(),parameters.getParametro(),parameters.getPortador());
    }
    
    public CobEscrituralSicredi400Header(
    		Empresa empresa   ,
	        RemessaCobranca remessaCobranca ,
	        ContaCorrente 	contaCorrente, 
	        ParametroCobrancaEscritural 	parametro,
	        Portador portador){    	

		// Only the remittance and the company are stored; toString reaches the agency through the
		// remittance's own current account.
		this.remessaCobranca = remessaCobranca;
		this.empresa = empresa;
	}
    
    public String toString(){    	
        StringBuilder builder = new StringBuilder();
        builder.append(EscrituralHelper.formatNumeric(0,1)); 
        builder.append(EscrituralHelper.formatNumeric("1",1));
        builder.append(EscrituralHelper.formatText("REMESSA",7));
        builder.append(EscrituralHelper.formatNumeric("01",2));
        builder.append(EscrituralHelper.formatText("COBRANCA",15));
        builder.append(EscrituralHelper.formatNumeric(remessaCobranca.getContaCorrente().getAgencia().getCodigoAgenciaFormatado(),5));
        builder.append(EscrituralHelper.formatNumeric(empresa.getNrCnpjCpf(),14));        
        builder.append(EscrituralHelper.formatText("",31));        
        builder.append(EscrituralHelper.formatNumeric("748",3)); //Banco
        builder.append(EscrituralHelper.formatText("SICREDI",15));
        // Remittance date as eight digits, year first.
        builder.append(DateTimeFormat.forPattern("yyyyMMdd").print(remessaCobranca.getDtRemessa()));
        builder.append(EscrituralHelper.formatText("",8));
        // Remittance number in seven positions.
        builder.append(EscrituralHelper.formatNumeric(remessaCobranca.getNrRemessa(),7));
        builder.append(EscrituralHelper.formatText("",273));
        builder.append(EscrituralHelper.formatText("2.00",4));
        // Fixed sequence number, so the header is always record 1.
        builder.append(EscrituralHelper.formatNumeric("000001",6));
        builder.append("\r\n");
        return builder.toString();
    }
    
 }
