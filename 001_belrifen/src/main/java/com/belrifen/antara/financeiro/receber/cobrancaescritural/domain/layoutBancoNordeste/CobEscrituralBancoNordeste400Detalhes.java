/*
 * Builds the detail rows of a fixed-width charge remittance file, one row per receivable
 * installment in the list given at construction. The constructors read the remittance, its
 * collection parameters, its current account and that account's branch once. builder() then loops
 * over the installments. For each one it first refreshes the per-client address fields through
 * setDadosCliente and the balance through atribuiValoresTitulos, then appends every field padded
 * by EscrituralHelper. Those instance fields are scratch state shared between the helpers and the
 * append sequence, so the refresh must come before the appends in each iteration.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBancoNordeste;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.EnderecoCobranca;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

public class CobEscrituralBancoNordeste400Detalhes {

    /**
     * Economic index handed to each installment when computing its balance and its discount, so
     * both values follow the same index.
     */
    private IndiceEconomico indice;

    private RemessaCobranca remessaCobranca;

    private ParametroCobrancaEscritural parametro;

    private List<TituloParcelaReceber> listTitulosReceber;

    private Agencia agencia;

    private ContaCorrente contaCorrente;

    private Double vlTitulo;

    private Cidade cidade;

    private String cdEstadoIbge;

    private String nmEndereco;

    private String nmBairro;

    private String cep;

    private String complementoCep;

    public CobEscrituralBancoNordeste400Detalhes(StringCobrancaEscrituralParameters parameters) {
        this(parameters.getRemessaCobranca(), parameters.getIndice(), parameters.getListTitulos());
    }

    public CobEscrituralBancoNordeste400Detalhes(RemessaCobranca remessaCobranca, IndiceEconomico indice, List<TituloParcelaReceber> listTitulosReceber) {
        this.indice = indice;
        this.remessaCobranca = remessaCobranca;
        this.listTitulosReceber = listTitulosReceber;
        // Reads through remessaCobranca and its current account, so a null remittance or one
        // without an account fails here with a NullPointerException rather than later in
        // builder().
        this.parametro = this.remessaCobranca.getParametroCobrancaEscritural();
        this.contaCorrente = remessaCobranca.getContaCorrente();
        this.agencia = this.contaCorrente.getAgencia();
    }

    public String builder() {

        StringBuilder builder = new StringBuilder();

        // Row sequence number written to the last 6-digit field. It starts at 2 because the header
        // row carries 000001, so the first installment gets 2, the second 3, and so on.
        Integer nrRegistroLote = 2;

        for (TituloParcelaReceber parcelaReceber: listTitulosReceber) {

            Pessoa cliente = parcelaReceber.getTituloReceber().getCliente();

            // Must run before the appends below: it overwrites the address, CEP, city and state
            // fields, which would otherwise still hold the previous client's data.
            this.setDadosCliente(cliente);

            // Sets vlTitulo, which both the value field and getVlJurosMoraDia read later in this
            // iteration.
            this.atribuiValoresTitulos(parcelaReceber);

            builder.append(EscrituralHelper.formatNumeric("1", 1));
            builder.append(EscrituralHelper.formatText("", 16));
            builder.append(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(), 4));
            builder.append(EscrituralHelper.formatNumeric("", 2));
            builder.append(EscrituralHelper.formatNumeric(contaCorrente.getNrContaCorrenteFormatado(), 7));
            builder.append(EscrituralHelper.formatNumeric(contaCorrente.getDigitoVerificadorContaCorrente(), 1));
            builder.append(EscrituralHelper.formatNumeric(parametro.getVlTaxaJuro(), 2));
            builder.append(EscrituralHelper.formatText("", 4));
            // Title id and installment id joined by a hyphen, e.g. title 57 and installment 3 give
            // "57-3".
            builder.append(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getIdTituloReceber()+"-"+parcelaReceber.getIdTituloParcelaReceber(), 25));
            builder.append(EscrituralHelper.formatNumeric("0000000", 7));
            builder.append(EscrituralHelper.formatNumeric("0", 1));
            builder.append(EscrituralHelper.formatNumeric("", 1));
            builder.append(EscrituralHelper.formatNumeric("0", 8));
            builder.append(EscrituralHelper.formatNumeric("0", 13));
            builder.append(EscrituralHelper.formatText("", 8));
            builder.append(EscrituralHelper.formatNumeric(parametro.getCarteiraCobranca().getCdCarteiraCobranca(), 1));
            builder.append(EscrituralHelper.formatNumeric("01", 2));
            builder.append(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getNrTituloReceber().toString()+"-"+parcelaReceber.getNrParcela(), 10));
            builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getDtVencimento(), 6));
            builder.append(EscrituralHelper.formatNumericComNumeroCasasVariavel(vlTitulo, 13, 2));
            builder.append(EscrituralHelper.formatNumeric("004", 3));
            builder.append(EscrituralHelper.formatNumeric(agencia.getCodigoAgenciaFormatado(), 4));
            builder.append(EscrituralHelper.formatText("", 1));
            builder.append(EscrituralHelper.formatText("01", 2));
            // Only SimNao.NAO gives "B"; any other value, including null, gives "A".
            builder.append(EscrituralHelper.formatText(SimNao.NAO.equals(remessaCobranca.getDmAceite())?"B":"A", 2));
            builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getTituloReceber().getDtEmissao(), 6));
            builder.append(EscrituralHelper.formatNumeric("", 4));
            // Daily late-interest amount, which is zero unless the percentage rule in
            // getVlJurosMoraDia applies.
            builder.append(EscrituralHelper.formatNumeric(this.getVlJurosMoraDia(), 13));
            builder.append(EscrituralHelper.formatLocalDate(parcelaReceber.getDtVencimento(), 6));
            builder.append(EscrituralHelper.formatNumeric(parcelaReceber.getVlDesconto(indice), 13));
            builder.append(EscrituralHelper.formatNumeric("", 13));
            builder.append(EscrituralHelper.formatNumeric("", 13));
            builder.append(EscrituralHelper.formatNumeric(this.getDmInscricao(cliente.getDmIdentificaPessoa()), 2));
            builder.append(EscrituralHelper.formatNumeric(cliente.getDmCnpjCpf(), 14));
            builder.append(EscrituralHelper.formatText(cliente.getNmRazaoSocial(), 40));
            builder.append(EscrituralHelper.formatText(this.nmEndereco, 40));
            builder.append(EscrituralHelper.formatText(this.nmBairro, 12));
            // A null or empty CEP fills both CEP fields with zeros; otherwise the five-digit
            // prefix and its complement go in as text.
            if (cep == null || cep.isEmpty()) {
                builder.append(EscrituralHelper.formatNumeric(0, 5));
                builder.append(EscrituralHelper.formatNumeric(0, 3));
            } else {
                builder.append(EscrituralHelper.formatText(cep, 5));
                builder.append(EscrituralHelper.formatText(complementoCep, 3));
            }
            // A client without a city gets a blank city field instead of a NullPointerException.
            builder.append(EscrituralHelper.formatText(this.cidade != null?cidade.getNmCidade():" ", 15));
            builder.append(EscrituralHelper.formatText(this.cdEstadoIbge, 2));
            builder.append(EscrituralHelper.formatText("", 40));
            builder.append(EscrituralHelper.formatNumeric(parametro.getNrDiasProtesto(), 2));
            builder.append(EscrituralHelper.formatText(" ", 1));
            builder.append(EscrituralHelper.formatNumeric(nrRegistroLote, 6));
            nrRegistroLote++;
        }

        return builder.toString();
    }

    /**
     * Prefers the client's billing address and falls back to the address stored on the client when
     * none is set. Both branches assign every address field and then derive the state code, so
     * nothing from a previous client carries over.
     */
    private void setDadosCliente(Pessoa cliente) {

        EnderecoCobranca enderecoCobranca = cliente.getEnderecoCobranca();

        if (enderecoCobranca != null) {

            this.nmEndereco = enderecoCobranca.getTxEndereco();
            this.nmBairro = enderecoCobranca.getTxBairro();
            this.cep = enderecoCobranca.getPrimeirosCincoDigitosDmCep();
            this.complementoCep = enderecoCobranca.getComplementoCep();
            this.cidade = enderecoCobranca.getCidade();

            this.defineUnidadeFederativa();

        } else {

            this.nmEndereco = cliente.getNmEndereco();
            this.nmBairro = cliente.getNmBairro();
            this.cep = cliente.getPrimeirosCincoDigitosDmCep();
            this.complementoCep = cliente.getComplementoCep();
            this.cidade = cliente.getCidade();

            this.defineUnidadeFederativa();

        }
    }

    /**
     * Returns an amount only when a late percentage is set (non-null and non-zero) and the
     * interest-rate parameter is null or zero; otherwise it returns 0. The percentage is divided
     * by 100 to 4 places and then multiplied by the current vlTitulo to 2 places, e.g. 2 and
     * 150.00 give 0.02 × 150.00 = 3.00.
     */
    private Double getVlJurosMoraDia() {
        if (this.parametro.getPeJurosMoraDias() != null &&
                this.parametro.getPeJurosMoraDias() != 0 &&
                (this.parametro.getVlTaxaJuro() == null || this.parametro.getVlTaxaJuro() == 0)) {

            Double juros = DecimalUtil.dividir(this.parametro.getPeJurosMoraDias(), 100, 4);
            return DecimalUtil.multiplicar(juros, this.vlTitulo, 2);
        }
        return new Double(0);
    }

    private void atribuiValoresTitulos(TituloParcelaReceber parcelaReceber) {
        // Installment balance under the current index, replaced for each installment.
        this.vlTitulo = parcelaReceber.getVlSaldo(indice);
    }

    /**
     * Takes the state code from the city's IBGE municipality state when present, otherwise from
     * the city's federative unit, otherwise the empty string. A null city also yields the empty
     * string, so cdEstadoIbge is assigned on every path.
     */
    private void defineUnidadeFederativa() {
        if (this.cidade != null) {
            if (this.cidade.getMunicipioIbge() != null && this.cidade.getMunicipioIbge().getEstadoIbge() != null) {
                this.cdEstadoIbge = this.cidade.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();
            } else if (this.cidade.getUnidadeFederativa() != null) {
                this.cdEstadoIbge = this.cidade.getUnidadeFederativa().getCdUnidadeFederativa();
            } else {
                this.cdEstadoIbge = "";
            }
        } else {
            this.cdEstadoIbge = "";
        }
    }

    /**
     * Only "F" maps to "01"; any other value, null included, maps to "02".
     */
    private String getDmInscricao(String dmIdentificacao) {
        return "F".equals(dmIdentificacao) ? "01" : "02";
    }
}
