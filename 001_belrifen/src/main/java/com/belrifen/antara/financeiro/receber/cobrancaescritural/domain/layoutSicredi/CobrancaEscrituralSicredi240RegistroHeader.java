/*
 * Formats the file header record of a 240-column Sicredi file, identified as HA. The constructor
 * takes the remittance number and the current account from the collection parameters, and the
 * agency from that account. toString feeds the columns in order to a LineWriterPagCobEscritural
 * built with the portador code; the first argument of each pair is the formatted field. The
 * generation date and time are read when toString runs, so two calls can differ.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import org.joda.time.LocalDate;

public class CobrancaEscrituralSicredi240RegistroHeader extends RegistroPagCobEscritural {

    private Empresa empresa;
    private Agencia agencia;
    private Integer nrSequencial;
    private ContaCorrente contaCorrente;
    

    public CobrancaEscrituralSicredi240RegistroHeader(Empresa empresa,ParametroCobrancaEscritural parametro){
        // The sequence written in the header is the remittance number held in the parameters, so
        // it must be set there before formatting.
        nrSequencial = parametro.getNrRemessa();
        contaCorrente = parametro.getContaCorrente();
        this.empresa = empresa;
        this.agencia = contaCorrente.getAgencia();

    }

    public String toString(){

        // The writer is built on each call from the portador code reached through the account's
        // agency, so the account, the agency and the portador must all be non-null.
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(contaCorrente.getAgencia().getPortador().getCdPortador());
        writer.appendColumn(EscrituralHelper.formatNumeric("748",3),""); //1 a 3
        writer.appendColumn(EscrituralHelper.formatNumeric("0000",4),"0000"); //4 a 7
        writer.appendColumn(EscrituralHelper.formatNumeric("0",1),"0"); //8 a 8
        writer.appendColumn(EscrituralHelper.formatText("",9),""); //9 a 17    
        writer.appendColumn(EscrituralHelper.formatNumeric("2",1),""); //18 a 18
        // Company CNPJ or CPF in 14 positions; the batch header uses 15 positions for the same
        // value.
        writer.appendColumn(EscrituralHelper.formatNumeric(empresa.getNrCnpjCpf(),14),""); //19 a 32
        writer.appendColumn(EscrituralHelper.formatText("",20),""); //33 a 52
        writer.appendColumn(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado() ,5),""); //53 a 57
        writer.appendColumn(EscrituralHelper.formatText(agencia.getDigitoVerificadorAgencia(),1),""); //58 a 58
        writer.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getNrContaCorrenteFormatado() ,12),"0"); //59 a 70
        writer.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getDigitoVerificadorContaCorrente() ,1),"0"); //71 a 71
        writer.appendColumn(EscrituralHelper.formatText("",1),""); //72 a 72
        writer.appendColumn(EscrituralHelper.formatText(empresa.getNmRazaoSocial(),30),""); //73 a 102
        writer.appendColumn(EscrituralHelper.formatText("SICREDI",30),""); //103 a 132 - nome da instituicao
        writer.appendColumn(EscrituralHelper.formatText("",10),""); //133 a 142 
        writer.appendColumn(EscrituralHelper.formatNumeric(1,1),""); //143 a 143 
        // Today's date in the system default time zone, taken when the line is formatted rather
        // than from the remittance.
        writer.appendColumn(EscrituralHelper.formatLocalDate(new LocalDate(),8),""); //144 a 151 
        // Time of generation, also taken when the line is formatted.
        writer.appendColumn(EscrituralHelper.formatText(EscrituralHelper.getTimeFormatted(),6),""); //152 a 157 
        writer.appendColumn(EscrituralHelper.formatNumeric(nrSequencial,6),""); //158 a 163 
        writer.appendColumn(EscrituralHelper.formatNumeric("081",3),"081"); //164 a 166 
        writer.appendColumn(EscrituralHelper.formatNumeric("01600",5),"01600"); //167 a 171 
        writer.appendColumn(EscrituralHelper.formatText("",20),""); //172 a 191 
        writer.appendColumn(EscrituralHelper.formatText("",20),""); //192 a 211 
        writer.appendColumn(EscrituralHelper.formatText("",29),""); //212 a 240 



        return writer.toString();
    }

    @Override
    public String getIdentificador() {
         return "HA";
    }

 }
