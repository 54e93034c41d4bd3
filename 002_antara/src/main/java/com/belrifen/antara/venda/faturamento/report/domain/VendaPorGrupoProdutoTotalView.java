/*
 * Accumulates sales report totals for one unit of measure and derives net, net-plus-expenses and
 * per-unit values from them on demand. The static grouping method keeps one total per unit key in
 * a map supplied by the caller. It creates the total from the first item seen under a key and then
 * sums every item into it, so item order only decides which item's unit codes the total carries.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.HashMap;

public class VendaPorGrupoProdutoTotalView implements Serializable {
    private Double qtTotalItem;
    private String cdUnidadeMedida;
    private Double qtTotalGerencial;
    private String cdUnidadeMedidaGer;
    private Double vlTotalFaturado;
    private Double vlTotalDespesas;
    private Double vlTotalImposto;
    private Double vlTotalLiquido;

    /**
     * Copies only the two unit codes from the item; the numeric totals stay null until sumValues
     * adds the first item's amounts.
     */
    public VendaPorGrupoProdutoTotalView(VendaPorGrupoProdutoItemView itemView){
        this.cdUnidadeMedida = itemView.getCdUnidadeMedida();
        this.cdUnidadeMedidaGer = itemView.getCdUnidadeMedidaGer();
    }


    public VendaPorGrupoProdutoTotalView() {
    }


    public Double getQtTotalItem() {
        return qtTotalItem;
    }

    public void setQtTotalItem(Double qtTotalItem) {
        this.qtTotalItem = qtTotalItem;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQtTotalGerencial() {
        return qtTotalGerencial;
    }

    public void setQtTotalGerencial(Double qtTotalGerencial) {
        this.qtTotalGerencial = qtTotalGerencial;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public Double getVlTotalFaturado() {
        return vlTotalFaturado;
    }

    public void setVlTotalFaturado(Double vlTotalFaturado) {
        this.vlTotalFaturado = vlTotalFaturado;
    }

    public Double getVlTotalDespesas() {
        return vlTotalDespesas;
    }

    public void setVlTotalDespesas(Double vlTotalDespesas) {
        this.vlTotalDespesas = vlTotalDespesas;
    }

    public Double getVlTotalImposto() {
        return vlTotalImposto;
    }

    public void setVlTotalImposto(Double vlTotalImposto) {
        this.vlTotalImposto = vlTotalImposto;
    }

    public Double getVlTotalLiquido() {
        return vlTotalLiquido;
    }

    public void setVlTotalLiquido(Double vlTotalLiquido) {
        this.vlTotalLiquido = vlTotalLiquido;
    }

    /**
     * Divides net plus expenses by the summed item quantity, e.g. net 90 and expenses 10 over
     * quantity 4 gives 100 / 4 = 25.
     */
    public Double getVlUnitario(){
        return DecimalUtil.dividir(getVlLiquidoComDespesas(), getQtTotalItem(), 2);
    }

    public  Double getVlLiquidoComDespesas(){
        return DecimalUtil.somar(getVlTotalLiquido(), getVlTotalDespesas(), 2);
    }

    /**
     * Computed as invoiced plus expenses minus tax, not read from the summed net field: invoiced
     * 100, expenses 10 and tax 15 give 95, which can differ from getVlTotalLiquido.
     */
    public  Double getVlLiquido(){
       return DecimalUtil.subtrair(DecimalUtil.somar(getVlTotalFaturado(), getVlTotalDespesas(), 2), getVlTotalImposto(), 2);
    }

    /**
     * Adds the item's six values to the matching totals without comparing units, so putting items
     * under the right unit key is left to the caller.
     */
    public void sumValues(VendaPorGrupoProdutoItemView itemView){
        qtTotalItem = DecimalUtil.somar(getQtTotalItem(), itemView.getQtItem(), 2);
        vlTotalFaturado = DecimalUtil.somar(getVlTotalFaturado(), itemView.getVlFaturado(), 2);
        vlTotalDespesas = DecimalUtil.somar(getVlTotalDespesas(), itemView.getVlDespesas(), 2);
        vlTotalImposto = DecimalUtil.somar(getVlTotalImposto(), itemView.getVlImposto(), 2);
        qtTotalGerencial = DecimalUtil.somar(getQtTotalGerencial(), itemView.getQtGerencial(), 2);
        vlTotalLiquido = DecimalUtil.somar(getVlTotalLiquido(), itemView.getVlLiquido(), 2);
    }

    /**
     * The unme key picks the group and may be either the item's ordinary or its managerial unit; a
     * second item with an existing key is summed into that total instead of creating another.
     */
    public static void agrupaTotaisPorUnidadeMedida(HashMap<String, VendaPorGrupoProdutoTotalView> totaisMap, VendaPorGrupoProdutoItemView itemView, String unme){
        if(! totaisMap.containsKey(unme)) {
            VendaPorGrupoProdutoTotalView vendaPorGrupoProdutoTotal = new VendaPorGrupoProdutoTotalView(itemView);
            totaisMap.put(unme, vendaPorGrupoProdutoTotal);
        }

        // Read back after the optional put, so the item that created the total is summed into it
        // as well.
        VendaPorGrupoProdutoTotalView totalView = totaisMap.get(unme);
        totalView.sumValues(itemView);
    }

}
