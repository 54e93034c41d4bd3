/*
 * Builds the text of the Itaú file header record for a remessa from the company and the escritural
 * billing parameter. The constructor takes the account and the remessa sequence number from the
 * parameter. Through init, it takes the agency and portador from that account. toString then
 * writes the fixed-width columns to a LineWriterPagCobEscritural. The generation date and time are
 * read from the clock on every call, so two calls can produce different text.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import org.joda.time.LocalDate;

public class CobEscrituralItau240HeaderArquivo extends RegistroPagCobEscritural {

    private Empresa empresa;
    private Agencia agencia;
    /**
     * Source of the portador code passed to the line writer.
     */
    private Portador portador;
    private ContaCorrente contaCorrente;
    /**
     * Remessa number from the parameter, written in 6 positions.
     */
    private Integer nrSequencial;

    /**
     * A null account, agency or portador in the parameter throws a NullPointerException here.
     */
    public CobEscrituralItau240HeaderArquivo(Empresa empresa, ParametroCobrancaEscritural parametro) {
    	
        this.nrSequencial = parametro.getNrRemessa();
        this.contaCorrente = parametro.getContaCorrente();
        this.portador = this.contaCorrente.getAgencia().getPortador();
        // init has to run here, because agencia and empresa are set only there and toString reads
        // both.
        this.init(empresa, contaCorrente);
    }

    @Override
    public String toString() {
        // The inscription type is written as the constant 2, with the company's CNPJ/CPF in 14
        // positions. The account columns use the agency code, the account number and its check
        // digit.
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(portador.getCdPortador());
        // Código do portador
        writer.appendColumn(EscrituralHelper.formatNumeric("341", 3), "");
        // Código do lote de serviço 0000
        writer.appendColumn(EscrituralHelper.formatNumeric("0000", 4), "0000");
        // Tipo de registro 0
        writer.appendColumn(EscrituralHelper.formatNumeric("0", 1), "0");
        // Uso Exclusivo FEBRABAN/CNAB
        writer.appendColumn(EscrituralHelper.formatText("", 9), "");
        // Tipo de inscrição 2
        writer.appendColumn(EscrituralHelper.formatNumeric("2", 1), "");
        // Número de inscrição
        writer.appendColumn(EscrituralHelper.formatNumeric(empresa.getNrCnpjCpf(), 14), "");
        // Uso exclusivo do Itaú
        writer.appendColumn(EscrituralHelper.formatText("", 20), "");
        // Zero
        writer.appendColumn(EscrituralHelper.formatNumeric("0", 1), "0");
        // Prefixo da agência
        writer.appendColumn(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(), 4), "");
        // Branco
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");
        // Zeros
        writer.appendColumn(EscrituralHelper.formatNumeric("0", 7), "0");
        // Número da conta
        writer.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getNrContaCorrenteFormatado(), 5), "0");
        // Branco
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");
        // DAC
        writer.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getDigitoVerificadorContaCorrente(), 1), "");
        // Razão social
        writer.appendColumn(EscrituralHelper.formatText(empresa.getNmRazaoSocial(), 30), "");
        // Nome do Itaú
        writer.appendColumn(EscrituralHelper.formatText("BANCO ITAU SA", 30), "");
        // Branco
        writer.appendColumn(EscrituralHelper.formatText("", 10), "");
        // Código de remessa/retorno
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");
        // Data de geração
        writer.appendColumn(EscrituralHelper.formatLocalDate(new LocalDate(), 8), "");
        // Hora de geração
        writer.appendColumn(EscrituralHelper.formatText(EscrituralHelper.getTimeFormatted(), 6), "");
        // Nº sequencial de remessa
        writer.appendColumn(EscrituralHelper.formatNumeric(nrSequencial, 6), "");
        // Número da versão do layout
        writer.appendColumn(EscrituralHelper.formatNumeric("040", 3), "040");
        // Densidade de gravação do arquivo
        writer.appendColumn(EscrituralHelper.formatNumeric("", 5), "0");
        // Reservado para uso do Banco
        writer.appendColumn(EscrituralHelper.formatText("", 54), "");
        // Número do cedente
        writer.appendColumn(EscrituralHelper.formatNumeric("", 3), "0");
        // Reservado para uso exclusivo do cedente
        writer.appendColumn(EscrituralHelper.formatText("", 12), "");
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        // File header identifier, distinct from the DL used by the P and Q detail records.
        return "HA";
    }

    /**
     * Also sets portador, which the constructor has already read from the same account.
     */
    private void init(Empresa empresa, ContaCorrente contaCorrente) {

        this.empresa = empresa;
        this.portador = contaCorrente.getAgencia().getPortador();
        this.agencia = contaCorrente.getAgencia();
    }

}
