package com.belrifen.antara.financeiro.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable holder for one product line tied to a title and parcel: name, unit price, unit of
 * measure, container, currency code, client CNPJ, invoice, payment form, rate, item total and a
 * timestamp. It has no logic; fields keep whatever the setters receive, and unset ones stay null.
 */
public class ProdutoAntigoAgrolatina implements Serializable {

    /**
     * Integer identifier, null until setIdProdutoAntigoAgrolatina is called; the class itself
     * never assigns it.
     */
    private Integer idProdutoAntigoAgrolatina;
    private String nmProduto;
    /**
     * Boxed Double, so null means unset; callers that unbox it must handle null.
     */
    private Double vlPrecoUnitario;
    private String cdUnidadeMedida;
    private String container;
    private String cdMoeda;
    /**
     * nrTitulo and nrParcela are Strings, so leading zeros and non-digit characters are kept
     * exactly as given.
     */
    private String nrTitulo;

    private String nrParcela;
    /**
     * Stored as free text; no CNPJ format or check-digit validation is done here.
     */
    private String cnpjCliente;
    private String invoice;
    private String formaPagamento;
    /**
     * cotacao, vlPrecoUnitario and vlTotalItem are stored independently; no code here computes the
     * total from price and rate or checks that they agree.
     */
    private Double cotacao;
    private Double vlTotalItem;
    /**
     * A mutable java.util.Date. setDataStamp stores the reference it receives and getDataStamp
     * returns that same object, so changing the Date outside this object changes the stored stamp.
     */
    private Date dataStamp;


    public String getNmProduto() {
        return this.nmProduto;
    }


    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }


    public Double getVlPrecoUnitario() {
        return this.vlPrecoUnitario;
    }


    public void setVlPrecoUnitario(Double vlPrecoUnitario) {
        this.vlPrecoUnitario = vlPrecoUnitario;
    }


    public String getCdUnidadeMedida() {
        return this.cdUnidadeMedida;
    }


    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }


    public String getContainer() {
        return this.container;
    }


    public void setContainer(String container) {
        this.container = container;
    }


    public String getCdMoeda() {
        return this.cdMoeda;
    }


    public void setCdMoeda(String cdMoeda) {
        this.cdMoeda = cdMoeda;
    }


    public String getNrTitulo() {
        return this.nrTitulo;
    }


    public void setNrTitulo(String nrTitulo) {
        this.nrTitulo = nrTitulo;
    }


    public String getNrParcela() {
        return nrParcela;
    }


    public void setNrParcela(String nrParcela) {
        this.nrParcela = nrParcela;
    }


    public String getCnpjCliente() {
        return cnpjCliente;
    }


    public void setCnpjCliente(String cnpjCliente) {
        this.cnpjCliente = cnpjCliente;
    }


    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }


    public Date getDataStamp() {
        return this.dataStamp;
    }


    public void setIdProdutoAntigoAgrolatina(Integer idProdutoAntigoAgrolatina) {
        this.idProdutoAntigoAgrolatina = idProdutoAntigoAgrolatina;
    }


    public Integer getIdProdutoAntigoAgrolatina() {
        return idProdutoAntigoAgrolatina;
    }


    public String getInvoice() {
        return invoice;
    }


    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }


    public String getFormaPagamento() {
        return formaPagamento;
    }


    public void setFormaPagamento(String formaPagamento) {
        this.formaPagamento = formaPagamento;
    }


    public Double getCotacao() {
        return cotacao;
    }


    public void setCotacao(Double cotacao) {
        this.cotacao = cotacao;
    }


    public Double getVlTotalItem() {
        return vlTotalItem;
    }


    public void setVlTotalItem(Double vlTotalItem) {
        this.vlTotalItem = vlTotalItem;
    }


}
