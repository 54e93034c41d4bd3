/*
 * Builds the detail lines of a 400-column Santander remittance, one per parcel in the list, each
 * ending in CRLF. For every parcel, builder first loads the client's address and the balance into
 * instance fields, then appends fixed-width columns that read those fields. The last column is a
 * sequence number starting at 2, because the header writes sequence 1. Both constructors end up
 * with the same fields, whether filled from a StringCobrancaEscrituralParameters or passed
 * directly.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander;

import com.belrifen.antara.financeiro.domain.Agencia;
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

public class CobEscrituralSantander400Detalhes {

    private Empresa empresa;
    private RemessaCobranca remessaCobranca;
    private ParametroCobrancaEscritural parametro ;
    private ContaCorrente contaCorrente;
    private Agencia agencia;
    private List<TituloParcelaReceber> listTitulosReceber;
    /**
     * These fields hold state for one parcel only. Each loop pass overwrites all of them through
     * setDadosCliente and atribuiValoresTitulos before they are read, so nothing carries over from
     * the previous client.
     */
    private Double vlTitulo;
    private String nmEndereco;
    private String nmBairro;
    private String cep;
    private String complementoCep;
    private String cdEstadoIbge;
    private Cidade cidade;
    private IndiceEconomico indice;

    public CobEscrituralSantander400Detalhes(StringCobrancaEscrituralParameters parameters){
        this(parameters.getRemessaCobranca(), parameters.getIndice(), parameters.getListTitulos(), parameters.getEmpresa());
    }

    public CobEscrituralSantander400Detalhes(RemessaCobranca remessaCobranca, IndiceEconomico indice, List<TituloParcelaReceber> listTitulosReceber, Empresa empresa) {
        this.indice = indice;
        this.remessaCobranca = remessaCobranca;
        this.listTitulosReceber = listTitulosReceber;
        this.parametro = remessaCobranca.getParametroCobrancaEscritural();
        this.empresa = empresa;
        this.contaCorrente = remessaCobranca.getContaCorrente();
        this.agencia = contaCorrente.getAgencia();
    }


    /**
     * Returns an empty string for an empty list. Otherwise it returns one 400-column line per
     * parcel, in list order. The declared widths in one pass add up to 400.
     */
    public String builder(){
        StringBuilder builder = new StringBuilder();
        // Starts at 2 so that detail lines continue the header's sequence 000001. For example, the
        // third parcel gets 000004.
        Integer nrRegistroLote = 2;

        for (TituloParcelaReceber parcelaReceber : listTitulosReceber) {
            final Pessoa cliente = parcelaReceber.getTituloReceber().getCliente();
            // These two calls must run before the appends, because the address, CEP, city, state
            // and value columns read the fields they set.
            setDadosCliente(cliente);
            atribuiValoresTitulos(parcelaReceber);

            builder.append(EscrituralHelper.formatNumeric("1", 1));
            builder.append(EscrituralHelper.formatNumeric("02", 2));
            builder.append(EscrituralHelper.formatNumeric(empresa.getNrCnpjCpf(),14));
            builder.append(EscrituralHelper.formatNumeric(parametro.getNrConvenio(), 20));
            // The control column joins the title id and parcel id with a hyphen, for example 15
            // and 3 become "15-3", formatted to 25 characters.
            builder.append(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getIdTituloReceber() + "-" + parcelaReceber. getIdTituloParcelaReceber(), 25));
            builder.append(EscrituralHelper.formatNumeric("00000000",8));
            builder.append(EscrituralHelper.formatNumeric("",6));
            builder.append(EscrituralHelper.formatText("",1));
            builder.append(EscrituralHelper.formatNumeric("4",1));
            builder.append(EscrituralHelper.formatNumeric("0016", 4)); // campanha
            builder.append(EscrituralHelper.formatNumeric("",2));
            builder.append(EscrituralHelper.formatNumeric("",13));
            builder.append(EscrituralHelper.formatText("",4));
            builder.append(EscrituralHelper.formatNumeric(0,6));
            // The carteira type value is written here as a one-digit column. It also decides the
            // agency column further down.
            builder.append(EscrituralHelper.formatNumeric(remessaCobranca.getCarteiraCobranca().getTipoCarteira().getValue(),1)); // formato
            builder.append(EscrituralHelper.formatNumeric("01",2)); // tIPO DOCUMENTO DE CREDITO
            // The document number is the title number, a hyphen and the parcel number, for example
            // "1024-2", limited to 10 characters.
            builder.append(EscrituralHelper.formatText(parcelaReceber.getTituloReceber().getNrTituloReceber().toString() + "-" + parcelaReceber.getNrParcela(), 10));
            builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getDtVencimento(),6));
            // vlTitulo is the parcel balance under the given economic index, written as 13 digits
            // with 2 decimals.
            builder.append(EscrituralHelper.formatNumericComNumeroCasasVariavel(vlTitulo, 13,2));
            builder.append(EscrituralHelper.formatNumeric("033", 3));
            // The formatted agency code is written only when the carteira type value equals "5".
            // Any other type writes "0" into the 5-digit column.
            builder.append(EscrituralHelper.formatNumeric(remessaCobranca.getCarteiraCobranca().getTipoCarteira().getValue().equals("5") ? agencia.getCodigoAgenciaFormatado() : "0",5));
            builder.append(EscrituralHelper.formatText("01",2));
            builder.append(EscrituralHelper.formatText("N",1));
            builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getTituloReceber().getDtEmissao(),6));
            builder.append(EscrituralHelper.formatNumeric("0000",2));
            builder.append(EscrituralHelper.formatNumeric("0000",2));
            // The interest rate comes from the parametro, so it is the same on every line. The
            // interest start date is per parcel.
            builder.append(EscrituralHelper.formatNumericComNumeroCasasVariavel(parametro.getVlTaxaJuro(), 13,2));
            builder.append(EscrituralHelper.formatLocalDateAnoDoisDigitos(parcelaReceber.getDtCobrarJuros(),6));
            builder.append(EscrituralHelper.formatNumericComNumeroCasasVariavel(parcelaReceber.getVlDesconto(),13, 2));
            builder.append(EscrituralHelper.formatNumeric("0",13));
            builder.append(EscrituralHelper.formatNumeric("0",13));
            // The inscription type comes from getDmInscricao, followed by the client's CNPJ/CPF in
            // 14 digits.
            builder.append(EscrituralHelper.formatNumeric(getDmInscricao(cliente.getDmIdentificaPessoa()),2));
            builder.append(EscrituralHelper.formatNumeric(cliente.getDmCnpjCpf(),14));
            builder.append(EscrituralHelper.formatText(cliente.getNmRazaoSocial(),40));
            builder.append(EscrituralHelper.formatText(nmEndereco,40));
            builder.append(EscrituralHelper.formatText(nmBairro, 12));
            // The CEP check reads the address chosen in setDadosCliente; without a CEP, zeros are
            // written instead of the stored digits.
            if (cep == null || cep.isEmpty()) {
                builder.append(EscrituralHelper.formatNumeric(0, 5));
                builder.append(EscrituralHelper.formatNumeric(0, 3));
            } else {
                builder.append(EscrituralHelper.formatText(cep, 5));
                builder.append(EscrituralHelper.formatText(complementoCep, 3));

            }
            // A missing city writes a blank name. The state column is then empty, because
            // defineUnidadeFederativa left cdEstadoIbge as "".
            builder.append(EscrituralHelper.formatText(cidade != null ? cidade.getNmCidade() : " ",15));
            builder.append(EscrituralHelper.formatText(cdEstadoIbge,2));
            builder.append(EscrituralHelper.formatText(empresa.getNmRazaoSocial(), 30));
            builder.append(EscrituralHelper.formatText(" ", 1));
            builder.append(EscrituralHelper.formatText("I",1));
            // The last two characters of the account number go here, for example "123456" gives
            // "56".
            builder.append(EscrituralHelper.formatText(getComplementoContaCorrente(),2));
            builder.append(EscrituralHelper.formatText(" ", 6));
            builder.append(EscrituralHelper.formatNumeric("",2));
            builder.append(EscrituralHelper.formatText(" ", 1));
            // nrRegistroLote is incremented only after the line is finished, so each parcel gets a
            // distinct, consecutive number.
            builder.append(EscrituralHelper.formatNumeric(nrRegistroLote, 6));
            builder.append("\r\n");
            nrRegistroLote++;
        }
        return builder.toString();
    }

    /**
     * Takes the final two characters of the account number. A number shorter than two characters
     * makes substring throw StringIndexOutOfBoundsException.
     */
    private String getComplementoContaCorrente() {
        String nrContaCorrente = contaCorrente.getNrContaCorrente();
        return nrContaCorrente.substring(nrContaCorrente.length() - 2, nrContaCorrente.length());
    }

    /**
     * The billing address wins when present. Otherwise the client's own address fields are used.
     * Both branches set every address field and the state code, so no value from the previous
     * client remains.
     */
    private void setDadosCliente(Pessoa cliente) {
        final EnderecoCobranca enderecoCobranca = cliente.getEnderecoCobranca();

        if (enderecoCobranca != null){
            nmEndereco = enderecoCobranca.getTxEndereco();
            nmBairro = enderecoCobranca.getTxBairro();
            cep = enderecoCobranca.getPrimeirosCincoDigitosDmCep();
            complementoCep = enderecoCobranca.getComplementoCep();
            cidade = enderecoCobranca.getCidade();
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
     * Fetches the balance for the parcel using the index given at construction.
     */
    private void atribuiValoresTitulos(TituloParcelaReceber parcelaReceber) {
        vlTitulo = parcelaReceber.getVlSaldo(indice);
    }

    /**
     * Prefers the IBGE state of the city's municipality. It falls back to the city's unidade
     * federativa code, and uses "" when there is no city or neither source exists.
     */
    private void defineUnidadeFederativa() {
        if (cidade != null){
            if (cidade.getMunicipioIbge() != null && cidade.getMunicipioIbge().getEstadoIbge() != null ){
                cdEstadoIbge = cidade.getMunicipioIbge().getEstadoIbge().getCdEstadoIbge();
            } else {
                if(cidade.getUnidadeFederativa() != null){
                    cdEstadoIbge = cidade.getUnidadeFederativa().getCdUnidadeFederativa();
                } else {
                    cdEstadoIbge = "";
                }
            }
        } else {
            cdEstadoIbge = "";
        }
    }

    /**
     * "F" maps to "01". Any other value, including null, maps to "02".
     */
    private String getDmInscricao(String dmIdentificacao) {
        return "F".equals(dmIdentificacao) ? "01"  : "02";
    }




}
