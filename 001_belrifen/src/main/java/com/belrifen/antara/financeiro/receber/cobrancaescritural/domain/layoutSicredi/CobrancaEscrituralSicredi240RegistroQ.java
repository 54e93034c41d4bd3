/*
 * Renders the "Q" segment line that carries the payer: document type and number, name, address,
 * CEP split into five digits and a three-character complement, city and state. The constructor
 * resolves the address once, preferring the client's EnderecoCobranca and falling back to the
 * address fields on the client itself, then derives the state code with defineUnidadeFederativa,
 * which reads cidade and so must run after it is set. toString only formats the stored values and
 * fills the remaining columns with empty values, and getIdentificador tags the line "DL".
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi;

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

public class CobrancaEscrituralSicredi240RegistroQ extends RegistroPagCobEscritural {
    /**
     * Set from whichever address source the constructor picks and may be null;
     * defineUnidadeFederativa and the city column both handle that case.
     */
    private Cidade cidade;
    private Pessoa cliente;
    private Integer nrRegistroLote;
    /**
     * Derived from cidade by defineUnidadeFederativa, which assigns it on every path through the
     * constructor.
     */
    private String cdEstadoIbge;
    private String nmEndereco;
    private String nmBairro;
    private String cep;
    private String complementoCep;
    private Integer cdPortador;

    /*
     * Esse método é o construtor da classe
     */
    public CobrancaEscrituralSicredi240RegistroQ(ContaCorrente contaCorrente, Pessoa cliente, Integer nrRegistroLote,
            RemessaCobranca remessaCobranca, Empresa empresa) {
        this.nrRegistroLote = nrRegistroLote;
        this.cliente = cliente;
        // Account, agency and portador must all be non-null; the portador code becomes the first
        // column and is used to build the writer.
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
        EnderecoCobranca enderecoCobranca = cliente.getEnderecoCobranca();
        // A billing address, when present, wins over the client's own address fields; both paths
        // fill the same five fields.
        if (enderecoCobranca != null) {
            this.nmEndereco = enderecoCobranca.getTxEndereco();
            this.nmBairro = enderecoCobranca.getTxBairro();
            this.cep = enderecoCobranca.getPrimeirosCincoDigitosDmCep();
            this.complementoCep = enderecoCobranca.getComplementoCep();
            this.cidade = enderecoCobranca.getCidade();
            // metodo que verifica a resposta cdEstadoIbge da cidade
            this.defineUnidadeFederativa();
        } else {
            this.nmEndereco = cliente.getNmEndereco();
            this.nmBairro = cliente.getNmBairro();
            this.cep = cliente.getPrimeirosCincoDigitosDmCep();
            this.complementoCep = cliente.getComplementoCep();
            this.cidade = cliente.getCidade();
            // Called after cidade is assigned on this path too, since the state code is derived
            // from it.
            defineUnidadeFederativa();
        }
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(cdPortador);
        writer.appendColumn(EscrituralHelper.formatNumeric(cdPortador, 3), "748");
        writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("3", 1), "3");
        writer.appendColumn(EscrituralHelper.formatNumeric(nrRegistroLote, 5), "1");
        writer.appendColumn(EscrituralHelper.formatText("Q", 1), "Q");
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("01", 2), "01");
        // Type "1" when CnpjCpfFormatter.isCPF accepts the document and "2" otherwise; the same
        // document is then written in fifteen positions.
        writer.appendColumn(
                EscrituralHelper.formatNumeric(CnpjCpfFormatter.isCPF(this.cliente.getDmCnpjCpf()) ? "1" : "2", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(this.cliente.getDmCnpjCpf(), 15),
                "");
        writer.appendColumn(EscrituralHelper.formatText(this.cliente.getNmRazaoSocial(), 40), "");
        writer.appendColumn(EscrituralHelper.formatText(this.nmEndereco, 40), "");
        writer.appendColumn(EscrituralHelper.formatText(this.nmBairro, 15), "");
        // cep holds only the first five CEP digits and complementoCep the rest, matching the 5 and
        // 3 positions used here.
        writer.appendColumn(EscrituralHelper.formatText(this.cep, 5), "0");
        writer.appendColumn(EscrituralHelper.formatText(this.complementoCep, 3), "0");
        // A null city writes a blank name instead of failing.
        writer.appendColumn(EscrituralHelper.formatText(this.cidade != null ? this.cidade.getNmCidade() : " ", 15), "");
        writer.appendColumn(EscrituralHelper.formatText(this.cdEstadoIbge, 2), "");
        // The remaining columns are written from empty values.
        writer.appendColumn(EscrituralHelper.formatNumeric("", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 15), "");
        writer.appendColumn(EscrituralHelper.formatText("", 40), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 3), "");
        writer.appendColumn(EscrituralHelper.formatText("", 20), "");
        writer.appendColumn(EscrituralHelper.formatText("", 8), "");

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "DL";
    }

    /**
     * Desdobra ou verifica a unidade cdEstadoIbge da cidade do Titulo.
     */
    private void defineUnidadeFederativa() {
        // Prefers the IBGE state of the city's municipality, then the unidade federativa code, and
        // falls back to an empty string; e.g. a city with no municipality but with a unidade
        // federativa gets that code.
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
