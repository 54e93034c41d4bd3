/*
 * Builds the lot header line of the Caixa 240 charge remittance from the company, the account's
 * agency, the charge parameters and the remittance. The constructor only captures these objects,
 * and toString reads their values on each call, appending columns in layout order through
 * LineWriterPagCobEscritural. The lot value it writes, "0001", is the same one the segment P and Q
 * detail lines use.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SIGCB;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralCaixa240HeaderLote extends RegistroPagCobEscritural {
    private Empresa empresa;
    private Agencia agencia;
    private RemessaCobranca remessaCobranca;
    private ParametroCobrancaEscritural parametro;
    /**
     * Portador code of the account's agency; it keys the writer and fills the first column.
     */
    private Integer cdPortador;

    /**
     * The account's agency and that agency's portador must be non-null, because both are
     * dereferenced here; the account itself is not kept.
     */
    public CobEscrituralCaixa240HeaderLote(Empresa empresa,
                                           RemessaCobranca remessaCobranca,
                                           ContaCorrente contaCorrente,
                                           ParametroCobrancaEscritural parametro) {
        this.agencia = contaCorrente.getAgencia();
        this.remessaCobranca = remessaCobranca;
        this.empresa = empresa;
        this.parametro = parametro;
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    /**
     * Values are read on each call, so changes made to the remittance or parameters after
     * construction appear in the output.
     */
    @Override
    public String toString() {
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(cdPortador);
        writer.appendColumn(EscrituralHelper.formatNumeric(this.cdPortador, 3), "104"); // Valor fixo (Código CEF)
        writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4), "");// Lote de Serviço
        writer.appendColumn(EscrituralHelper.formatNumeric("1", 1), "1"); // Tipo de Registro (Header Lote)
        writer.appendColumn(EscrituralHelper.formatText("R", 1), "C"); // Tipo de Operacao(Apagar, Receber...)
        writer.appendColumn(EscrituralHelper.formatNumeric("01", 2), "01"); // Tipo de Serviço
        writer.appendColumn(EscrituralHelper.formatText("00", 2), "00"); // Finalidade do Lote
        writer.appendColumn(EscrituralHelper.formatNumeric("030", 3), "030"); // Versão Layout do Lote
        writer.appendColumn(EscrituralHelper.formatText(" ", 1), " "); // Em branco
        writer.appendColumn(EscrituralHelper.formatNumeric("2", 1), ""); // Tipo inscrição 2 - CNPJ Empresa
        // The company CNPJ/CPF gets length 15 here, while the file header gives it 14.
        writer.appendColumn(EscrituralHelper.formatNumeric(empresa.getNrCnpjCpf(), 15), "");// Número de inscrição da Empresa
        // The agreement number is read from parametro and written twice, here and again after the
        // agency check digit.
        writer.appendColumn(EscrituralHelper.formatNumeric(this.parametro.getNrConvenio(), 6), ""); // Número Convenio com Banco (Código da Cedente)
        writer.appendColumn(EscrituralHelper.formatNumeric("", 14), "0"); // Em Branco
        writer.appendColumn(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(), 5), ""); // Codigo Agencia
        writer.appendColumn(EscrituralHelper.formatText(agencia.getDigitoVerificadorAgencia(), 1), ""); // Digito Verificador Agencia
        writer.appendColumn(EscrituralHelper.formatNumeric(this.parametro.getNrConvenio(), 6), ""); // Número Convenio com Banco (Código da Cedente)
        writer.appendColumn(EscrituralHelper.formatNumeric("", 7), ""); // Em Branco
        writer.appendColumn(EscrituralHelper.formatNumeric("0", 1), "0"); // Em Branco
        writer.appendColumn(EscrituralHelper.formatText(empresa.getNmRazaoSocial(), 30), ""); // Nome Beneficiario
        writer.appendColumn(EscrituralHelper.formatText("", 40), ""); // Em Branco
        writer.appendColumn(EscrituralHelper.formatText("", 40), ""); // Mensagem 1
        // The remittance number and date come from the RemessaCobranca object, not from the
        // parameters.
        writer.appendColumn(EscrituralHelper.formatNumeric(remessaCobranca.getNrRemessa(), 8), ""); // Numero remessa
        writer.appendColumn(EscrituralHelper.formatLocalDate(remessaCobranca.getDtRemessa(), 8), ""); // Data gravacao
        writer.appendColumn(EscrituralHelper.formatNumeric("", 8), "0"); // Em Branco
        writer.appendColumn(EscrituralHelper.formatText("", 33), ""); // Em Branco

        return writer.toString();
    }

    /**
     * "HL" separates this record from the "DL" detail records and the "HA" file header.
     */
    @Override
    public String getIdentificador() {
        return "HL";
    }
}
