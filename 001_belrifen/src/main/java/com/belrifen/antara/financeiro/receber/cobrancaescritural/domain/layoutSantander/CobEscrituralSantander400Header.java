/*
 * Builds the header line of the 400-column Santander remittance, ending in CRLF. The constructors
 * keep only the company, the remessa and the parametro. toString writes fixed literals, the
 * convênio, the company name, the remessa date as a two-digit-year date, and sequence 000001. The
 * declared widths add up to 400.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralSantander400Header {
    private Empresa empresa;
    private RemessaCobranca remessaCobranca;
    private ParametroCobrancaEscritural parametro;

    public CobEscrituralSantander400Header(StringCobrancaEscrituralParameters parameters) {
        this(parameters.getEmpresa(),
                parameters.getRemessaCobranca(),
                parameters.getContaCorrente(),
                parameters.getParametro(),
                parameters.getPortador());
    }

    /**
     * contaCorrente and portador are accepted but not stored. Only the three fields above are read
     * by toString.
     */
    public CobEscrituralSantander400Header(Empresa empresa, RemessaCobranca remessaCobranca, ContaCorrente contaCorrente, ParametroCobrancaEscritural parametro, Portador portador) {
        this.remessaCobranca = remessaCobranca;
        this.empresa = empresa;
        this.parametro = parametro;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(EscrituralHelper.formatNumeric(0, 1));
        builder.append(EscrituralHelper.formatNumeric("1", 1));
        builder.append(EscrituralHelper.formatText("REMESSA", 7));
        builder.append(EscrituralHelper.formatNumeric("01", 2));
        builder.append(EscrituralHelper.formatText("COBRANCA", 15));
        builder.append(EscrituralHelper.formatText(parametro.getNrConvenio(),20));
        builder.append(EscrituralHelper.formatText(empresa.getNmRazaoSocial(), 30));
        builder.append(EscrituralHelper.formatNumeric("033", 3));
        builder.append(EscrituralHelper.formatText("SANTANDER", 15));
        builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(remessaCobranca.getDtRemessa(), 6));
        builder.append(EscrituralHelper.formatNumeric("",16)); //* Identificação do Sistema e Serviço de Mensagens Cadastramento onde diz que é opcional
        builder.append(EscrituralHelper.formatText(" ", 275));
        builder.append(EscrituralHelper.formatNumeric("000",3));
        // Sequence 1 belongs to the header, which is why the detail lines start numbering at 2.
        builder.append(EscrituralHelper.formatNumeric("000001", 6));
        builder.append("\r\n");
        return builder.toString();
    }
}
