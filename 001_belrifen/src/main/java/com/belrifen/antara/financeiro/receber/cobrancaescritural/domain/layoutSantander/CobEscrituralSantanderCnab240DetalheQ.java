/*
 * Renders the segment Q detail line of a CNAB 240 collection remittance, carrying the payer's
 * registration number, name and address for the installment of the preceding P line. The
 * constructor resolves the address once. It prefers the customer's billing address, falls back to
 * the customer's own fields, and then derives the state code through defineUnidadeFederativa.
 * toString only formats the stored values into fixed-width columns.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EnderecoCobranca;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralSantanderCnab240DetalheQ extends RegistroPagCobEscritural {

    private Pessoa cliente;
    private String nmEndereco;
    private String nmBairro;
    private Cidade cidade;
    private Integer nrRegistroLote;
    /**
     * Every constructor path calls defineUnidadeFederativa, so this is never null after
     * construction; it is empty when no source is found.
     */
    private String cdEstadoIbge;
    /**
     * First five CEP digits; null or empty switches toString to zero-filled CEP columns.
     */
    private String cep;
    private String complementoCep;
    private Integer cdPortador;

    /**
     * The portador chain on remessaCobranca and the cliente itself must be non-null, or
     * construction throws NullPointerException.
     */
    public CobEscrituralSantanderCnab240DetalheQ(Pessoa cliente, Integer nrRegistroLote, RemessaCobranca remessaCobranca, Empresa empresa) {
        this.nrRegistroLote = nrRegistroLote;
        this.cliente = cliente;
        this.cdPortador = remessaCobranca.getContaCorrente().getAgencia().getPortador().getCdPortador();
        EnderecoCobranca enderecoCobranca = cliente.getEnderecoCobranca();
        // A billing address takes precedence, and its street text is used as is, with no house
        // number appended.
        if(enderecoCobranca != null) {
            this.nmEndereco = enderecoCobranca.getTxEndereco();
            this.nmBairro = enderecoCobranca.getTxBairro();
            this.cep = enderecoCobranca.getPrimeirosCincoDigitosDmCep();
            this.complementoCep = enderecoCobranca.getComplementoCep();
            this.cidade = enderecoCobranca.getCidade();
            defineUnidadeFederativa();
        }else{
            this.nmEndereco = cliente.getNmEndereco();
            // The number is appended after a space only when non-null and not blank, e.g. Rua A
            // with number 10 becomes Rua A 10, while a number of only spaces leaves Rua A.
            if(cliente.getNrEndereco() != null && !cliente.getNrEndereco().trim().equals("")) {
                this.nmEndereco +=  " " +  cliente.getNrEndereco();
            }
            this.nmBairro = cliente.getNmBairro();
            this.cep = cliente.getPrimeirosCincoDigitosDmCep();
            this.complementoCep = cliente.getComplementoCep();
            this.cidade = cliente.getCidade();
            defineUnidadeFederativa();
        }

    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural lw = new LineWriterPagCobEscritural(cdPortador);

        // The declared widths add up to 240, the CNAB 240 record length.
        lw.appendColumn(EscrituralHelper.formatNumeric(cdPortador, 3), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("0001", 4), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("3", 1), "3");
        lw.appendColumn(EscrituralHelper.formatNumeric(nrRegistroLote, 5), "3");
        lw.appendColumn(EscrituralHelper.formatText("Q", 1), "Q");
        lw.appendColumn(EscrituralHelper.formatText("", 1), "");
        lw.appendColumn(EscrituralHelper.formatNumeric(1, 2), "");//Código de movimento

        // The type is 1 when CnpjCpfFormatter.isCPF accepts the number and 2 otherwise, which
        // tells how the following 15-digit column is read.
        lw.appendColumn(EscrituralHelper.formatNumeric(CnpjCpfFormatter.isCPF(cliente.getDmCnpjCpf()) ? "1" : "2", 1), ""); //Tipo de inscrição do cliente
        lw.appendColumn(EscrituralHelper.formatNumeric(cliente.getDmCnpjCpf(), 15), ""); // Cpf ou cnpj do cliente
        lw.appendColumn(EscrituralHelper.formatText(cliente.getNmRazaoSocial(), 40), ""); //Nome do cliente

        lw.appendColumn(EscrituralHelper.formatText(nmEndereco, 40), ""); // Endereço do sacado
        lw.appendColumn(EscrituralHelper.formatText(nmBairro, 15), "");

        // With no five-digit CEP both CEP columns are zero-filled; otherwise the stored prefix and
        // complement are written as text.
        if (cep == null || cep.isEmpty()) {
            lw.appendColumn(EscrituralHelper.formatNumeric(0, 5), "0");
            lw.appendColumn(EscrituralHelper.formatNumeric(0, 3), "0");
        }else{
            lw.appendColumn(EscrituralHelper.formatText(cep, 5), "");
            lw.appendColumn(EscrituralHelper.formatText(complementoCep, 3), "");
        }
        // A missing city writes a single space padded to 15 columns.
        lw.appendColumn(EscrituralHelper.formatText(cidade != null ? cidade.getNmCidade() : " " , 15), "");
        lw.appendColumn(EscrituralHelper.formatText(cdEstadoIbge, 2), "");

        // The remaining columns, 87 characters in all, are written empty.
        lw.appendColumn(EscrituralHelper.formatNumeric("", 1), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("", 15), "");
        lw.appendColumn(EscrituralHelper.formatText("", 40), "");

        lw.appendColumn(EscrituralHelper.formatNumeric("", 3), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("", 3), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("", 3), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("", 3), "");
        lw.appendColumn(EscrituralHelper.formatText("", 19), "");

        return lw.toString();
    }

    @Override
    public String getIdentificador() {
        return "DL";
    }

    /**
     * Prefers the IBGE state code reached through the city's IBGE municipality and falls back to
     * the federative unit code. It uses an empty string when the city is null or neither source
     * exists.
     */
    private void defineUnidadeFederativa(){
        if(cidade != null) {
            if (cidade.getMunicipioIbge() != null && cidade.getMunicipioIbge().getEstadoIbge() != null) {
                cdEstadoIbge = cidade.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();
            } else if (cidade.getUnidadeFederativa() != null) {//try pela unidade federativa
                cdEstadoIbge = cidade.getUnidadeFederativa().getCdUnidadeFederativa();
            } else {
                cdEstadoIbge = "";
            }
        }else{
            cdEstadoIbge = "";
        }

    }

}
