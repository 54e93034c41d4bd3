/*
 * Holds one client note's share of an export invoice, used as a totals row such as the entries of
 * DespesaInvoiceView.totalizadores. It carries the note's gross weight and item value next to the
 * invoice-wide totals, and from these derives the note's percentage of the invoice by weight or by
 * value. Quantities are kept both in the item's unit and in a converted unit, and planned and
 * realized amounts are kept as totals and per unit, all set from outside.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class NotaInvoiceDespesasView implements Serializable {


    private Integer idInvoice;
    private Integer nrInvoice;
    private LocalDate dtEmissaoInvoice;
    private Integer idNotaCliente;
    private Double qtItem;
    private UnidadeMedida qtItemUnidadeMedida;
    private Double qtItemUnidadeConvertida;
    private UnidadeMedida qtItemUnidadeMedidaConvertida;
    /**
     * Gross weight of this note in kg; read together with pesoBrutoEmKgTotal to form the weight
     * share.
     */
    private Double pesoBruroEmKg;
    private Double vlItemNota;
    private Double pesoBrutoEmKgTotal;
    private Double vlItemNotaTotal;
    private Double vlTotalPrevisto;
    private Double vlTotalRealizado;
    private Double vlPrevistoUnitario;
    private Double vlRealizadoUnitario;

    /**
     * Returns the name of the converted unit. qtItemUnidadeMedidaConvertida must be set first,
     * because its getter result is dereferenced directly.
     */
    public String getCdUnidadeMedidaConvertida() {
        return getQtItemUnidadeMedidaConvertida().getNmUnidadeMedida();
    }

    public Double getVlPrevistoUnitario() {
        return vlPrevistoUnitario;
    }

    public Double getVlRealizadoUnitario() {
        return vlRealizadoUnitario;
    }

    public void setVlPrevistoUnitario(Double vlPrevistoUnitario) {
        this.vlPrevistoUnitario = vlPrevistoUnitario;
    }

    public void setVlRealizadoUnitario(Double vlRealizadoUnitario) {
        this.vlRealizadoUnitario = vlRealizadoUnitario;
    }

    /**
     * Computes pesoBruroEmKg * 100 / pesoBrutoEmKgTotal, so 250 kg of a 1000 kg invoice gives
     * 25.0. When the total is null or zero it returns 100, treating the note as the whole invoice
     * and avoiding a division by zero. When the total is set, the note's own weight must be
     * non-null.
     */
    public Double getPeParticaoNotaNaInvoicePorPesoBruto(){
        if ( null != getPesoBrutoEmKgTotal() && getPesoBrutoEmKgTotal() != 0) {
            Double pe = (getPesoBruroEmKg() * 100) / getPesoBrutoEmKgTotal();
            return pe;
        }
        return 100D;
    }

    /**
     * Follows the same rule as the weight share but uses item values: 300 of a 1200 total gives
     * 25.0, and a null or zero total gives 100.
     */
    public Double getPeParticaoNotaNaInvoicePorValorItens(){
        if ( null != getVlItemNotaTotal() && getVlItemNotaTotal() != 0) {
            Double pe = (getVlItemNota() * 100) / getVlItemNotaTotal();
            return pe;
        }
        return 100D;
    }

    /**
     * Uses the same number/MMyy format as DespesaInvoiceView.getNrInvoiceExibicao, returning an
     * empty string when either part is null.
     */
    public String getNrInvoiceExibicao() {
        if ( getNrInvoice()!= null && getDtEmissaoInvoice() != null) {
            return getNrInvoice().toString() + "/" + getDtEmissaoInvoice().toString("MMyy");
        }
        return "";
    }

    public Double getPesoBrutoEmKgTotal() {
        return pesoBrutoEmKgTotal;
    }

    public Double getVlItemNotaTotal() {
        return vlItemNotaTotal;
    }

    public void setVlItemNotaTotal(Double vlItemNotaTotal) {
        this.vlItemNotaTotal = vlItemNotaTotal;
    }

    public void setPesoBrutoEmKgTotal(Double pesoBrutoEmKgTotal) {
        this.pesoBrutoEmKgTotal = pesoBrutoEmKgTotal;
    }

    public UnidadeMedida getQtItemUnidadeMedida() {
        return qtItemUnidadeMedida;
    }

    public UnidadeMedida getQtItemUnidadeMedidaConvertida() {
        return qtItemUnidadeMedidaConvertida;
    }

    public void setQtItemUnidadeMedida(UnidadeMedida qtItemUnidadeMedida) {
        this.qtItemUnidadeMedida = qtItemUnidadeMedida;
    }

    public void setQtItemUnidadeMedidaConvertida(UnidadeMedida qtItemUnidadeMedidaConvertida) {
        this.qtItemUnidadeMedidaConvertida = qtItemUnidadeMedidaConvertida;
    }

    public Double getQtItemUnidadeConvertida() {
        return qtItemUnidadeConvertida;
    }

    public void setQtItemUnidadeConvertida(Double qtItemUnidadeConvertida) {
        this.qtItemUnidadeConvertida = qtItemUnidadeConvertida;
    }

    public Double getVlTotalPrevisto(){
        return vlTotalPrevisto;
    }

    public void setVlTotalPrevisto(Double value){
        vlTotalPrevisto = value ;
    }

    public Double getVlTotalRealizado(){
        return vlTotalRealizado;
    }

    public void setVlTotalRealizado(Double value){
        vlTotalRealizado = value ;
    }

    public Integer getIdInvoice() {
        return idInvoice;
    }

    public void setIdInvoice(Integer idInvoice) {
        this.idInvoice = idInvoice;
    }

    public Integer getNrInvoice() {
        return nrInvoice;
    }

    public void setNrInvoice(Integer nrInvoice) {
        this.nrInvoice = nrInvoice;
    }

    public LocalDate getDtEmissaoInvoice() {
        return dtEmissaoInvoice;
    }

    public void setDtEmissaoInvoice(LocalDate dtEmissaoInvoice) {
        this.dtEmissaoInvoice = dtEmissaoInvoice;
    }

    public Integer getIdNotaCliente() {
        return idNotaCliente;
    }

    public void setIdNotaCliente(Integer idNotaCliente) {
        this.idNotaCliente = idNotaCliente;
    }

    public Double getQtItem() {
        return qtItem;
    }

    public void setQtItem(Double qtItem) {
        this.qtItem = qtItem;
    }

    public Double getPesoBruroEmKg() {
        return pesoBruroEmKg;
    }

    public void setPesoBruroEmKg(Double pesoBruroEmKg) {
        this.pesoBruroEmKg = pesoBruroEmKg;
    }

    public Double getVlItemNota() {
        return vlItemNota;
    }

    public void setVlItemNota(Double vlItemNota) {
        this.vlItemNota = vlItemNota;
    }
}
