/*
 * Builds the segment Q detail line that follows each segment P line, carrying the payer's document
 * type and number, name and address. The constructor resolves the address once, taking it from the
 * client's billing address when one exists and otherwise from the client record, then derives the
 * state code from the chosen city. toString only formats these captured values plus constant
 * filler columns.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SIGCB;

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

public class CobEscrituralCaixa240DetalheQ extends RegistroPagCobEscritural {
    private String nmEndereco;
    private String nmBairro;
    private String cep;
    private String complementoCep;
    private String cdEstadoIbge;
    /**
     * Even lot sequence number (2, 4, 6 and so on) assigned by the builder, one past the matching
     * segment P.
     */
    private Integer nrRegistroLote;
    private Cidade cidade;
    private Pessoa cliente;
    private Integer cdPortador;

    public CobEscrituralCaixa240DetalheQ(ContaCorrente contaCorrente,
                                         Pessoa cliente,
                                         Integer nrRegistroLote,
                                         RemessaCobranca remessaCobranca,
                                         Empresa empresa) {
        this.nrRegistroLote = nrRegistroLote;
        this.cliente = cliente;

        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
        // The billing address takes priority; the client's own address fields are used only when
        // it is null.
        EnderecoCobranca enderecoCobranca = cliente.getEnderecoCobranca();

        if (enderecoCobranca != null) {
            nmEndereco = enderecoCobranca.getTxEndereco();
            nmBairro = enderecoCobranca.getTxBairro();
            cep = enderecoCobranca.getPrimeirosCincoDigitosDmCep();
            complementoCep = enderecoCobranca.getComplementoCep();
            cidade = enderecoCobranca.getCidade();

            // Called in both branches after cidade is set, because the state code is read from it.
            defineUnidadeFederativa();
        }else{
            nmEndereco = cliente.getNmEndereco();
            nmBairro = cliente.getNmBairro();
            cep = cliente.getPrimeirosCincoDigitosDmCep();
            complementoCep = cliente.getComplementoCep();
            cidade = cliente.getCidade();

            defineUnidadeFederativa();
        }
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(cdPortador);
        writer.appendColumn(EscrituralHelper.formatNumeric(this.cdPortador, 3), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("3", 1), "3");
        writer.appendColumn(EscrituralHelper.formatNumeric(this.nrRegistroLote, 5), "3");
        writer.appendColumn(EscrituralHelper.formatText("Q", 1), "Q");
        writer.appendColumn(EscrituralHelper.formatText("", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 2), "");
        // Inscription type is "1" when CnpjCpfFormatter.isCPF accepts the document and "2"
        // otherwise; the raw document then fills the next column with length 15.
        writer.appendColumn(EscrituralHelper.formatNumeric(CnpjCpfFormatter.isCPF(cliente.getDmCnpjCpf()) ? "1" : "2", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(cliente.getDmCnpjCpf(), 15), "");
        writer.appendColumn(EscrituralHelper.formatText(cliente.getNmRazaoSocial(), 40), "");
        writer.appendColumn(EscrituralHelper.formatText(nmEndereco, 40), "");
        writer.appendColumn(EscrituralHelper.formatText(nmBairro, 15), "");

        // A null or empty CEP writes zeros to both CEP columns and ignores complementoCep;
        // otherwise both values are written as text.
        if (cep == null || cep.isEmpty()) {
            writer.appendColumn(EscrituralHelper.formatNumeric(0, 5), "0");
            writer.appendColumn(EscrituralHelper.formatNumeric(0, 3), "0");
        }else{
            writer.appendColumn(EscrituralHelper.formatText(cep, 5), "");
            writer.appendColumn(EscrituralHelper.formatText(complementoCep, 3), "");
        }

        // A null city writes a single space instead of a name.
        writer.appendColumn(EscrituralHelper.formatText((cidade != null) ? cidade.getNmCidade() : " ", 15), "");
        writer.appendColumn(EscrituralHelper.formatText(cdEstadoIbge, 2), "");
        // The remaining columns are the same constant filler for every client.
        writer.appendColumn(EscrituralHelper.formatNumeric("", 1), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 15), "");
        writer.appendColumn(EscrituralHelper.formatText("", 40), "");
        writer.appendColumn(EscrituralHelper.formatText("", 3), "");
        writer.appendColumn(EscrituralHelper.formatText("", 20), "");
        writer.appendColumn(EscrituralHelper.formatText("", 8), "");
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "DL";
    }

    /**
     * Prefers the IBGE state code from the city's IBGE municipality and falls back to the unidade
     * federativa code. It uses an empty string when neither is available or the city is null, so
     * the field is assigned on every path.
     */
    private void defineUnidadeFederativa() {
        if (cidade != null) {
            if (cidade.getMunicipioIbge() != null && cidade.getMunicipioIbge().getEstadoIbge() != null) {
                cdEstadoIbge = cidade.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();
            } else if (cidade.getUnidadeFederativa() != null) {
                cdEstadoIbge = cidade.getUnidadeFederativa().getCdUnidadeFederativa();
            } else {
                cdEstadoIbge = "";
            }
        }else{
            cdEstadoIbge = "";
        }
    }
}
