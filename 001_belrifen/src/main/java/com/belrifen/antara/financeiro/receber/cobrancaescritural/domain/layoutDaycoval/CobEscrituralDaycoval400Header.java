/*
 * Builds the 400-position header line of this bank's CNAB 400 remittance, ended by CR LF. The
 * constructors only store their arguments. toString writes record type 0, the literals REMESSA and
 * COBRANCA, the agreement number, the company and bank names, the remittance date and sequence
 * 000001. The column widths add up to 400, and the record is tagged "HEADER".
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutDaycoval;

import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

/**
 * Layout para cnab 400 do banco Daycoval
 */
public class CobEscrituralDaycoval400Header extends RegistroPagCobEscritural {

    private Empresa empresa;
    private ContaCorrente contaCorrente;
    private RemessaCobranca remessaCobranca;
    private ParametroCobrancaEscritural parametro;
    private Portador portador;

    /**
     * Pulls the company, remittance, account, collection parameters and bank from the parameters
     * object. Nothing is checked here, so a null among them surfaces only when toString
     * dereferences it.
     */
    public CobEscrituralDaycoval400Header(final StringCobrancaEscrituralParameters parameters) {
        this(parameters.getEmpresa(),
                parameters.getRemessaCobranca(),
                parameters.getContaCorrente(),
                parameters.getParametro(),
                parameters.getPortador());
    }

    public CobEscrituralDaycoval400Header(
            final Empresa empresa,
            final RemessaCobranca remessaCobranca,
            final ContaCorrente contaCorrente,
            final ParametroCobrancaEscritural parametro,
            final Portador portador) {
        this.contaCorrente = contaCorrente;
        this.remessaCobranca = remessaCobranca;
        this.empresa = empresa;
        this.parametro = parametro;
        this.portador = portador;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(EscrituralHelper.formatNumeric(0, 1));
        builder.append(EscrituralHelper.formatNumeric("1", 1));
        builder.append(EscrituralHelper.formatText("REMESSA", 7));
        builder.append(EscrituralHelper.formatNumeric("01", 2));
        builder.append(EscrituralHelper.formatText("COBRANCA", 15));
        builder.append(EscrituralHelper.formatText(parametro.getNrConvenio(), 20));
        builder.append(EscrituralHelper.formatText(empresa.getNmRazaoSocial(), 30));
        // The bank code is read through the account's branch, while the 15-position name comes
        // from the separately passed portador. The two are not compared.
        builder.append(EscrituralHelper.formatNumeric(contaCorrente.getAgencia().getPortador().getCdPortador(), 3));
        builder.append(EscrituralHelper.formatText(portador.getNmRazaoSocial(), 15));
        builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(remessaCobranca.getDtRemessa(), 6));
        builder.append(EscrituralHelper.formatText(" ", 294));
        // The sequence is fixed at 000001, and the detail lines continue from 000002.
        builder.append(EscrituralHelper.formatNumeric("000001", 6));
        builder.append("\r\n");
        return builder.toString();
    }

    @Override
    public String getIdentificador() {
        return "HEADER";
    }
}
