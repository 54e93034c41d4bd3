/*
 * Renders one CNAB 400 detail line per receivable installment, each followed by CR LF, and returns
 * them concatenated. For every installment, builder first loads the customer's address into
 * instance fields through setDadosCliente, which resolves the state code through
 * defineUnidadeFederativa. It then computes the balance through atribuiValoresTitulos and appends
 * the columns from those fields. The fields are shared and overwritten per installment, so
 * concurrent builder calls on one instance would overwrite each other's customer data. Sequence
 * numbers start at 2, following the header's 000001.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutDaycoval;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.ParametroCobrancaEscritural;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaCobranca;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.EnderecoCobranca;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

/**
 * Layout para cnab 400 do banco Daycoval
 */
public class CobEscrituralDaycoval400Detalhes {

    private IndiceEconomico indice;
    private ParametroCobrancaEscritural parametro;
    private List<TituloParcelaReceber> listTitulosReceber;
    private Empresa empresa;
    private Double vlTitulo;
    private Cidade cidade;
    private String cdEstadoIbge;
    private String nmEndereco;
    private String nmBairro;
    private String cep;
    private String complementoCep;
    private Integer cdPortador;

    /**
     * Delegates to the main constructor with the remittance, index, installment list and company
     * taken from the parameters object.
     */
    public CobEscrituralDaycoval400Detalhes(final StringCobrancaEscrituralParameters parameters) {
        this(parameters.getRemessaCobranca(),
                parameters.getIndice(),
                parameters.getListTitulos(), parameters.getEmpresa());
    }

    /**
     * The bank code comes from the remittance's account, through its branch and bank. The list
     * reference is stored, so changes made to that list before builder runs appear in the output.
     */
    public CobEscrituralDaycoval400Detalhes(
            final RemessaCobranca remessaCobranca,
            final IndiceEconomico indice,
            final List<TituloParcelaReceber> listTitulosReceber,
            final Empresa empresa) {
        this.indice = indice;
        this.listTitulosReceber = listTitulosReceber;

        this.parametro = remessaCobranca.getParametroCobrancaEscritural();
        this.empresa = empresa;
        ContaCorrente contaCorrente = remessaCobranca.getContaCorrente();
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    public String builder() {
        StringBuilder builder = new StringBuilder();
        // This is the line's sequence number, starting at 2 because the header writes 000001 as
        // its own. For three installments, the lines are numbered 000002, 000003 and 000004.
        Integer nrRegistroLote = 2;
        for (TituloParcelaReceber parcelaReceber : listTitulosReceber) {
            Pessoa cliente = parcelaReceber.getTituloReceber().getCliente();
            // These two calls must come before any append, since the columns below read
            // nmEndereco, cep, cidade, cdEstadoIbge and vlTitulo from the fields they set.
            setDadosCliente(cliente);
            atribuiValoresTitulos(parcelaReceber);
            builder.append(EscrituralHelper.formatNumeric("1", 1));
            builder.append(EscrituralHelper.formatNumeric("02", 2));                            // CGC
            builder.append(EscrituralHelper.formatNumeric(empresa.getNrCnpjCpf(), 14));
            builder.append(EscrituralHelper.formatText(parametro.getNrConvenio(), 20));     // Nro Conv. Cobranca / Adesao
            // A 25-position text built as title id, dash, installment id; for example, ids 1520
            // and 3 give "1520-3".
            builder.append(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getIdTituloReceber() + "-" + parcelaReceber.getIdTituloParcelaReceber(), 25));
            builder.append(EscrituralHelper.formatNumeric("00000000", 8));
            builder.append(EscrituralHelper.formatText("", 13));
            builder.append(EscrituralHelper.formatText("", 24));
            builder.append(EscrituralHelper.formatNumeric("3", 1));
            builder.append(EscrituralHelper.formatNumeric("01", 2));
            // The title number, a dash and the installment number, in 10 positions; for example,
            // title 4471 installment 2 gives "4471-2".
            builder.append(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getNrTituloReceber().toString() + "-" + parcelaReceber.getNrParcela(), 10));
            builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getDtVencimento(), 6));
            // The amount is the installment balance under the economic index, written in 13
            // positions with 2 decimals, followed by the 3-digit bank code.
            builder.append(EscrituralHelper.formatNumericComNumeroCasasVariavel(vlTitulo, 13, 2));
            builder.append(EscrituralHelper.formatNumeric(cdPortador, 3));
            builder.append(EscrituralHelper.formatNumeric("0000", 4));
            builder.append(EscrituralHelper.formatNumeric("0", 1));
            builder.append(EscrituralHelper.formatText("01", 2));
            builder.append(EscrituralHelper.formatText("N", 1)); // Aceite
            builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getTituloReceber().getDtEmissao(), 6));
            builder.append(EscrituralHelper.formatNumeric("0000", 4));
            builder.append(EscrituralHelper.formatNumeric(0, 13));
            // The date from getDtCobrarJuros comes first, then the discount amount in 13 positions
            // with 2 decimals, then 26 zeros.
            builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getDtCobrarJuros(), 6));
            builder.append(EscrituralHelper.formatNumericComNumeroCasasVariavel(parcelaReceber.getVlDesconto(), 13, 2)); // Valor do desconto
            builder.append(EscrituralHelper.formatNumeric("0", 26));
            // Registration type is "01" for a person identified as "F" and "02" otherwise,
            // followed by the customer's CNPJ or CPF in 14 digits.
            builder.append(EscrituralHelper.formatNumeric(getDmInscricao(cliente.getDmIdentificaPessoa()), 2));
            builder.append(EscrituralHelper.formatNumeric(cliente.getDmCnpjCpf(), 14));
            builder.append(EscrituralHelper.formatText(cliente.getNmRazaoSocial(), 30));
            builder.append(EscrituralHelper.formatText("", 10));
            builder.append(EscrituralHelper.formatText(nmEndereco, 40));
            builder.append(EscrituralHelper.formatText(nmBairro, 12));
            // With a null or empty postal code, both postal fields become zeros (5 and 3 digits).
            // Otherwise the first five digits and the complement are written as text.
            if (cep == null || cep.isEmpty()) {
                builder.append(EscrituralHelper.formatNumeric(0, 5));
                builder.append(EscrituralHelper.formatNumeric(0, 3));
            } else {
                builder.append(EscrituralHelper.formatText(cep, 5));
                builder.append(EscrituralHelper.formatText(complementoCep, 3));
            }
            // A missing city writes a blank 15-position name, and in that case
            // defineUnidadeFederativa has left the state code empty.
            builder.append(EscrituralHelper.formatText(cidade != null ? cidade.getNmCidade() : " ", 15));
            builder.append(EscrituralHelper.formatText(cdEstadoIbge, 2));
            builder.append(EscrituralHelper.formatText(empresa.getNmRazaoSocial(), 30));
            builder.append(EscrituralHelper.formatText(" ", 10));
            // Protest days take 2 digits, then a fixed "0" and the 6-digit sequence follow. The
            // widths of this line add up to 400.
            builder.append(EscrituralHelper.formatNumeric(parametro.getNrDiasProtesto(), 2));
            builder.append(EscrituralHelper.formatText("0", 1));
            builder.append(EscrituralHelper.formatNumeric(nrRegistroLote, 6));
            builder.append("\r\n");
            nrRegistroLote++;
        }
        return builder.toString();
    }

    /**
     * Prefers the billing address and uses the customer's own address fields when there is none.
     * Each field, including the state code, is reassigned on every call, so values from the
     * previous installment never carry into the next.
     */
    private void setDadosCliente(final Pessoa cliente) {
        final EnderecoCobranca enderecoCobranca = cliente.getEnderecoCobranca();
        if (enderecoCobranca != null) {
            this.nmEndereco = enderecoCobranca.getTxEndereco();
            this.nmBairro = enderecoCobranca.getTxBairro();
            this.cep = enderecoCobranca.getPrimeirosCincoDigitosDmCep();
            this.complementoCep = enderecoCobranca.getComplementoCep();
            this.cidade = enderecoCobranca.getCidade();
            defineUnidadeFederativa();
        } else {
            this.nmEndereco = cliente.getNmEndereco();
            this.nmBairro = cliente.getNmBairro();
            this.cep = cliente.getPrimeirosCincoDigitosDmCep();
            this.complementoCep = cliente.getComplementoCep();
            this.cidade = cliente.getCidade();
            defineUnidadeFederativa();
        }
    }

    private void atribuiValoresTitulos(final TituloParcelaReceber parcelaReceber) {
        // Stores the installment balance computed by getSaldoTitulo with the index given to the
        // constructor.
        vlTitulo = parcelaReceber.getSaldoTitulo(indice);
    }

    /**
     * Uses the state code of the city's IBGE municipality when the municipality and its state are
     * present. Otherwise it falls back to the city's federative unit code, and uses an empty
     * string when neither exists or there is no city.
     */
    private void defineUnidadeFederativa() {
        if (cidade != null) {
            if (cidade.getMunicipioIbge() != null && cidade.getMunicipioIbge().getEstadoIbge() != null) {
                this.cdEstadoIbge = cidade.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();
            } else if (cidade.getUnidadeFederativa() != null) {
                this.cdEstadoIbge = cidade.getUnidadeFederativa().getCdUnidadeFederativa();
            } else {
                this.cdEstadoIbge = "";
            }
        } else {
            this.cdEstadoIbge = "";
        }
    }

    /**
     * Any value other than "F", including null, maps to "02".
     */
    private String getDmInscricao(final String dmIdentificacao) {
        return "F".equals(dmIdentificacao) ? "01" : "02";
    }
}
