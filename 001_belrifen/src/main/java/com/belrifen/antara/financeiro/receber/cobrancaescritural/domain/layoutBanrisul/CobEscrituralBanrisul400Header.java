package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBanrisul;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

/**
 * Builds the single Banrisul header line in the constructor. Its record sequence is fixed at
 * 000001, which is why detail records start at 2.
 */
public class CobEscrituralBanrisul400Header {

    private String header;

    public CobEscrituralBanrisul400Header(StringCobrancaEscrituralParameters parameters) {
        this(parameters.getEmpresa(), parameters.getRemessaCobranca(), parameters.getParametro());
    }

    public CobEscrituralBanrisul400Header(Empresa empresa, RemessaCobranca remessaCobranca, ParametroCobrancaEscritural parametro) {
        StringBuilder builder = new StringBuilder();

        // HEADER
        builder.append("01REMESSA"); //Código do Registro, Código do Arquivo e Identificação do Arquivo (REMESSA)
        builder.append(EscrituralHelper.formatText(" ", 17)); //Brancos
        builder.append(EscrituralHelper.formatNumeric(parametro.getContaCorrente().getAgencia().getCdAgencia(), 4)); // Nro da Agencia Cedente
        builder.append(EscrituralHelper.formatNumeric(parametro.getNrConvenio(), 9)); //Código Cedente-Beneficiario
        builder.append(EscrituralHelper.formatText(" ", 7)); //Campo reservado (Branco)
        builder.append(EscrituralHelper.formatText(empresa.getNmRazaoSocial(), 30));//Nome da Empresa

        // The bank code and bank name go into one appended piece, 041 followed directly by
        // BANRISUL, with no separator.
        builder.append("041" + "BANRISUL"); //Código banco cobrador(041)
        builder.append(EscrituralHelper.formatText(" ", 7)); //Campo reservado (Branco)

        // The recording date uses a two-digit year, so a remittance dated the 5th of March of year
        // 24 becomes 050324.
        builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(remessaCobranca.getDtRemessa(), 6)); //Data da gravação
        builder.append(EscrituralHelper.formatText(" ", 9)); //Campo resevado (Branco)
        builder.append(EscrituralHelper.formatText(" ", 4)); //Campo reservado (Branco)
        builder.append(EscrituralHelper.formatText(" ", 1)); //Campo de Convênio Banco da Parceria/Consorcio _ Subst por Branco
        builder.append(EscrituralHelper.formatText(" ", 1)); // Código da Empresa Cedente _ Substituido por Branco
        builder.append(EscrituralHelper.formatText(" ", 1)); //Campo reservado (Branco)
        builder.append(EscrituralHelper.formatText(" ", 10)); //Campo reservado (Branco)

        // This wide reserved block pads the record out to its fixed length, so changing any
        // earlier field width moves every later column.
        builder.append(EscrituralHelper.formatText(" ", 268));//Campo reservado (Branco)
        builder.append("000001");
        builder.append("\r\n");

        this.header = builder.toString();
    }

    @Override
    public String toString() {
        return this.header;
    }


}
