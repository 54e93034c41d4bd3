/*
 * Carries one proforma's display data as a serializable bean filled through setters: header dates
 * and numbers, the item's description, quantity and value, shipping and payment terms, status and
 * three trade-party addresses. Most getters return the stored field, but some translate or derive.
 * getShipment turns a one-letter mode code into text, getIncoterms swaps its stored key for a
 * domain meaning, getVlUnitario divides item value by quantity, and getIsDraft tests the status.
 * getLocale falls back to the current request's locale, and getShipment depends on it. The
 * importer, consignee and notify getters flatten the three address objects and yield "" when an
 * address is absent.
 */
package com.belrifen.antara.venda.exportacao.dto;

import com.belrifen.antara.enums.StatusProforma;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import org.joda.time.LocalDate;

/**
 * Without a declared serialVersionUID the JVM computes one from the class shape, so adding or
 * removing a field changes that id and older serialized instances no longer deserialize.
 */
@SuppressWarnings("serial")
public class ProformaView implements Serializable {

    private String nrProforma;

    private LocalDate dtEmissao;

    private String nmProdutoSuperior;

    private String txArtigo;

    private String txCor;

    private String txCorCliente;

    private String txEspessura;

    private String txClasse;

    /**
     * Divisor in getVlUnitario, so the unit value depends on this and vlItem being set together.
     */
    private Double quantidade;

    private String cdUnidadeMedida;

    /**
     * Total value for the line; getVlUnitario passes it as the dividend against quantidade.
     */
    private Double vlItem;

    private String moeda;

    private LocalDate dtEmbarque;

    private LocalDate dtExFactory1Confirm;

    /**
     * Stored as the raw code given to setShipment, but getShipment returns translated text, so for
     * recognised codes a get followed by a set does not round-trip.
     */
    private String shipment;

    /**
     * Holds a key into the domain returned by DomainFactory.siglaFrete(); getIncoterms returns
     * that option's meaning, not this key.
     */
    private String incoterms;

    private String localDestino;

    private LocalDate ultimaDataEmbarque;

    private String paymentTerms;

    private String paymentTo;

    private String specialInstructions;

    private String observacoesComplementares;

    /**
     * Read by getIsDraft, where only DIGITADO counts as a draft.
     */
    private StatusProforma dmStatus;

    private String applicant;

    /**
     * Optional override; while it is null, getLocale reads the locale of whichever request is
     * current at call time rather than a value fixed when the view was filled.
     */
    private Locale locale;

    private Integer nrPedido;

    private String txTexto;

    private String nrPedidoCliente;

    private String nrTodosPedidosClientes;

    /**
     * Kept apart from the three single addresses below; none of the flattened address getters read
     * this list.
     */
    private List<ProformaEnderecoExportacaoView> enderecosExportacoes;
    /**
     * Source of every *Importer getter; when null, those getters return empty strings.
     */
    private ProformaEnderecoExportacaoView enderecoExportacaoImporter;
    private ProformaEnderecoExportacaoView enderecoExportacaoConsignee;
    private ProformaEnderecoExportacaoView enderecoExportacaoNotify;

    public LocalDate getDtExFactory1Confirm() {
        return dtExFactory1Confirm;
    }

    public void setDtExFactory1Confirm(LocalDate dtExFactory1Confirm) {
        this.dtExFactory1Confirm = dtExFactory1Confirm;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public String getNmProdutoSuperior() {
        return nmProdutoSuperior;
    }

    public void setNmProdutoSuperior(String nmProdutoSuperior) {
        this.nmProdutoSuperior = nmProdutoSuperior;
    }

    public String getTxArtigo() {
        return txArtigo;
    }

    public void setTxArtigo(String txArtigo) {
        this.txArtigo = txArtigo;
    }

    public String getTxCor() {
        return txCor;
    }

    public void setTxCor(String txCor) {
        this.txCor = txCor;
    }

    public String getTxCorCliente() {
        return txCorCliente;
    }

    public void setTxCorCliente(String txCorCliente) {
        this.txCorCliente = txCorCliente;
    }

    public String getTxEspessura() {
        return txEspessura;
    }

    public void setTxEspessura(String txEspessura) {
        this.txEspessura = txEspessura;
    }

    public String getTxClasse() {
        return txClasse;
    }

    public void setTxClasse(String txClasse) {
        this.txClasse = txClasse;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getVlItem() {
        return vlItem;
    }

    public void setVlItem(Double vlItem) {
        this.vlItem = vlItem;
    }

    public String getMoeda() {
        return moeda;
    }

    public void setMoeda(String moeda) {
        this.moeda = moeda;
    }

    public LocalDate getDtEmbarque() {
        return dtEmbarque;
    }

    public void setDtEmbarque(LocalDate dtEmbarque) {
        this.dtEmbarque = dtEmbarque;
    }

    /**
     * Maps R, M, A, F and U to shipment mode text. For R, the exact Locale.US gets the fixed text
     * "By Truck", and any other locale gets the RODOVIARIO message through the one-argument
     * lookup, which receives no locale. The other codes pass getLocale().
     */
    public String getShipment() {
        if ("R".equals(shipment)) {
            // Locale equality compares language, country and variant, so en_GB or a bare English
            // locale does not match here and falls through to the message lookup.
            if (Locale.US.equals(getLocale())) {
                return "By Truck";
            }
            return DefaultMessages.get("RODOVIARIO");
        } else if ("M".equals(shipment)) {
            return DefaultMessages.get("MARITIMO", getLocale());
        } else if ("A".equals(shipment)) {
            return DefaultMessages.get("AEREO", getLocale());
        } else if ("F".equals(shipment)) {
            return DefaultMessages.get("FERROVIARIO", getLocale());
        } else if ("U".equals(shipment)) {
            return DefaultMessages.get("MULTI_MODAL", getLocale());
        }
        // Unrecognised codes come back unchanged, and a null shipment returns null because every
        // equals test above is called on the literal.
        return shipment;
    }

    public void setShipment(String shipment) {
        this.shipment = shipment;
    }

    /**
     * Resolves the stored key through the domain and casts the option's meaning to String; how a
     * null or unknown key behaves rests entirely with getDomainOption.
     */
    public String getIncoterms() {
        return (String) DomainFactory.siglaFrete().getDomainOption(incoterms).getMeaning();
    }

    public void setIncoterms(String incoterms) {
        this.incoterms = incoterms;
    }

    public String getLocalDestino() {
        return localDestino;
    }

    public void setLocalDestino(String localDestino) {
        this.localDestino = localDestino;
    }

    public LocalDate getUltimaDataEmbarque() {
        return ultimaDataEmbarque;
    }

    public void setUltimaDataEmbarque(LocalDate ultimaDataEmbarque) {
        this.ultimaDataEmbarque = ultimaDataEmbarque;
    }

    public String getPaymentTerms() {
        return paymentTerms;
    }

    public void setPaymentTerms(String paymentTerms) {
        this.paymentTerms = paymentTerms;
    }

    public String getPaymentTo() {
        return paymentTo;
    }

    public void setPaymentTo(String paymentTo) {
        this.paymentTo = paymentTo;
    }

    public String getSpecialInstructions() {
        return specialInstructions;
    }

    public void setSpecialInstructions(String specialInstructions) {
        this.specialInstructions = specialInstructions;
    }

    public List<ProformaEnderecoExportacaoView> getEnderecosExportacoes() {
        return enderecosExportacoes;
    }

    public void setEnderecosExportacoes(List<ProformaEnderecoExportacaoView> enderecosExportacoes) {
        this.enderecosExportacoes = enderecosExportacoes;
    }

    public ProformaEnderecoExportacaoView getEnderecoExportacaoImporter() {
        return enderecoExportacaoImporter;
    }

    public void setEnderecoExportacaoImporter(ProformaEnderecoExportacaoView enderecoExportacaoImporter) {
        this.enderecoExportacaoImporter = enderecoExportacaoImporter;
    }

    public ProformaEnderecoExportacaoView getEnderecoExportacaoConsignee() {
        return enderecoExportacaoConsignee;
    }

    public void setEnderecoExportacaoConsignee(ProformaEnderecoExportacaoView enderecoExportacaoConsignee) {
        this.enderecoExportacaoConsignee = enderecoExportacaoConsignee;
    }

    public ProformaEnderecoExportacaoView getEnderecoExportacaoNotify() {
        return enderecoExportacaoNotify;
    }

    public void setEnderecoExportacaoNotify(ProformaEnderecoExportacaoView enderecoExportacaoNotify) {
        this.enderecoExportacaoNotify = enderecoExportacaoNotify;
    }

    /**
     * Derived, not stored: it calls DecimalUtil.dividir with vlItem as dividend, quantidade as
     * divisor and 4 as the third argument, so a null or zero quantity is handled however dividir
     * handles it.
     */
    public Double getVlUnitario() {
        return DecimalUtil.dividir(getVlItem(), getQuantidade(), 4);
    }

    public String getObservacoesComplementares() {
        return observacoesComplementares;
    }

    public void setObservacoesComplementares(String observacoesComplementares) {
        this.observacoesComplementares = observacoesComplementares;
    }

    public String getNrProforma() {
        return nrProforma;
    }

    public void setNrProforma(String nrProforma) {
        this.nrProforma = nrProforma;
    }

    public StatusProforma getDmStatus() {
        return dmStatus;
    }

    public void setDmStatus(StatusProforma dmStatus) {
        this.dmStatus = dmStatus;
    }

    /**
     * True only when the status is DIGITADO; a null status yields false because the constant's
     * equals receives null. The get prefix exposes it as the bean property isDraft.
     */
    public boolean getIsDraft() {
        return StatusProforma.DIGITADO.equals(getDmStatus());
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public Locale getLocale() {
        // The fallback is re-evaluated on every call, so getShipment can give different text for
        // the same view if the current request changes.
        return locale == null ? Request.getCurrentContext().getLocale() : locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public String getTxTexto() {
        return txTexto;
    }

    public void setTxTexto(String txTexto) {
        this.txTexto = txTexto;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        this.nrPedidoCliente = nrPedidoCliente;
    }

    public String getNrTodosPedidosClientes() {
        return nrTodosPedidosClientes;
    }

    /**
     * Stores into nrTodosPedidosClientes despite the shorter parameter name.
     */
    public void setNrTodosPedidosClientes(String nrPedidosClientes) {
        this.nrTodosPedidosClientes = nrPedidosClientes;
    }

    /**
     * Endereço Importador
     */
    public String getTipoEnderecoImporter() {
        // The null test covers only the address object: when an importer address exists but the
        // requested field is null, that null is returned rather than an empty string.
        return getEnderecoExportacaoImporter() == null ? "" : getEnderecoExportacaoImporter().getTipoEndereco();
    }

    public String getEnderecoImporter() {
        return getEnderecoExportacaoImporter() == null ? "" : getEnderecoExportacaoImporter().getEndereco();
    }

    public String getNmAddress1Importer() {
        return getEnderecoExportacaoImporter() == null ? "" : getEnderecoExportacaoImporter().getNmAddress1();
    }

    public String getNmAddress2Importer() {
        return getEnderecoExportacaoImporter() == null ? "" : getEnderecoExportacaoImporter().getNmAddress2();
    }

    public String getNmAddress3Importer() {
        return getEnderecoExportacaoImporter() == null ? "" : getEnderecoExportacaoImporter().getNmAddress3();
    }

    public String getNmAddress4Importer() {
        return getEnderecoExportacaoImporter() == null ? "" : getEnderecoExportacaoImporter().getNmAddress4();
    }

    public String getNmContatoImporter() {
        return getEnderecoExportacaoImporter() == null ? "" : getEnderecoExportacaoImporter().getNmContato();
    }

    public String getTxFaxImporter() {
        return getEnderecoExportacaoImporter() == null ? "" : getEnderecoExportacaoImporter().getTxFax();
    }

    public String getTxTelefoneImporter() {
        return getEnderecoExportacaoImporter() == null ? "" : getEnderecoExportacaoImporter().getTxTelefone();
    }

    /**
     * Endereço Consignatário
     */
    public String getTipoEnderecoConsignee() {
        // Same pattern for the consignee: an absent address gives "", and an absent field inside a
        // present address gives whatever the address returns.
        return getEnderecoExportacaoConsignee() == null ? "" : getEnderecoExportacaoConsignee().getTipoEndereco();
    }

    public String getEnderecoConsignee() {
        return getEnderecoExportacaoConsignee() == null ? "" : getEnderecoExportacaoConsignee().getEndereco();
    }

    public String getNmAddress1Consignee() {
        return getEnderecoExportacaoConsignee() == null ? "" : getEnderecoExportacaoConsignee().getNmAddress1();
    }

    public String getNmAddress2Consignee() {
        return getEnderecoExportacaoConsignee() == null ? "" : getEnderecoExportacaoConsignee().getNmAddress2();
    }

    public String getNmAddress3Consignee() {
        return getEnderecoExportacaoConsignee() == null ? "" : getEnderecoExportacaoConsignee().getNmAddress3();
    }

    public String getNmAddress4Consignee() {
        return getEnderecoExportacaoConsignee() == null ? "" : getEnderecoExportacaoConsignee().getNmAddress4();
    }

    public String getNmContatoConsignee() {
        return getEnderecoExportacaoConsignee() == null ? "" : getEnderecoExportacaoConsignee().getNmContato();
    }

    public String getTxFaxConsignee() {
        return getEnderecoExportacaoConsignee() == null ? "" : getEnderecoExportacaoConsignee().getTxFax();
    }

    public String getTxTelefoneConsignee() {
        return getEnderecoExportacaoConsignee() == null ? "" : getEnderecoExportacaoConsignee().getTxTelefone();
    }

    /**
     * Endereço Notify
     */
    public String getTipoEnderecoNotify() {
        // Notify getters follow the same rule and read the address through its getter twice, so
        // overriding that getter affects both the null test and the returned value.
        return getEnderecoExportacaoNotify() == null ? "" : getEnderecoExportacaoNotify().getTipoEndereco();
    }

    public String getEnderecoNotify() {
        return getEnderecoExportacaoNotify() == null ? "" : getEnderecoExportacaoNotify().getEndereco();
    }

    public String getNmAddress1Notify() {
        return getEnderecoExportacaoNotify() == null ? "" : getEnderecoExportacaoNotify().getNmAddress1();
    }

    public String getNmAddress2Notify() {
        return getEnderecoExportacaoNotify() == null ? "" : getEnderecoExportacaoNotify().getNmAddress2();
    }

    public String getNmAddress3Notify() {
        return getEnderecoExportacaoNotify() == null ? "" : getEnderecoExportacaoNotify().getNmAddress3();
    }

    public String getNmAddress4Notify() {
        return getEnderecoExportacaoNotify() == null ? "" : getEnderecoExportacaoNotify().getNmAddress4();
    }

    public String getNmContatoNotify() {
        return getEnderecoExportacaoNotify() == null ? "" : getEnderecoExportacaoNotify().getNmContato();
    }

    public String getTxFaxNotify() {
        return getEnderecoExportacaoNotify() == null ? "" : getEnderecoExportacaoNotify().getTxFax();
    }

    public String getTxTelefoneNotify() {
        return getEnderecoExportacaoNotify() == null ? "" : getEnderecoExportacaoNotify().getTxTelefone();
    }

}
