/*
 * Carries one flat row pairing an item of a NotaCliente with a second group of fields suffixed
 * ItemNotaFornecedor. The row is plain fields behind accessors, with no validation, no change
 * events and no check that the two groups agree. All numbers use wrapper types, so any of them may
 * be null until set. The two formatted getters are the only computed values, and each joins a
 * product code and name for display.
 */
package com.belrifen.antara.venda.pedido.report;

import java.io.Serializable;

public class VinculoItemPedidoNotaRomaneioSubNotaView implements Serializable {
    
    /**
     * First group, the NotaCliente side: the note number, the item sequence and idItemNotaCliente
     * identify the item, and idItemPedido is a further key stored beside them.
     */
    private Integer nrNotaCliente;
    private Integer sqItem;
    private Double vlItem;
    /**
     * Quantity in the principal unit, paired with cdUnidadeMedida and idUnidadeMedida. qtGerencial
     * is the same kind of pair for the Ger unit. Nothing here converts one into the other, so both
     * stay exactly as they were set.
     */
    private Double qtPrincipal;
    private String cdUnidadeMedida;
    private Integer idUnidadeMedida;
    private Double qtGerencial;
    private String cdUnidadeMedidaGer;
    private Integer idUnidadeMedidaGer;
    private String cdProduto;
    private String nmProduto;
    private Integer idItemPedido;
    /**
     * A number separate from nrNotaCliente; both are stored as given, with no check tying them
     * together.
     */
    private Integer nrControleNota;
    private Integer idItemNotaCliente;
    /**
     * Second group: its note number is a String, unlike the Integer nrNotaCliente, so leading
     * zeros or letters are kept as given. This group carries unit codes but no unit ids, and
     * idItemNotaFornecedor is its key.
     */
    private String nrNotaFornecedor;
    private Integer sqItemNotaFornecedor;
    private Double vlItemNotaFornecedor;
    private Double qtPrincipalItemNotaFornecedor;
    private String cdUnidadeMedidaItemNotaFornecedor;
    private String cdUnidadeMedidaGerItemNotaFornecedor;
    private Double qtGerencialItemNotaFornecedor;
    private String cdProdutoItemNotaFornecedor;
    private String nmProdutoItemNotaFornecedor;
    private Integer idItemNotaFornecedor;

    public VinculoItemPedidoNotaRomaneioSubNotaView() {
    }

    public String getNrNotaFornecedor() {
        return nrNotaFornecedor;
    }

    public void setNrNotaFornecedor(String nrNotaFornecedor) {
        this.nrNotaFornecedor = nrNotaFornecedor;
    }

    public Integer getSqItemNotaFornecedor() {
        return sqItemNotaFornecedor;
    }

    public void setSqItemNotaFornecedor(Integer sqItemNotaFornecedor) {
        this.sqItemNotaFornecedor = sqItemNotaFornecedor;
    }

    public Double getVlItemNotaFornecedor() {
        return vlItemNotaFornecedor;
    }

    public void setVlItemNotaFornecedor(Double vlItemNotaFornecedor) {
        this.vlItemNotaFornecedor = vlItemNotaFornecedor;
    }

    public Double getQtPrincipalItemNotaFornecedor() {
        return qtPrincipalItemNotaFornecedor;
    }

    public void setQtPrincipalItemNotaFornecedor(Double qtPrincipalItemNotaFornecedor) {
        this.qtPrincipalItemNotaFornecedor = qtPrincipalItemNotaFornecedor;
    }

    public String getCdUnidadeMedidaItemNotaFornecedor() {
        return cdUnidadeMedidaItemNotaFornecedor;
    }

    public void setCdUnidadeMedidaItemNotaFornecedor(String cdUnidadeMedidaItemNotaFornecedor) {
        this.cdUnidadeMedidaItemNotaFornecedor = cdUnidadeMedidaItemNotaFornecedor;
    }

    public Double getQtGerencialItemNotaFornecedor() {
        return qtGerencialItemNotaFornecedor;
    }

    public void setQtGerencialItemNotaFornecedor(Double qtGerencialItemNotaFornecedor) {
        this.qtGerencialItemNotaFornecedor = qtGerencialItemNotaFornecedor;
    }

    public String getCdProdutoItemNotaFornecedor() {
        return cdProdutoItemNotaFornecedor;
    }

    public void setCdProdutoItemNotaFornecedor(String cdProdutoItemNotaFornecedor) {
        this.cdProdutoItemNotaFornecedor = cdProdutoItemNotaFornecedor;
    }

    public String getNmProdutoItemNotaFornecedor() {
        return nmProdutoItemNotaFornecedor;
    }

    public void setNmProdutoItemNotaFornecedor(String nmProdutoItemNotaFornecedor) {
        this.nmProdutoItemNotaFornecedor = nmProdutoItemNotaFornecedor;
    }

    public Integer getNrNotaCliente() {
        return nrNotaCliente;
    }

    public void setNrNotaCliente(Integer nrNotaCliente) {
        this.nrNotaCliente = nrNotaCliente;
    }

    public Integer getSqItem() {
        return sqItem;
    }

    public void setSqItem(Integer sqItem) {
        this.sqItem = sqItem;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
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

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        this.idUnidadeMedida = idUnidadeMedida;
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
        this.idUnidadeMedidaGer = idUnidadeMedidaGer;
    }

    public Integer getIdUnidadeMedidaGer() {
        return idUnidadeMedidaGer;
    }

    public void setIdItemPedido(Integer idItemPedido) {
        this.idItemPedido = idItemPedido;
    }

    public Integer getIdItemPedido() {
        return idItemPedido;
    }

    public void setNrControleNota(Integer nrControleNota) {
        this.nrControleNota = nrControleNota;
    }

    public Integer getNrControleNota() {
        return nrControleNota;
    }

    /**
     * Joins code and name with a hyphen: cdProduto "10" and nmProduto "X" give "10-X". A null part
     * is written as the text "null", so "10" with no name gives "10-null".
     */
    public String getProdutoFormatted() {
        return cdProduto + "-" + nmProduto;
    }

    public void setIdItemNotaCliente(Integer idItemNotaCliente) {
        this.idItemNotaCliente = idItemNotaCliente;
    }

    public Integer getIdItemNotaCliente() {
        return idItemNotaCliente;
    }

    public void setCdUnidadeMedidaGerItemNotaFornecedor(String cdUnidadeMedidaGerItemNotaFornecedor) {
        this.cdUnidadeMedidaGerItemNotaFornecedor = cdUnidadeMedidaGerItemNotaFornecedor;
    }

    public String getCdUnidadeMedidaGerItemNotaFornecedor() {
        return cdUnidadeMedidaGerItemNotaFornecedor;
    }

    public void setIdItemNotaFornecedor(Integer idItemNotaFornecedor) {
        this.idItemNotaFornecedor = idItemNotaFornecedor;
    }

    public Integer getIdItemNotaFornecedor() {
        return idItemNotaFornecedor;
    }

    /**
     * Same join, but read only from the ItemNotaFornecedor fields, so on the same row it can
     * differ from getProdutoFormatted.
     */
    public String getProdutoItemNotaFornecedorFormatted() {
        return cdProdutoItemNotaFornecedor + "-" + nmProdutoItemNotaFornecedor;
    }
}
