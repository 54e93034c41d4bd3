/*
 * Holds one printable row of a sales order report, combining order header, client, delivery,
 * transport, product and item fields in a single serializable bean. Values arrive through setters
 * unchanged, and the work is done on each read: several getters turn stored codes, dates and
 * numbers into display text or supply empty-string and zero defaults. Monetary getters chain
 * together: the item total comes from unit value and quantity, the IPI is derived from that total,
 * and the total with IPI adds the two. The modulation and note lists are created lazily, so their
 * getters never return null.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.ViaTransporteEnum;
import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.venda.pedido.analise.enums.TipoEmbalagem;
import com.belrifen.antara.venda.pedido.analise.enums.TipoInspecaoInternoExterno;
import com.belrifen.system.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Each getter that formats or defaults its value recomputes the result from the raw fields on
 * every call, so changing a field through its setter is immediately visible in the formatted
 * output.
 */
@SuppressWarnings("unused")
public class PedidoVendaCampeloReportView implements Serializable {

    private Integer idPedido;
    private Integer nrPedido;
    private Integer idItemPedido;
    private Integer sqItemPedido;
    /**
     * Stored as a LocalDate, but getDtEmissao returns it as short-style text rather than the date
     * itself.
     */
    private LocalDate dtEmissao;
    private String nmTipoPedido;
    private Integer cdPessoaCliente;
    private String nmRazaoSocialCliente;
    private String nmEnderecoCliente;
    /**
     * Kept as given by the setter; getDmCnpjCpfCliente passes it through CnpjCpfFormatter on every
     * read.
     */
    private String dmCnpjCpfCliente;
    private String nmBairroCliente;
    private String nrInscCliente;
    /**
     * getDmCepCliente reads this only when it has at least 8 characters; shorter values print as
     * empty text.
     */
    private String dmCepCliente;
    private String nmCidadeCliente;
    private String cdUFCliente;
    private String nmCondicaoCliente;
    private Integer cdPessoaTransp;
    private String nmRazaoSocialTransp;
    /**
     * Holds the code that getDmViaTransporte resolves through ViaTransporteEnum; the getter never
     * returns this raw value.
     */
    private String dmViaTransporte;
    private String nmCidadeEntrega;
    private String nmRazaoSocialRepresentante;
    /**
     * Holds the code that getNmTitoFrete looks up in the siglaFrete domain.
     */
    private String nmTitoFrete;
    private String txTextoGeral;
    private String txObservacao;
    private String cdProduto;
    private String nmProduto;
    private String cdCor;
    private String nmCor;
    private String cdUnidadeMedidaGer;
    private String cdUnidadeMedida;
    private Double qtPedidoGer;
    /**
     * Multiplied by vlUnitario in getVlTotalItem, so it also drives the IPI and the total with
     * IPI.
     */
    private Double qtPedido;
    private LocalDate dtEntrega;
    private String nmEspessura;
    private Double vlUnitario;
    private Double peModulacao;
    private String nmClasse;
    private String txTelefone;
    private String txEmail;
    private String dmTipoTelefone;
    private String nrPedidoCliente;
    private String txFax;
    private String classeFormatted;
    private Double qtModulacaoGer;
    private String cdProdutoMod;
    private String nmProdutoMod;
    private String nmCompanhia;
    private String txObservacaoItemPedido;
    /**
     * Left null until first read or set; getModulacoes replaces a null with a new empty list and
     * keeps that list.
     */
    private List<ModulacaoPedidoVendaCampeloReportView> modulacoes;
    /**
     * Created on demand by getNotas, which both getNotasFormatted and external callers go through.
     */
    private List<String> notas;
    private Integer nrAno;
    private String txMarca;
    /**
     * The only numeric field with an initializer, so getPeComissao reads 0.0 until a setter call
     * replaces it, including with null.
     */
    private Double peComissao = 0.0;
    private Integer qtdPar;
    private String pediNrPedidoCliente;
    private String nmSiglaIndiceEconomico;
    private String nmResponsavelPedido;
    /**
     * Used together with dmIpi: getVlIPi computes a tax only when this percentage is positive and
     * dmIpi equals "1".
     */
    private Double peIPi;
    private String dmIpi;
    private SimNao dmCreditaIpi;

    //	Informacoes do cliente
    private String endeClienteNro;
    private String endeClienteEndereco;
    private String endeClienteComplemento;
    private String endeClienteBairro;
    private String endeClienteCidade;
    private String endeClienteUF;
    private String endeClientePais;
    /**
     * The delivery address parts are printed by getEnderecoEntregaFormatted only when
     * cdPessoaClienteEntrega is set, whatever these fields hold.
     */
    private String endeEntregaNro;
    private String endeEntregaEndereco;
    private String endeEntregaComplemento;
    private String endeEntregaBairro;
    private String endeEntregaCidade;
    private String endeEntregaUF;
    private String endeEntregaPais;
    /**
     * Acts as the switch for the delivery address: when null, getEnderecoEntregaFormatted returns
     * null.
     */
    private Integer cdPessoaClienteEntrega;
    private String nmRazaoSocialClienteEntrega;
    private String dmCnpjCpfClienteEntrega;
    private String txTelefoneEntrega;
    private String nrInscClienteEntrega;
    private String dmCepClienteEntrega;
    private String cdUFClienteEntrega;
    private String cdModalidadePagamento;
    private String nmModalidadePagamento;
    private LocalDate dtConfirmadaItemPedido;
    /**
     * getValListaPreco and getPeListaPreco turn a null here and in peListaPreco into 0.0, while
     * the fields themselves keep the null.
     */
    private Double valListaPreco;
    private Double peListaPreco;
    /**
     * The area range is printed by getTamanhoFormatted only when txTamanhoManufaturado is null.
     */
    private Double qtAreaMinima;
    private Double qtAreaMaxima;
    private String nmDetCarTamanho;
    private Double peComissaoItem;
    private String txCondicoesGeraisAnalise;
    private TipoEmbalagem formaEmbalagem;
    private TipoInspecaoInternoExterno tipoInspecaoAnalise;
    private String txTamanhoManufaturado;

    /**
     * Builds the client address as one line in the order number, street, optional complement,
     * district, city, UF and country. With number "12", street "Rua A", no complement, district
     * "Centro", city "Cidade", UF "SP" and country "Brasil", the result is "Endereço: 12 Rua A,
     * Bairro: Centro, Cidade - SP - Brasil". Only the number and complement are checked for null.
     */
    public String getEnderecoClienteFormatted() {
        StringBuilder sb = new StringBuilder();
        sb.append("Endereço: ");
        // A null number becomes empty text, so the line still begins with "Endereço: " followed by
        // the space before the street.
        sb.append(null != getEndeClienteNro() ? getEndeClienteNro() : "");
        sb.append(" ");
        sb.append(getEndeClienteEndereco());
        sb.append(", ");
        // When a complement exists, ", " is followed by " Complemento: ", giving two spaces, as in
        // "Rua A,  Complemento: Fundos, Bairro: ...".
        if (null != getEndeClienteComplemento()) {
            sb.append(" Complemento: ");
            sb.append(getEndeClienteComplemento());
            sb.append(", ");
        }
        sb.append("Bairro: ");
        sb.append(getEndeClienteBairro());
        sb.append(", ");
        sb.append(getEndeClienteCidade());
        sb.append(" - ");
        sb.append(getEndeClienteUF());
        sb.append(" - ");
        sb.append(getEndeClientePais());
        return sb.toString();
    }

    /**
     * Uses the same layout as getEnderecoClienteFormatted, but reads the delivery fields and
     * returns null instead of text when no delivery client code is set.
     */
    public String getEnderecoEntregaFormatted() {
        // The test uses the client code, not the address fields, so a filled delivery address
        // without a code is still omitted.
        if (null == getCdPessoaClienteEntrega()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Endereço: ");
        sb.append(null != getEndeEntregaNro() ? getEndeEntregaNro() : "");
        sb.append(" ");
        sb.append(getEndeEntregaEndereco());
        sb.append(", ");
        if (null != getEndeEntregaComplemento()) {
            sb.append(" Complemento: ");
            sb.append(getEndeEntregaComplemento());
            sb.append(", ");
        }
        sb.append("Bairro: ");
        sb.append(getEndeEntregaBairro());
        sb.append(", ");
        sb.append(getEndeEntregaCidade());
        sb.append(" - ");
        sb.append(getEndeEntregaUF());
        sb.append(" - ");
        sb.append(getEndeEntregaPais());
        return sb.toString();
    }

    public String getTxCondicoesGeraisAnalise() {
        return txCondicoesGeraisAnalise;
    }

    public void setTxCondicoesGeraisAnalise(String txCondicoesGeraisAnalise) {
        this.txCondicoesGeraisAnalise = txCondicoesGeraisAnalise;
    }

    public TipoEmbalagem getFormaEmbalagem() {
        return formaEmbalagem;
    }

    public void setFormaEmbalagem(TipoEmbalagem formaEmbalagem) {
        this.formaEmbalagem = formaEmbalagem;
    }

    /**
     * Gives empty text instead of null so a report cell can print it directly; otherwise it
     * returns the enum's toString.
     */
    public String getFormaEmbalagemFormatted() {
        if (null == formaEmbalagem) {
            return "";
        }
        return formaEmbalagem.toString();
    }

    /**
     * Same rule as getFormaEmbalagemFormatted: null becomes empty text and any value prints
     * through its toString.
     */
    public String getTipoInspecaoAnaliseFormatted() {
        if (null == tipoInspecaoAnalise) {
            return "";
        }
        return tipoInspecaoAnalise.toString();
    }

    public TipoInspecaoInternoExterno getTipoInspecaoAnalise() {
        return tipoInspecaoAnalise;
    }

    public void setTipoInspecaoAnalise(TipoInspecaoInternoExterno tipoInspecaoAnalise) {
        this.tipoInspecaoAnalise = tipoInspecaoAnalise;
    }

    /**
     * A manufactured size text, when present, replaces the area range. Otherwise each bound prints
     * through Double.toString with " - " between them: minimum 1.5 and maximum 3.0 give "1.5 -
     * 3.0", a missing maximum gives "1.5 - ", and both missing give " - ".
     */
    public String getTamanhoFormatted() {
        if (null != getTxTamanhoManufaturado()) {
            return getTxTamanhoManufaturado();
        }
        String minima = null == getQtAreaMinima() ? "" : getQtAreaMinima().toString();
        String maxima = null == getQtAreaMaxima() ? "" : getQtAreaMaxima().toString();
        return minima + " - " + maxima;
    }

    /**
     * A null list price reads as 0.0, so reports show zero rather than a blank.
     */
    public Double getValListaPreco() {
        if (null == valListaPreco) {
            return 0.0;
        }
        return valListaPreco;
    }

    public void setValListaPreco(Double valListaPreco) {
        this.valListaPreco = valListaPreco;
    }

    /**
     * Same null-to-0.0 rule as getValListaPreco, applied to the list price percentage.
     */
    public Double getPeListaPreco() {
        if (null == peListaPreco) {
            return 0.0;
        }
        return peListaPreco;
    }

    public void setPeListaPreco(Double peListaPreco) {
        this.peListaPreco = peListaPreco;
    }

    public Double getQtAreaMinima() {
        return qtAreaMinima;
    }

    public void setQtAreaMinima(Double qtAreaMinima) {
        this.qtAreaMinima = qtAreaMinima;
    }

    public Double getQtAreaMaxima() {
        return qtAreaMaxima;
    }

    public void setQtAreaMaxima(Double qtAreaMaxima) {
        this.qtAreaMaxima = qtAreaMaxima;
    }

    public String getNmDetCarTamanho() {
        return nmDetCarTamanho;
    }

    public void setNmDetCarTamanho(String nmDetCarTamanho) {
        this.nmDetCarTamanho = nmDetCarTamanho;
    }

    public Double getPeComissaoItem() {
        return peComissaoItem;
    }

    public void setPeComissaoItem(Double peComissaoItem) {
        this.peComissaoItem = peComissaoItem;
    }

    /**
     * Returns empty text for a missing date; otherwise prints Joda's short date style, which uses
     * the JVM default locale because no locale is set on the formatter.
     */
    public String getDtConfirmadaItemPedidoString() {
        if (null == getDtConfirmadaItemPedido()) {
            return "";
        }
        return DateTimeFormat.shortDate().print(getDtConfirmadaItemPedido());
    }

    public LocalDate getDtConfirmadaItemPedido() {
        return dtConfirmadaItemPedido;
    }

    public void setDtConfirmadaItemPedido(LocalDate dtConfirmadaItemPedido) {
        this.dtConfirmadaItemPedido = dtConfirmadaItemPedido;
    }

    public Integer getCdPessoaTransp() {
        return cdPessoaTransp;
    }

    public void setCdPessoaTransp(Integer cdPessoaTransp) {
        this.cdPessoaTransp = cdPessoaTransp;
    }

    public String getCdModalidadePagamento() {
        return cdModalidadePagamento;
    }

    public void setCdModalidadePagamento(String cdModalidadePagamento) {
        this.cdModalidadePagamento = cdModalidadePagamento;
    }

    public String getNmModalidadePagamento() {
        return nmModalidadePagamento;
    }

    public void setNmModalidadePagamento(String nmModalidadePagamento) {
        this.nmModalidadePagamento = nmModalidadePagamento;
    }

    public Integer getCdPessoaClienteEntrega() {
        return cdPessoaClienteEntrega;
    }

    public void setCdPessoaClienteEntrega(Integer cdPessoaClienteEntrega) {
        this.cdPessoaClienteEntrega = cdPessoaClienteEntrega;
    }

    public String getNmRazaoSocialClienteEntrega() {
        return nmRazaoSocialClienteEntrega;
    }

    public void setNmRazaoSocialClienteEntrega(String nmRazaoSocialClienteEntrega) {
        this.nmRazaoSocialClienteEntrega = nmRazaoSocialClienteEntrega;
    }

    public String getDmCnpjCpfClienteEntrega() {
        return dmCnpjCpfClienteEntrega;
    }

    public void setDmCnpjCpfClienteEntrega(String dmCnpjCpfClienteEntrega) {
        this.dmCnpjCpfClienteEntrega = dmCnpjCpfClienteEntrega;
    }

    public String getTxTelefoneEntrega() {
        return txTelefoneEntrega;
    }

    public void setTxTelefoneEntrega(String txTelefoneEntrega) {
        this.txTelefoneEntrega = txTelefoneEntrega;
    }

    public String getNrInscClienteEntrega() {
        return nrInscClienteEntrega;
    }

    public void setNrInscClienteEntrega(String nrInscClienteEntrega) {
        this.nrInscClienteEntrega = nrInscClienteEntrega;
    }

    public String getDmCepClienteEntrega() {
        return dmCepClienteEntrega;
    }

    public void setDmCepClienteEntrega(String dmCepClienteEntrega) {
        this.dmCepClienteEntrega = dmCepClienteEntrega;
    }

    public String getCdUFClienteEntrega() {
        return cdUFClienteEntrega;
    }

    public void setCdUFClienteEntrega(String cdUFClienteEntrega) {
        this.cdUFClienteEntrega = cdUFClienteEntrega;
    }

    public String getEndeClienteNro() {
        return endeClienteNro;
    }

    public void setEndeClienteNro(String endeClienteNro) {
        this.endeClienteNro = endeClienteNro;
    }

    public String getEndeClienteEndereco() {
        return endeClienteEndereco;
    }

    public void setEndeClienteEndereco(String endeClienteEndereco) {
        this.endeClienteEndereco = endeClienteEndereco;
    }

    public String getEndeClienteComplemento() {
        return endeClienteComplemento;
    }

    public void setEndeClienteComplemento(String endeClienteComplemento) {
        this.endeClienteComplemento = endeClienteComplemento;
    }

    public String getEndeClienteBairro() {
        return endeClienteBairro;
    }

    public void setEndeClienteBairro(String endeClienteBairro) {
        this.endeClienteBairro = endeClienteBairro;
    }

    public String getEndeClienteCidade() {
        return endeClienteCidade;
    }

    public void setEndeClienteCidade(String endeClienteCidade) {
        this.endeClienteCidade = endeClienteCidade;
    }

    public String getEndeClienteUF() {
        return endeClienteUF;
    }

    public void setEndeClienteUF(String endeClienteUF) {
        this.endeClienteUF = endeClienteUF;
    }

    public String getEndeClientePais() {
        return endeClientePais;
    }

    public void setEndeClientePais(String endeClientePais) {
        this.endeClientePais = endeClientePais;
    }

    public String getEndeEntregaNro() {
        return endeEntregaNro;
    }

    public void setEndeEntregaNro(String endeEntregaNro) {
        this.endeEntregaNro = endeEntregaNro;
    }

    public String getEndeEntregaEndereco() {
        return endeEntregaEndereco;
    }

    public void setEndeEntregaEndereco(String endeEntregaEndereco) {
        this.endeEntregaEndereco = endeEntregaEndereco;
    }

    public String getEndeEntregaComplemento() {
        return endeEntregaComplemento;
    }

    public void setEndeEntregaComplemento(String endeEntregaComplemento) {
        this.endeEntregaComplemento = endeEntregaComplemento;
    }

    public String getEndeEntregaBairro() {
        return endeEntregaBairro;
    }

    public void setEndeEntregaBairro(String endeEntregaBairro) {
        this.endeEntregaBairro = endeEntregaBairro;
    }

    public String getEndeEntregaCidade() {
        return endeEntregaCidade;
    }

    public void setEndeEntregaCidade(String endeEntregaCidade) {
        this.endeEntregaCidade = endeEntregaCidade;
    }

    public String getEndeEntregaUF() {
        return endeEntregaUF;
    }

    public void setEndeEntregaUF(String endeEntregaUF) {
        this.endeEntregaUF = endeEntregaUF;
    }

    public String getEndeEntregaPais() {
        return endeEntregaPais;
    }

    public void setEndeEntregaPais(String endeEntregaPais) {
        this.endeEntregaPais = endeEntregaPais;
    }

    public Integer getCdPessoaCliente() {
        return cdPessoaCliente;
    }

    public void setCdPessoaCliente(Integer cdPessoaCliente) {
        this.cdPessoaCliente = cdPessoaCliente;
    }

    public String getTxObservacaoItemPedido() {
        return txObservacaoItemPedido;
    }

    public void setTxObservacaoItemPedido(String txObservacaoItemPedido) {
        this.txObservacaoItemPedido = txObservacaoItemPedido;
    }

    public String getNmCompanhia() {
        return nmCompanhia;
    }

    public void setNmCompanhia(String nmCompanhia) {
        this.nmCompanhia = nmCompanhia;
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        this.nrPedidoCliente = nrPedidoCliente;
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

    public Double getPeModulacao() {
        return peModulacao;
    }

    public void setPeModulacao(Double peModulacao) {
        this.peModulacao = peModulacao;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public String getTxTelefone() {
        return txTelefone;
    }

    public void setTxTelefone(String txTelefone) {
        this.txTelefone = txTelefone;
    }

    public String getDmTipoTelefone() {
        return dmTipoTelefone;
    }

    public void setDmTipoTelefone(String dmTipoTelefone) {
        this.dmTipoTelefone = dmTipoTelefone;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    public void setSqItemPedido(Integer sqItemPedido) {
        this.sqItemPedido = sqItemPedido;
    }

    public Integer getIdItemPedido() {
        return idItemPedido;
    }

    public void setIdItemPedido(Integer idItemPedido) {
        this.idItemPedido = idItemPedido;
    }

    /**
     * Returns the short-style text of the stored LocalDate, not the date, even though the setter
     * takes a LocalDate; no null check is made before printing.
     */
    public String getDtEmissao() {
        return DateTimeFormat.shortDate().print(dtEmissao);
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public String getNmTipoPedido() {
        return nmTipoPedido;
    }

    public void setNmTipoPedido(String nmTipoPedido) {
        this.nmTipoPedido = nmTipoPedido;
    }

    public String getNmRazaoSocialCliente() {
        return nmRazaoSocialCliente;
    }

    public void setNmRazaoSocialCliente(String nmRazaoSocialCliente) {
        this.nmRazaoSocialCliente = nmRazaoSocialCliente;
    }

    public String getNmEnderecoCliente() {
        return nmEnderecoCliente;
    }

    public void setNmEnderecoCliente(String nmEnderecoCliente) {
        this.nmEnderecoCliente = nmEnderecoCliente;
    }

    /**
     * Formats on each read, so the field keeps whatever form the setter received; a null prints as
     * empty text.
     */
    public String getDmCnpjCpfCliente() {
        return (null == dmCnpjCpfCliente ? "" : CnpjCpfFormatter.format(dmCnpjCpfCliente));
    }

    public void setDmCnpjCpfCliente(String dmCnpjCpfCliente) {
        this.dmCnpjCpfCliente = dmCnpjCpfCliente;
    }

    public String getNmBairroCliente() {
        return nmBairroCliente;
    }

    public void setNmBairroCliente(String nmBairroCliente) {
        this.nmBairroCliente = nmBairroCliente;
    }

    public String getNrInscCliente() {
        return nrInscCliente;
    }

    public void setNrInscCliente(String nrInscCliente) {
        this.nrInscCliente = nrInscCliente;
    }

    public String getDmCepCliente() {
        // Takes the first five characters, a hyphen, then characters five to eight: "12345678"
        // gives "12345-678" and "123456789" also gives "12345-678" because anything past the
        // eighth character is dropped.
        if (null != dmCepCliente && dmCepCliente.length() >= 8) {
            return dmCepCliente.substring(0, 5) + "-" + dmCepCliente.substring(5, 8);
        }
        return "";
    }

    public void setDmCepCliente(String dmCepCliente) {
        this.dmCepCliente = dmCepCliente;
    }

    public String getNmCidadeCliente() {
        return nmCidadeCliente;
    }

    public void setNmCidadeCliente(String nmCidadeCliente) {
        this.nmCidadeCliente = nmCidadeCliente;
    }

    public String getCdUFCliente() {
        return cdUFCliente;
    }

    public void setCdUFCliente(String cdUFCliente) {
        this.cdUFCliente = cdUFCliente;
    }

    public String getNmCondicaoCliente() {
        return nmCondicaoCliente;
    }

    public void setNmCondicaoCliente(String nmCondicaoCliente) {
        this.nmCondicaoCliente = nmCondicaoCliente;
    }

    public String getNmRazaoSocialTransp() {
        return nmRazaoSocialTransp;
    }

    public void setNmRazaoSocialTransp(String nmRazaoSocialTransp) {
        this.nmRazaoSocialTransp = nmRazaoSocialTransp;
    }

    /**
     * With no current request, the enum's plain toString is used; with one, the locale from the
     * current context is passed in. The request is checked first so that the context locale is
     * read only when a request exists. A null code gives null in both branches.
     */
    public String getDmViaTransporte() {
        if (null == Request.getCurrentRequest()) {
            return (null != dmViaTransporte ? (ViaTransporteEnum.getInstanceFromValue(dmViaTransporte).toString()) : null);
        }
        Locale locale = Request.getCurrentContext().getLocale();
        return (null != dmViaTransporte ? (ViaTransporteEnum.getInstanceFromValue(dmViaTransporte).toString(locale)) : null);
    }

    public void setDmViaTransporte(String dmViaTransporte) {
        this.dmViaTransporte = dmViaTransporte;
    }

    public String getNmCidadeEntrega() {
        return nmCidadeEntrega;
    }

    public void setNmCidadeEntrega(String nmCidadeEntrega) {
        this.nmCidadeEntrega = nmCidadeEntrega;
    }

    public String getNmRazaoSocialRepresentante() {
        return nmRazaoSocialRepresentante;
    }

    public void setNmRazaoSocialRepresentante(String nmRazaoSocialRepresentante) {
        this.nmRazaoSocialRepresentante = nmRazaoSocialRepresentante;
    }

    public String getNmTitoFrete() {
        // Shows the text of the matching siglaFrete domain option instead of the stored code; a
        // null code returns null without a lookup.
        return (null == nmTitoFrete ? null : DomainFactory.siglaFrete().getDomainOption(nmTitoFrete).toString());
    }

    public void setNmTitoFrete(String nmTitoFrete) {
        this.nmTitoFrete = nmTitoFrete;
    }

    public String getTxTextoGeral() {
        return txTextoGeral;
    }

    public void setTxTextoGeral(String txTextoGeral) {
        this.txTextoGeral = txTextoGeral;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    public String getCdProduto() {
        // A null product code reads as empty text; the product name getter below follows the same
        // rule.
        return ((cdProduto == null) ? "" : cdProduto);
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return ((nmProduto == null) ? "" : nmProduto);
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getCdCor() {
        return cdCor;
    }

    public void setCdCor(String cdCor) {
        this.cdCor = cdCor;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQtPedidoGer() {
        return qtPedidoGer;
    }

    public void setQtPedidoGer(Double qtPedidoGer) {
        this.qtPedidoGer = qtPedidoGer;
    }

    public Double getQtPedido() {
        return qtPedido;
    }

    public void setQtPedido(Double qtPedido) {
        this.qtPedido = qtPedido;
    }

    public String getDtEntrega() {
        // A missing delivery date prints as an empty text, like the confirmed date.
        if (null == dtEntrega) {
            return "";
        }
        return DateTimeFormat.shortDate().print(dtEntrega);
    }

    public void setDtEntrega(LocalDate dtEntrega) {
        this.dtEntrega = dtEntrega;
    }

    public String getNmEspessura() {
        return nmEspessura;
    }

    public void setNmEspessura(String nmEspessura) {
        this.nmEspessura = nmEspessura;
    }

    public void setTxFax(String txFax) {
        this.txFax = txFax;
    }

    public String getTxFax() {
        return txFax;
    }

    public void setClasseFormatted(String classeFormatted) {
        this.classeFormatted = classeFormatted;
    }

    public String getClasseFormatted() {
        return classeFormatted;
    }

    /**
     * Multiplies unit value by ordered quantity through DecimalUtil with a scale argument of 2;
     * for example 12.50 × 16 gives 200.00. getVlIPi and getVlTotalItemComIPi both start from this
     * value.
     */
    public Double getVlTotalItem() {
        return DecimalUtil.multiplicar(getVlUnitario(), getQtPedido(), 2);
    }

    public void setQtModulacaoGer(Double qtModulacaoGer) {
        this.qtModulacaoGer = qtModulacaoGer;
    }

    public Double getQtModulacaoGer() {
        return qtModulacaoGer;
    }

    public void setModulacoes(List<ModulacaoPedidoVendaCampeloReportView> modulacoes) {
        this.modulacoes = modulacoes;
    }

    /**
     * The list created here is stored in the field, so items a caller adds to the returned list
     * stay in this view; setting null brings back lazy creation on the next read.
     */
    public List<ModulacaoPedidoVendaCampeloReportView> getModulacoes() {
        if (modulacoes == null) {
            modulacoes = new ArrayList<ModulacaoPedidoVendaCampeloReportView>();
        }
        return modulacoes;
    }

    public void setCdProdutoMod(String cdProdutoMod) {
        this.cdProdutoMod = cdProdutoMod;
    }

    public String getCdProdutoMod() {
        return cdProdutoMod;
    }

    public void setNmProdutoMod(String nmProdutoMod) {
        this.nmProdutoMod = nmProdutoMod;
    }

    public String getNmProdutoMod() {
        return nmProdutoMod;
    }

    /**
     * Same lazy creation as getModulacoes: a null field becomes a stored empty list.
     */
    public List<String> getNotas() {
        if (notas == null) {
            notas = new ArrayList<String>();
        }
        return notas;
    }

    public void setNotas(List<String> notas) {
        this.notas = notas;
    }

    /**
     * Goes through getNotas so CollectionsUtil.print always receives a list, even when no notes
     * were set.
     */
    public String getNotasFormatted() {
        return CollectionsUtil.print(getNotas());
    }

    public Integer getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(Integer idPedido) {
        this.idPedido = idPedido;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public String getTxMarca() {
        return txMarca;
    }

    public void setTxMarca(String txMarca) {
        this.txMarca = txMarca;
    }

    /**
     * Returns the 0.0 default until set; a later setPeComissao(null) makes this return null.
     */
    public Double getPeComissao() {
        return peComissao;
    }

    public void setPeComissao(Double peComissao) {
        this.peComissao = peComissao;
    }

    public String getTxEmail() {
        return txEmail;
    }

    public void setTxEmail(String txEmail) {
        this.txEmail = txEmail;
    }

    public Integer getQtdPar() {
        return qtdPar;
    }

    public void setQtdPar(Integer qtdPar) {
        this.qtdPar = qtdPar;
    }

    public String getPediNrPedidoCliente() {
        return pediNrPedidoCliente;
    }

    public void setPediNrPedidoCliente(String pediNrPedidoCliente) {
        this.pediNrPedidoCliente = pediNrPedidoCliente;
    }

    public String getNmSiglaIndiceEconomico() {
        return nmSiglaIndiceEconomico;
    }

    public void setNmSiglaIndiceEconomico(String nmSiglaIndiceEconomico) {
        this.nmSiglaIndiceEconomico = nmSiglaIndiceEconomico;
    }

    public String getNmResponsavelPedido() {
        return nmResponsavelPedido;
    }

    public void setNmResponsavelPedido(String nmResponsavelPedido) {
        this.nmResponsavelPedido = nmResponsavelPedido;
    }

    public Double getPeIPi() {
        return peIPi;
    }

    public void setPeIPi(Double peIPi) {
        this.peIPi = peIPi;
    }

    /**
     * Valor do IPI do item; zero quando nao ha percentual positivo ou o IPI nao se aplica ("1").
     */
    public Double getVlIPi() {
        // The null check runs first so the comparison never unboxes a null percentage. The
        // constant is on the left of equals, so a null dmIpi returns zero instead of failing.
        if (null == getPeIPi() || getPeIPi() <= 0 || !"1".equals(getDmIpi())) {
            return 0d;
        }
        // The percentage becomes a fraction at scale 4 before it is multiplied. With a total of
        // 200.00 and 10%, the fraction is 0.1000 and the IPI is 20.00. A percentage such as 12.5
        // keeps its decimals in that step.
        return DecimalUtil.multiplicar(getVlTotalItem(), DecimalUtil.dividir(getPeIPi(), 100, 4), 2);
    }

    /**
     * Adds the IPI to the item total; with the 200.00 and 10% example above this gives 220.00, and
     * when IPI does not apply the result equals getVlTotalItem.
     */
    public Double getVlTotalItemComIPi() {
        return DecimalUtil.somar(getVlTotalItem(), getVlIPi());
    }

    public String getDmIpi() {
        return dmIpi;
    }

    public void setDmIpi(String dmIpi) {
        this.dmIpi = dmIpi;
    }

    /**
     * Stored and returned only; getVlIPi and getVlTotalItemComIPi do not read this flag.
     */
    public SimNao getDmCreditaIpi() {
        return dmCreditaIpi;
    }

    public void setDmCreditaIpi(SimNao dmCreditaIpi) {
        this.dmCreditaIpi = dmCreditaIpi;
    }

    public String getTxTamanhoManufaturado() {
        return txTamanhoManufaturado;
    }

    /**
     * Setting any non-null text, including an empty one, makes getTamanhoFormatted ignore the area
     * range.
     */
    public void setTxTamanhoManufaturado(String txTamanhoManufaturado) {
        this.txTamanhoManufaturado = txTamanhoManufaturado;
    }
}
