/*
 * Builds the text of the Itaú segment Q detail record, which carries the payer's data for one
 * parcel. The constructor resolves the address at once. It uses the client's billing address when
 * one exists and the client's own address fields otherwise, then derives the state code from the
 * chosen city. toString writes fixed-width columns to a LineWriterPagCobEscritural, using the
 * client's CPF or CNPJ for the inscription type and number. CobEscrituralItau240DetalhesBuilder
 * writes it right after the matching segment P, with the next sequence number.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EnderecoCobranca;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

/**
 * Descrição: "Segmento Q do registro detalhe para o banco Itaú"
 *
 */
public class CobEscrituralItau240DetalheQ extends RegistroPagCobEscritural {

    private Cidade cidade;
    private Pessoa cliente;
    private Integer nrRegistroLote;
    /**
     * State code for the chosen city, or an empty string, set by defineUnidadeFederativa.
     */
    private String cdEstadoIbge;
    private String nmEndereco;
    private String nmBairro;
    /**
     * First five CEP digits. A null or empty value makes toString write zeros in both CEP columns
     * instead of the suffix.
     */
    private String cep;
    private String complementoCep;
    private Integer cdPortador;
    
    /**
     * Address values are read now, while the client itself is kept for the document number and
     * name that toString reads later.
     */
    public CobEscrituralItau240DetalheQ(ContaCorrente contaCorrente,
    	Pessoa cliente, Integer nrRegistroLote,
    	RemessaCobranca remessaCobranca, Empresa empresa) {
    	
        this.nrRegistroLote = nrRegistroLote;
        this.cliente = cliente;
        // Portador code passed to the line writer. A null account, agency or portador fails here.
        cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();

        // A null value means there is no billing address, so the client's registered address is
        // used.
        EnderecoCobranca enderecoCobranca = cliente.getEnderecoCobranca();

        if (enderecoCobranca != null) {
            nmEndereco = enderecoCobranca.getTxEndereco();
            nmBairro = enderecoCobranca.getTxBairro();
            cep = enderecoCobranca.getPrimeirosCincoDigitosDmCep();
            complementoCep = enderecoCobranca.getComplementoCep();
            cidade = enderecoCobranca.getCidade();
            // Must follow the assignment of cidade, which defineUnidadeFederativa reads; it is
            // called in both branches for the same reason.
            defineUnidadeFederativa();
        } else {
            nmEndereco = cliente.getNmEndereco();
            nmBairro = cliente.getNmBairro();
            cep = cliente.getPrimeirosCincoDigitosDmCep();
            complementoCep = cliente.getComplementoCep();
            cidade = cliente.getCidade();
            defineUnidadeFederativa();
        }
    }

    /**
     * The inscription type is 1 when CnpjCpfFormatter.isCPF accepts the document and 2 otherwise.
     * A null city writes a single space padded to 15 positions.
     */
    @Override
    public String toString() {

        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(cdPortador);

        // Código do portador 001-003
        writer.appendColumn(EscrituralHelper.formatNumeric("341", 3), "341");
        // Código do lote de serviço 004-007
        writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4), "");
        // Tipo de registro 008-008
        writer.appendColumn(EscrituralHelper.formatNumeric("3", 1), "3");
        // Número sequencial de registro no lote 009-013
        writer.appendColumn(EscrituralHelper.formatNumeric(nrRegistroLote, 5), "3");
        // Código segmento do registro detalhe 014-014
        writer.appendColumn(EscrituralHelper.formatText("Q", 1), "Q");
        // Uso exclusivo do FEBRABA/CNAB 015-015
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");
        // Código de movimento 016-017
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 2), "");
        // Tipo de inscrição 018-018
        writer.appendColumn(EscrituralHelper.formatNumeric(CnpjCpfFormatter.isCPF(cliente.getDmCnpjCpf()) ? "1" : "2", 1), "");
        // Número de inscrição 019-033
        writer.appendColumn(EscrituralHelper.formatNumeric(cliente.getDmCnpjCpf(), 15), "");
        // Nome 034-063
        writer.appendColumn(EscrituralHelper.formatText(cliente.getNmRazaoSocial(), 30), "");
        // Uso exclusivo do Itaú 064-073
        writer.appendColumn(EscrituralHelper.formatText("", 10), "");
        // Endereço 074-113
        writer.appendColumn(EscrituralHelper.formatText(nmEndereco, 40), "");
        // Bairro 114-128
        writer.appendColumn(EscrituralHelper.formatText(nmBairro, 15), "");
        // Cep 129-133
        if (cep == null || cep.isEmpty()) {
            // Zero-fill when the address chosen above has no CEP.
            writer.appendColumn(EscrituralHelper.formatNumeric(0, 5), "0");
            // Sufixo do Cep 134-136
            writer.appendColumn(EscrituralHelper.formatNumeric(0, 3), "0");
        } else {
            // Cep
            writer.appendColumn(EscrituralHelper.formatText(cep, 5), "");
            // Sufixo do Cep
            writer.appendColumn(EscrituralHelper.formatText(complementoCep, 3), "");
        }

        // Cidade 137-151
        writer.appendColumn(EscrituralHelper.formatText((cidade != null) ? cidade.getNmCidade() : " ", 15), "");
        // Unidade da Federação 152-153
        writer.appendColumn(EscrituralHelper.formatText(cdEstadoIbge, 2), "");
        // Tipo de Inscrição 154-154 Não Preenchido Tipo 0 (zero) - Sem Inscrição
        // 155-169 Não Preenchido
        writer.appendColumn(EscrituralHelper.formatNumeric("", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 15), "");
        // Nome do Avalista 170-209 Não Preenchido
        writer.appendColumn(EscrituralHelper.formatText("", 40), "");
        // Código do Banco Correspondente Não Preenchido 210-212
        writer.appendColumn(EscrituralHelper.formatNumeric("", 3), "");
        // Nosso Número no Banco Correspondente Não Preenchido 213-232
        writer.appendColumn(EscrituralHelper.formatText("", 20), "");
        // Final 8 blank positions after the correspondent bank number, closing the record.
        writer.appendColumn(EscrituralHelper.formatText("", 8), "");

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        // Same identifier as segment P.
        return "DL";
    }

    /**
     * Define a unidade federativa baseada no código da Cidade;
     */
    private void defineUnidadeFederativa() {

        // Prefers the IBGE state code reached through the city's municipality, then falls back to
        // the city's unidade federativa code. It leaves an empty string when neither is available
        // or when there is no city.
        if (cidade != null) {
            if (cidade.getMunicipioIbge() != null && cidade.getMunicipioIbge().getEstadoIbge() != null) {
                cdEstadoIbge = cidade.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();
            } else if (cidade.getUnidadeFederativa() != null) {
                cdEstadoIbge = cidade.getUnidadeFederativa().getCdUnidadeFederativa();
            } else {
                cdEstadoIbge = "";
            }
        } else {
            cdEstadoIbge = "";
        }
    }

}
