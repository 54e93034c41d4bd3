/*
 * Accumulates, for one group, product and unit, the opening balance plus quantity and value totals
 * split by category: purchases and other entries on one side, consumption, sales and other exits
 * on the other. Entry, exit and closing totals are not stored but computed on each call through
 * DecimalUtil, with 3 passed for quantities and 2 for values. buildKey produces the same
 * group|product|unit format as the single movement rows, so a row's key finds the aggregate it
 * belongs to.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class DemonstrativoEstoqueTipoMovimentoAgrupado implements Serializable {

    private Integer cdGrupoProduto;

    private String nmGrupoProduto;

    private String cdProduto;

    private String nmProduto;

    private String cdUnidadeMedida;

    /**
     * Every counter starts at 0d, so a category with no movements adds in as zero; calling a
     * setter with null overrides that default.
     */
    private Double qtMovimentoCompra = 0d;

    private Double vlMovimentoCompra = 0d;

    private Double qtMovimentoOutrosEntrada = 0d;

    private Double vlMovimentoOutrosEntrada = 0d;

    private Double qtMovimentoOutrosSaida = 0d;

    private Double vlMovimentoOutrosSaida = 0d;

    private Double qtMovimentoConsumo = 0d;

    private Double vlMovimentoConsumo = 0d;

    private Double qtMovimentoVenda = 0d;

    private Double vlMovimentoVenda = 0d;

    private Double qtSaldoInicial = 0d;

    private Double vlSaldoInicial = 0d;

    public Integer getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    public void setCdGrupoProduto(Integer cdGrupoProduto) {
        this.cdGrupoProduto = cdGrupoProduto;
    }

    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
        this.nmGrupoProduto = nmGrupoProduto;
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

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQtMovimentoCompra() {
        return qtMovimentoCompra;
    }

    public void setQtMovimentoCompra(Double qtMovimentoCompra) {
        this.qtMovimentoCompra = qtMovimentoCompra;
    }

    public Double getVlMovimentoCompra() {
        return vlMovimentoCompra;
    }

    public void setVlMovimentoCompra(Double vlMovimentoCompra) {
        this.vlMovimentoCompra = vlMovimentoCompra;
    }

    public Double getQtMovimentoOutrosEntrada() {
        return qtMovimentoOutrosEntrada;
    }

    public void setQtMovimentoOutrosEntrada(Double qtMovimentoOutrosEntrada) {
        this.qtMovimentoOutrosEntrada = qtMovimentoOutrosEntrada;
    }

    public Double getVlMovimentoOutrosEntrada() {
        return vlMovimentoOutrosEntrada;
    }

    public void setVlMovimentoOutrosEntrada(Double vlMovimentoOutrosEntrada) {
        this.vlMovimentoOutrosEntrada = vlMovimentoOutrosEntrada;
    }

    public Double getQtMovimentoOutrosSaida() {
        return qtMovimentoOutrosSaida;
    }

    public void setQtMovimentoOutrosSaida(Double qtMovimentoOutrosSaida) {
        this.qtMovimentoOutrosSaida = qtMovimentoOutrosSaida;
    }

    public Double getVlMovimentoOutrosSaida() {
        return vlMovimentoOutrosSaida;
    }

    public void setVlMovimentoOutrosSaida(Double vlMovimentoOutrosSaida) {
        this.vlMovimentoOutrosSaida = vlMovimentoOutrosSaida;
    }

    public Double getQtMovimentoConsumo() {
        return qtMovimentoConsumo;
    }

    public void setQtMovimentoConsumo(Double qtMovimentoConsumo) {
        this.qtMovimentoConsumo = qtMovimentoConsumo;
    }

    public Double getVlMovimentoConsumo() {
        return vlMovimentoConsumo;
    }

    public void setVlMovimentoConsumo(Double vlMovimentoConsumo) {
        this.vlMovimentoConsumo = vlMovimentoConsumo;
    }

    public Double getQtMovimentoVenda() {
        return qtMovimentoVenda;
    }

    public void setQtMovimentoVenda(Double qtMovimentoVenda) {
        this.qtMovimentoVenda = qtMovimentoVenda;
    }

    public Double getVlMovimentoVenda() {
        return vlMovimentoVenda;
    }

    public void setVlMovimentoVenda(Double vlMovimentoVenda) {
        this.vlMovimentoVenda = vlMovimentoVenda;
    }

    public Double getQtSaldoInicial() {
        return qtSaldoInicial;
    }

    public void setQtSaldoInicial(Double qtSaldoInicial) {
        this.qtSaldoInicial = qtSaldoInicial;
    }

    public Double getVlSaldoInicial() {
        return vlSaldoInicial;
    }

    /**
     * Entries are purchases plus other entries; for example, 5 purchased and 1 other entry give 6.
     */
    public Double getQtEntradas(){
        return DecimalUtil.somar(3,qtMovimentoCompra, qtMovimentoOutrosEntrada);
    }

    public Double getVlEntradas(){
        return DecimalUtil.somar(2,vlMovimentoCompra, vlMovimentoOutrosEntrada);
    }

    /**
     * Exits add consumption, sales and other exits; for example, 3 + 2 + 0 give 5.
     */
    public Double getQtSaidas(){
        return DecimalUtil.somar(3,qtMovimentoConsumo, qtMovimentoVenda, qtMovimentoOutrosSaida);
    }

    public Double getVlSaidas(){
        return DecimalUtil.somar(2,vlMovimentoConsumo, vlMovimentoVenda, vlMovimentoOutrosSaida);
    }

    /**
     * The closing balance is opening plus entries, then minus exits: with an opening of 10 and the
     * figures above, 6 + 10 = 16 and 16 - 5 = 11. It is recomputed from the current counters on
     * every call, so it reflects any later setter.
     */
    public Double getQtSaldoFinal(){
        Double qt = DecimalUtil.somar(3,getQtEntradas(), qtSaldoInicial);
        return DecimalUtil.subtrair(3,qt, getQtSaidas());
    }

    /**
     * Same formula as the quantity balance, applied to values with 2 passed to DecimalUtil instead
     * of 3.
     */
    public Double getVlSaldoFinal(){
        Double vl = DecimalUtil.somar(2,getVlEntradas(), vlSaldoInicial);
        return DecimalUtil.subtrair(2,vl, getVlSaidas());
    }

    public void setVlSaldoInicial(Double vlSaldoInicial) {
        this.vlSaldoInicial = vlSaldoInicial;
    }

    /**
     * Must keep exactly the format of DemonstrativoEstoqueTipoMovimento.buildKey. This class has
     * no unit id, so only the unit code enters the key.
     */
    public String buildKey(){
        return  cdGrupoProduto + "|" + cdProduto + "|" + getCdUnidadeMedida();
    }
}
