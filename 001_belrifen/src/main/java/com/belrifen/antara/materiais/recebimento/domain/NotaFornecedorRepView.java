/*
 * Report row holding a note's type, identifiers, issuer name and economic index, together with one
 * item's date, text, two quantities with their unit codes, a VAT percentage, and money values in
 * two series: the Indexador values and the IndiceNota values. Most members are plain accessors.
 * The two item totals are derived lazily. getVlItemIndexador and getVlItemIndiceNota return a
 * stored total when one was set. Otherwise they multiply the matching unit price by qtItem, cache
 * the product in the field and return it. A later change to the price or quantity therefore leaves
 * a cached total as it was until its setter is called.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class NotaFornecedorRepView implements Serializable {
    private Integer idNotaFornecedor;
    private Integer idTipoNota;
    private String nmTipoNota;
    private String nrNotaFiscalFornecedor;
    private String nrSerieFornecedor;
    private String nmIndiceEconomico;
    private String nmRazaoSocial;
    private String cdProduto;
    private LocalDate dtItem;
    private String txItem;
    private Double qtItem;
    /**
     * Second quantity, paired with cdUnidadeMedidaGerencial. No calculation in this class uses it;
     * the lazy totals use qtItem only.
     */
    private Double qtItemGerencial;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGerencial;
    /**
     * Stored as given. No method here derives vlVatIndiceNota from it.
     */
    private Double peVat;
    /**
     * Note-level amount in the Indexador series, set directly and never computed from item values.
     */
    private Double vlNotaIndexador;
    private Double vlPrecoUnitarioIndexador;
    /**
     * A null value means "not yet known"; getVlItemIndexador then fills it from the unit price
     * times qtItem.
     */
    private Double vlItemIndexador;
    private Double vlNotaIndiceNota;
    private Double vlPrecoUnitarioIndiceNota;
    /**
     * Null until set or first read; getVlItemIndiceNota computes it from vlPrecoUnitarioIndiceNota
     * times qtItem.
     */
    private Double vlItemIndiceNota;
    private Double vlFreteIndiceNota;
    private Double vlVatIndiceNota;

    public String getNrNotaFiscalFornecedor() {
        return nrNotaFiscalFornecedor;
    }

    public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
        this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
    }

    public String getNrSerieFornecedor() {
        return nrSerieFornecedor;
    }

    public void setNrSerieFornecedor(String nrSerieFornecedor) {
        this.nrSerieFornecedor = nrSerieFornecedor;
    }

    public LocalDate getDtItem() {
        return dtItem;
    }

    public void setDtItem(LocalDate dtItem) {
        this.dtItem = dtItem;
    }

    public String getNmRazaoSocial() {
        return nmRazaoSocial;
    }

    public void setNmRazaoSocial(String nmRazaoSocial) {
        this.nmRazaoSocial = nmRazaoSocial;
    }

    public Double getVlNotaIndexador() {
        return vlNotaIndexador;
    }

    public void setVlNotaIndexador(Double vlNotaIndexador) {
        this.vlNotaIndexador = vlNotaIndexador;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getTxItem() {
        return txItem;
    }

    public void setTxItem(String txItem) {
        this.txItem = txItem;
    }

    public Integer getIdNotaFornecedor() {
        return idNotaFornecedor;
    }

    public void setIdNotaFornecedor(Integer idNotaFornecedor) {
        this.idNotaFornecedor = idNotaFornecedor;
    }

    public Double getQtItem() {
        return qtItem;
    }

    public void setQtItem(Double qtItem) {
        this.qtItem = qtItem;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQtItemGerencial() {
        return qtItemGerencial;
    }

    public void setQtItemGerencial(Double qtItemGerencial) {
        this.qtItemGerencial = qtItemGerencial;
    }

    public String getCdUnidadeMedidaGerencial() {
        return cdUnidadeMedidaGerencial;
    }

    public void setCdUnidadeMedidaGerencial(String cdUnidadeMedidaGerencial) {
        this.cdUnidadeMedidaGerencial = cdUnidadeMedidaGerencial;
    }

    public Double getVlPrecoUnitarioIndexador() {
        return vlPrecoUnitarioIndexador;
    }

    public void setVlPrecoUnitarioIndexador(Double vlPrecoUnitarioIndexador) {
        this.vlPrecoUnitarioIndexador = vlPrecoUnitarioIndexador;
    }

    public Integer getIdTipoNota() {
        return idTipoNota;
    }

    public void setIdTipoNota(Integer idTipoNota) {
        this.idTipoNota = idTipoNota;
    }

    public String getNmTipoNota() {
        return nmTipoNota;
    }

    public void setNmTipoNota(String nmTipoNota) {
        this.nmTipoNota = nmTipoNota;
    }

    public String getNmIndiceEconomico() {
        return nmIndiceEconomico;
    }

    public void setNmIndiceEconomico(String nmIndiceEconomico) {
        this.nmIndiceEconomico = nmIndiceEconomico;
    }

    public Double getVlNotaIndiceNota() {
        return vlNotaIndiceNota;
    }

    public void setVlNotaIndiceNota(Double vlNotaIndiceNota) {
        this.vlNotaIndiceNota = vlNotaIndiceNota;
    }

    public Double getVlPrecoUnitarioIndiceNota() {
        return vlPrecoUnitarioIndiceNota;
    }

    public void setVlPrecoUnitarioIndiceNota(Double vlPrecoUnitarioIndiceNota) {
        this.vlPrecoUnitarioIndiceNota = vlPrecoUnitarioIndiceNota;
    }

    /**
     * A value that was already set or computed wins. Otherwise, for example, price 12.5 and
     * quantity 4.0 give 50.0. Auto-unboxing throws NullPointerException if
     * vlPrecoUnitarioIndexador or qtItem is null at that point.
     */
    public Double getVlItemIndexador() {
        if (this.vlItemIndexador != null) {
            return this.vlItemIndexador;
        } else {
            // The assignment expression stores the product and returns it in one step, so the next
            // call takes the cached branch.
            return this.vlItemIndexador = vlPrecoUnitarioIndexador * qtItem;
        }
    }

    /**
     * Passing null here makes the next getter call recompute from the current price and quantity.
     */
    public void setVlItemIndexador(Double vlItemIndexador) {
        this.vlItemIndexador = vlItemIndexador;
    }

    /**
     * Same lazy rule as getVlItemIndexador, using the IndiceNota unit price: 3.0 times quantity
     * 10.0 is cached and returned as 30.0. A null price or quantity throws NullPointerException on
     * unboxing.
     */
    public Double getVlItemIndiceNota() {
        if (this.vlItemIndiceNota != null) {
            return this.vlItemIndiceNota;
        } else {
            return this.vlItemIndiceNota = vlPrecoUnitarioIndiceNota * qtItem;
        }
    }

    /**
     * Passing null clears the cached total so the getter recomputes it.
     */
    public void setVlItemIndiceNota(Double vlItemIndiceNota) {
        this.vlItemIndiceNota = vlItemIndiceNota;
    }

    public Double getVlFreteIndiceNota() {
        return vlFreteIndiceNota;
    }

    public void setVlFreteIndiceNota(Double vlFreteIndiceNota) {
        this.vlFreteIndiceNota = vlFreteIndiceNota;
    }

    public Double getPeVat() {
        return peVat;
    }

    public void setPeVat(Double peVat) {
        this.peVat = peVat;
    }

    public Double getVlVatIndiceNota() {
        return vlVatIndiceNota;
    }

    public void setVlVatIndiceNota(Double vlVatIndiceNota) {
        this.vlVatIndiceNota = vlVatIndiceNota;
    }
}
