package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SIGCB;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import org.joda.time.LocalDate;

/**
 * File header line; the widths below add up to 240. The conta corrente comes from the parametro,
 * not from a remessa.
 */
public class CobEscrituralCaixa240HeaderArquivo extends RegistroPagCobEscritural {
    private Empresa empresa;
    private Agencia agencia;
    private Portador portador;
    private ContaCorrente contaCorrente;
    private String nrConvenioBanco;
    private Integer nrSequencial;

    /**
     * The parametro needs a conta corrente whose agencia has a portador; otherwise toString fails
     * when it builds the writer.
     */
    public CobEscrituralCaixa240HeaderArquivo(Empresa empresa, ParametroCobrancaEscritural parametro) {
        nrConvenioBanco = parametro.getNrConvenio();
        // The parametro's remessa number becomes the file sequence column.
        nrSequencial = parametro.getNrRemessa();
        contaCorrente = parametro.getContaCorrente();
        init(empresa, contaCorrente);
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(contaCorrente.getAgencia().getPortador().getCdPortador());
        writer.appendColumn(EscrituralHelper.formatNumeric("104", 3), "");//Codigo da CEF
        writer.appendColumn(EscrituralHelper.formatNumeric("0000", 4), "0000");//Lote de Serviço
        writer.appendColumn(EscrituralHelper.formatNumeric("0", 1), "0");// Tipo de Registro
        writer.appendColumn(EscrituralHelper.formatText("", 9), "");//Valor fixo (Brancos)
        writer.appendColumn(EscrituralHelper.formatNumeric("2", 1), "");//Código inscricao Empresa 2-CNPJ/1-CPF
        writer.appendColumn(EscrituralHelper.formatNumeric(empresa.getNrCnpjCpf(), 14), "");//Número Código Do Tipo Inscrição relacionado com o Código da Inscrição
        writer.appendColumn(EscrituralHelper.formatNumeric("0", 20), "0");//Zeros
        writer.appendColumn(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(), 5), "");//Código da Agencia
        writer.appendColumn(EscrituralHelper.formatText(agencia.getDigitoVerificadorAgencia(), 1), "");//Digito Verificador da Agencia
        writer.appendColumn(EscrituralHelper.formatNumeric(nrConvenioBanco, 6), "0");//Convenio/Cliente Codigo de Sacado
        writer.appendColumn(EscrituralHelper.formatNumeric("", 8), "0");//Conta Brancos
        writer.appendColumn(EscrituralHelper.formatText(empresa.getNmRazaoSocial(), 30), "");//Nome Empresa
        writer.appendColumn(EscrituralHelper.formatText("CAIXA ECONOMICA FEDERAL", 30), "");//Nome opcao Banco campo Fixo
        writer.appendColumn(EscrituralHelper.formatText("", 10), "");//Anterior Campo Brancos
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 1), "");//Codigo de Remessa 1=Remessa / 2=Retorno
        // Date and time are taken when toString runs, not at construction, so rendering the same
        // header twice can give different stamps.
        writer.appendColumn(EscrituralHelper.formatLocalDate(new LocalDate(), 8), "");//Data do Arquivo
        writer.appendColumn(EscrituralHelper.formatText(EscrituralHelper.getTimeFormatted(), 6), "");//Hora do Arquivo
        writer.appendColumn(EscrituralHelper.formatNumeric(nrSequencial, 6), "");//Sequencia de arquivos
        writer.appendColumn(EscrituralHelper.formatNumeric("050", 3), "050");//Codigo da Versao do Layout do Arquivo
        writer.appendColumn(EscrituralHelper.formatNumeric("", 5), "0");//Densidade de Gravaçao do Arquivo
        writer.appendColumn(EscrituralHelper.formatText("", 20), "");//Para uso reservado Brancos
        // Fixed text: every file built with this header is marked for production.
        writer.appendColumn(EscrituralHelper.formatText("REMESSA-PRODUCAO", 20), "");//Para uso reservado
        writer.appendColumn(EscrituralHelper.formatText("", 4), "");//Para uso reservado Brancos
        writer.appendColumn(EscrituralHelper.formatText("", 25), "");//Brancos

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "HA";
    }

    private void init(Empresa empresa, ContaCorrente contaCorrente) {
        this.empresa = empresa;
        this.portador = contaCorrente.getAgencia().getPortador();
        this.agencia = contaCorrente.getAgencia();
    }
}
