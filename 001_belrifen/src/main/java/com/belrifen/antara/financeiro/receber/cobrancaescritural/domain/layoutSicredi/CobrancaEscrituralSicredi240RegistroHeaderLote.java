/*
 * Formats the batch header record of a 240-column Sicredi file, identified as HL. The constructor
 * captures the company, the remittance and the account. It resolves the agency and the portador
 * code right away, so a missing agency or portador fails at construction rather than when the line
 * is written. toString appends the columns in position order through a LineWriterPagCobEscritural,
 * and their widths add up to 240.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobrancaEscrituralSicredi240RegistroHeaderLote extends RegistroPagCobEscritural {

    private Empresa empresa;
    private Agencia agencia;
    private RemessaCobranca remessaCobranca;
    private Integer cdPortador;
    private ContaCorrente contaCorrente;
    
    public CobrancaEscrituralSicredi240RegistroHeaderLote(Empresa empresa,RemessaCobranca remessaCobranca, ContaCorrente contaCorrente){

        this.agencia         = contaCorrente.getAgencia();
        this.remessaCobranca = remessaCobranca;
        this.empresa         = empresa;
        this.contaCorrente   = contaCorrente;
        // Read once here, unlike the file header, which reaches the portador code each time
        // toString runs.
        this.cdPortador      = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    public String toString(){

        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(this.cdPortador);
        writer.appendColumn(EscrituralHelper.formatNumeric("748",3),""); //1 a 3
        // Fixed batch number 0001, whereas the file header writes 0000 in the same position.
        writer.appendColumn(EscrituralHelper.formatNumeric("0001",4),""); //4 a 7
        writer.appendColumn(EscrituralHelper.formatNumeric("1",1),"1"); //8 a 8
        writer.appendColumn(EscrituralHelper.formatText("R",1),"C"); //9 a 9  
        writer.appendColumn(EscrituralHelper.formatNumeric("01",2),"01"); //10 a 11
        writer.appendColumn(EscrituralHelper.formatText("",2),""); //12 a 13
        writer.appendColumn(EscrituralHelper.formatNumeric("040",3),"040"); //14 a 16
        writer.appendColumn(EscrituralHelper.formatText("",1),""); //17 a 17 
        writer.appendColumn(EscrituralHelper.formatNumeric("2",1),"2"); //18 a 18
        // Company CNPJ or CPF in 15 positions, one more than in the file header, so every later
        // field here sits one position further along than its counterpart there.
        writer.appendColumn(EscrituralHelper.formatNumeric(empresa.getNrCnpjCpf(),15),""); //19 a 33
        writer.appendColumn(EscrituralHelper.formatText("",20),""); //34 a 53
        writer.appendColumn(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado() ,5),""); //54 a 58
        writer.appendColumn(EscrituralHelper.formatText(agencia.getDigitoVerificadorAgencia(),1),""); //59 a 59
        writer.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getNrContaCorrenteFormatado() ,12),""); //60 a 71
        writer.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getDigitoVerificadorContaCorrente() ,1),""); //72 a 72
        writer.appendColumn(EscrituralHelper.formatText("",1),""); //73 a 73
        writer.appendColumn(EscrituralHelper.formatText(empresa.getNmRazaoSocial(),30),""); //74 a 103
        writer.appendColumn(EscrituralHelper.formatText("",40),""); //104 a 143
        writer.appendColumn(EscrituralHelper.formatText("",40),""); //144 a 183
        // Remittance number in eight positions, taken from the remittance itself; the file header
        // instead writes the number stored in the collection parameters.
        writer.appendColumn(EscrituralHelper.formatNumeric(remessaCobranca.getNrRemessa(),8),""); //184 a 191 
        // Both this field and the next one take the remittance date, not the current date.
        writer.appendColumn(EscrituralHelper.formatLocalDate(remessaCobranca.getDtRemessa(),8),""); //192 a 199 
        writer.appendColumn(EscrituralHelper.formatLocalDate(remessaCobranca.getDtRemessa(),8),""); //200 a 207 
        writer.appendColumn(EscrituralHelper.formatText("",33),""); //208 a 240 

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "HL";
    }
 }
