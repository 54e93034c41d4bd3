/*
 * Produces the single header row of the remittance file from the company, the remittance and the
 * current account given at construction. toString() writes the fixed record tag and literals, then
 * the branch and account, the company name, the bank name and the remittance date. It ends with
 * the row sequence 000001 and a CRLF, so the detail rows start on the next line. Unlike the detail
 * builder, this class takes the account as its own argument instead of reading it from the
 * remittance.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBancoNordeste;

import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralBancoNordeste400Header {

    private Empresa empresa;

    private RemessaCobranca remessaCobranca;

    private Agencia agencia;

    private ContaCorrente contaCorrente;

    public CobEscrituralBancoNordeste400Header(StringCobrancaEscrituralParameters parameters) {
        this(parameters.getEmpresa(), parameters.getRemessaCobranca(), parameters.getContaCorrente());
    }

    public CobEscrituralBancoNordeste400Header(Empresa empresa, RemessaCobranca remessaCobranca, ContaCorrente contaCorrente) {
        this.remessaCobranca = remessaCobranca;
        this.empresa = empresa;
        this.contaCorrente = contaCorrente;
        // The branch is read from the given account, so a null account fails here.
        this.agencia = contaCorrente.getAgencia();
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();

        builder.append(EscrituralHelper.formatNumeric(0, 1)); //Fixo 0
        builder.append(EscrituralHelper.formatNumeric("1", 1)); //Fixo 1
        builder.append(EscrituralHelper.formatText("REMESSA", 7)); //Fixo REMESSA
        builder.append(EscrituralHelper.formatNumeric("01", 2)); //Fixo 01
        builder.append(EscrituralHelper.formatText("COBRANCA", 15)); //Fixo COBRANCA
        // Branch code comes from getCdAgencia here, while the detail rows use
        // getCodigoAgenciaFormatado for the same branch.
        builder.append(EscrituralHelper.formatNumeric(agencia.getCdAgencia(), 4));
        builder.append(EscrituralHelper.formatNumeric("0", 2));
        builder.append(EscrituralHelper.formatNumeric(contaCorrente.getNrContaCorrenteFormatado(), 7));
        builder.append(EscrituralHelper.formatNumeric(contaCorrente.getDigitoVerificadorContaCorrente(), 1));
        builder.append(EscrituralHelper.formatText("", 6)); //Posições sem utilizacao para este banco espacos em branco
        builder.append(EscrituralHelper.formatText(empresa.getNmRazaoSocial(), 30));
        builder.append(EscrituralHelper.formatNumeric("004", 3)); //Código banco fixo 004
        builder.append(EscrituralHelper.formatText("B.DO NORDESTE", 15));
        // Remittance date with a two-digit year.
        builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(remessaCobranca.getDtRemessa(), 6));
        builder.append(EscrituralHelper.formatNumeric("", 3));
        builder.append(EscrituralHelper.formatText(" ", 291)); //Posições sem utilizacao para este banco espacos em branco
        // First row of the file; detail numbering in CobEscrituralBancoNordeste400Detalhes
        // continues from 2.
        builder.append(EscrituralHelper.formatNumeric("000001", 6));
        builder.append("\r\n");

        return builder.toString();
    }
}
