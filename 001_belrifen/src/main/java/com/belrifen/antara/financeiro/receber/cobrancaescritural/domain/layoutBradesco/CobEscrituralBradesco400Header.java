package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBradesco;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

/**
 * Holds its inputs and builds the Bradesco header each time toString is called; the text is not
 * cached.
 */
public class CobEscrituralBradesco400Header {

    private Empresa empresa;
    private RemessaCobranca remessaCobranca;
    private ParametroCobrancaEscritural parametro;

    public CobEscrituralBradesco400Header(StringCobrancaEscrituralParameters parameters) {
        this(parameters.getEmpresa(), parameters.getRemessaCobranca(), parameters.getParametro());
    }

    public CobEscrituralBradesco400Header(Empresa empresa, RemessaCobranca remessaCobranca, ParametroCobrancaEscritural parametro) {
        this.remessaCobranca = remessaCobranca;
        this.empresa = empresa;
        this.parametro = parametro;
    }

    /**
     * Método para gerar o header do Arquivo de Cobrança Escritural no layout do Bradesco
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        //HEADER
        builder.append(EscrituralHelper.formatNumeric(0, 1)); // Código Registro
        builder.append(EscrituralHelper.formatNumeric("1", 1)); // Código Arquivo
        builder.append(EscrituralHelper.formatText("REMESSA",7)); // Literal Remessa( REMESSA)
        builder.append(EscrituralHelper.formatNumeric("01", 2)); // Código Serviço
        builder.append(EscrituralHelper.formatText("COBRANCA",15)); // Literal Serviço ( COBRANCA)

        // The company code is taken from the header's own parameter argument, while the detail
        // records read theirs from the remittance.
        builder.append(EscrituralHelper.formatNumeric(this.parametro.getNrConvenio(), 20)); //Código Empresa
        builder.append(EscrituralHelper.formatText(empresa.getNmRazaoSocial(),30)); //Nome Empresa
        builder.append(EscrituralHelper.formatNumeric("237", 3)); //Código do Banco - Código Banco
        builder.append(EscrituralHelper.formatText("Bradesco",15)); //Nome do Banco

        builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(remessaCobranca.getDtRemessa(), 6)); //Data da Gravação (DDMMAA)
        builder.append(EscrituralHelper.formatText(" ", 8)); //Brancos

        // "MX" is a fixed identifier and is never changed.
        builder.append(EscrituralHelper.formatText("MX",2)); //Identificador de Serviço Alterado (AV) MX Código fixo, não se alterá
        // The remittance sequence number comes from the remittance and is zero-padded to 7 digits.
        builder.append(EscrituralHelper.formatNumeric(remessaCobranca.getNrRemessa(), 7)); //Nº Seqüencial Remessa
        builder.append(EscrituralHelper.formatText("",277)); //Brancos
        // The header is always record 000001, which is why the detail records start at 2.
        builder.append(EscrituralHelper.formatNumeric(1, 6)); //Nº Sequencial do Registro
        builder.append("\r\n");

        return builder.toString();
    }
}
