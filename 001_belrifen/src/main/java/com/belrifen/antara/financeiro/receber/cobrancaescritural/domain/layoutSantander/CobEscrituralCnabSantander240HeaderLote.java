/*
 * Builds the lot header line of the 240-column Santander layout, tagged "HL". The constructor
 * pulls the holder code, the convênio and the account from the remessa and its
 * ParametroCobrancaEscritural. toString then writes fixed codes, company data, the convênio, and
 * the remessa number and date. The column widths add up to 240.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralCnabSantander240HeaderLote extends RegistroPagCobEscritural {

    private Empresa empresa;
    private ContaCorrente contaCorrente;
    private RemessaCobranca remessaCobranca;
    private ParametroCobrancaEscritural parametro;
    private Integer cdPortador;
    private String codigoDeTransmissao;

    public CobEscrituralCnabSantander240HeaderLote(Empresa empresa, RemessaCobranca remessaCobranca, Boolean isRemessaComBoleto) {
        contaCorrente = remessaCobranca.getContaCorrente();
        // cdPortador comes from the remessa's own account, read before contaCorrente is reassigned
        // from the parametro two lines below. It both keys the writer and fills the first column.
        cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
        this.remessaCobranca = remessaCobranca;
        this.empresa = empresa;
        this.parametro = remessaCobranca.getParametroCobrancaEscritural();
        this.contaCorrente = parametro.getContaCorrente();
        // The parametro's convênio number is written later as the 15-character transmission code
        // column.
        this.codigoDeTransmissao = parametro.getNrConvenio();
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(cdPortador);

        writer.appendColumn(EscrituralHelper.formatNumeric(cdPortador, 3), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("1", 1), "1");
        writer.appendColumn(EscrituralHelper.formatText("R", 1), "R");
        writer.appendColumn(EscrituralHelper.formatNumeric("01", 2), "01");
        writer.appendColumn(EscrituralHelper.formatText("",2), " ");
        writer.appendColumn(EscrituralHelper.formatNumeric("030", 3), "030");
        writer.appendColumn(EscrituralHelper.formatText("",1), " ");
        writer.appendColumn(EscrituralHelper.formatNumeric("2", 1), "");
        // The company CNPJ/CPF goes into a 15-digit numeric column, right after the fixed digit 2.
        writer.appendColumn(EscrituralHelper.formatNumeric(empresa.getNrCnpjCpf(), 15), "");
        writer.appendColumn(EscrituralHelper.formatText("", 20), "");
        writer.appendColumn(EscrituralHelper.formatText(codigoDeTransmissao, 15), "");
        writer.appendColumn(EscrituralHelper.formatText("", 5), "");
        writer.appendColumn(EscrituralHelper.formatText(empresa.getNmRazaoSocial(), 30), "");
        writer.appendColumn(EscrituralHelper.formatText("", 40), "");
        writer.appendColumn(EscrituralHelper.formatText("", 40), "");
        // The remessa number (8) and date (8) come next, followed by 41 blanks. This brings the
        // column total to 240.
        writer.appendColumn(EscrituralHelper.formatNumeric(remessaCobranca.getNrRemessa(), 8), "");
        writer.appendColumn(EscrituralHelper.formatLocalDate(remessaCobranca.getDtRemessa(), 8), "");
        writer.appendColumn(EscrituralHelper.formatText("", 41), "");


        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "HL";
    }
}
