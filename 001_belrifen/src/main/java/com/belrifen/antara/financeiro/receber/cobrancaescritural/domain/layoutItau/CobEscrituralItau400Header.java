/*
 * Builds the single header line of the Itaú 400-position remittance from the company and from the
 * remittance's checking account and date. toString writes the fixed columns, whose widths add up
 * to 400 (1+1+7+2+15+4+2+5+1+8+30+3+15+6+294+6), and ends the line with CRLF. getIdentificador
 * tags the record as "HEADER".
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau;

import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

//ITAU
public class CobEscrituralItau400Header extends RegistroPagCobEscritural {

    private Empresa empresa;
    private ContaCorrente contaCorrente;
    private RemessaCobranca remessaCobranca;

    public CobEscrituralItau400Header(StringCobrancaEscrituralParameters parameters){
        this(parameters.getEmpresa(), parameters.getRemessaCobranca());
    }

    /**
     * The account is taken from the remittance, so the agency written later is the one attached to
     * that account.
     */
    public CobEscrituralItau400Header(Empresa empresa, RemessaCobranca remessaCobranca){
        this.contaCorrente = remessaCobranca.getContaCorrente();
        this.remessaCobranca = remessaCobranca;
        this.empresa = empresa;
    }

    @Override
    public String toString(){

        StringBuilder builder = new StringBuilder();
        // Value 0 in the first position, followed by a fixed 1 in the second.
        builder.append(EscrituralHelper.formatNumeric(0, 1));
        builder.append(EscrituralHelper.formatNumeric("1", 1));
        builder.append(EscrituralHelper.formatText("REMESSA", 7));
        builder.append(EscrituralHelper.formatNumeric("01", 2));
        builder.append(EscrituralHelper.formatText("COBRANCA", 15));
        builder.append(EscrituralHelper.formatNumeric(this.contaCorrente.getAgencia().getCodigoAgenciaFormatado(), 4));
        builder.append(EscrituralHelper.formatNumeric("", 2));
        builder.append(EscrituralHelper.formatNumeric(this.contaCorrente.getNrContaCorrenteFormatado(), 5));
        builder.append(EscrituralHelper.formatNumeric(this.contaCorrente.getDigitoVerificadorContaCorrente(), 1));
        builder.append(EscrituralHelper.formatText("", 8));
        builder.append(EscrituralHelper.formatText(this.empresa.getNmRazaoSocial(), 30));
        builder.append(EscrituralHelper.formatNumeric("341", 3));
        builder.append(EscrituralHelper.formatText("BANCO ITAU SA", 15));
        // Remittance date with a two-digit year, in six positions.
        builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(this.remessaCobranca.getDtRemessa(), 6));
        builder.append(EscrituralHelper.formatText(" ", 294));
        // The header always carries sequence 1, which is why the detail lines start numbering at
        // 2.
        builder.append(EscrituralHelper.formatNumeric("000001", 6));
        builder.append("\r\n");

        return builder.toString();
    }

    @Override
    public String getIdentificador() {
        return "HEADER";
    }

}
