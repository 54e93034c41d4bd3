/*
 * Holds one serializable record of numeric figures keyed by issue date, a person code with its
 * razão social name and a characteristic detail code and name, plus quantities, values, unit
 * codes, an ordering number and a period type with start and end dates. Every field is reached
 * only through a plain getter and setter pair that stores or returns the reference as is. There is
 * no derived value, no validation and no required call order.
 */
package com.belrifen.antara.venda.faturamento.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class VendaLiquidaReportViewer implements Serializable {

    /**
     * dtEmissao stays null until set; nothing here derives it from the period dates.
     */
    private LocalDate dtEmissao;
    private Integer cdPessoa;
    private String nmRazaoSocial;
    private String cdDetalheCaracteristica;
    private String nmDetalheCaracteristica;
    /**
     * qtItem through qtItemDevLD start at 0.00, so a row built field by field still reads zero for
     * any quantity or value its source never filled; only a setter called with null puts null
     * back.
     */
    private Double qtItem = 0.00;
    private Double qtItemGer = 0.00;
    private Double qtItemD2 = 0.00;
    private Double qtItemLD = 0.00;
    private Double vlItem = 0.00;
    private Double vlUnitario = 0.00;
    private Double qtItemDev = 0.00;
    private Double qtItemGerDev = 0.00;
    private Double vlItemDev = 0.00;
    private Double qtItemDevD2 = 0.00;
    private Double qtItemDevLD = 0.00;
    /**
     * ordenacao, the period fields and the unit codes have no initializer and stay null until set.
     */
    private Integer ordenacao;
    private String tipoPeriodo;
    private LocalDate dtPeriodoInicial;
    private LocalDate dtPeriodoFinal;
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;
    /**
     * qtTotalD2 and peIva, unlike the quantity fields above, start null; code unboxing either into
     * a double before its setter runs gets a NullPointerException.
     */
    private Double qtTotalD2;
    private Double peIva;
    private String cdUnidadeMedidaDev;
    private String cdUnidadeMedidaGerDev;

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa) {
        this.cdPessoa = cdPessoa;
    }

    public String getNmRazaoSocial() {
        return nmRazaoSocial;
    }

    public void setNmRazaoSocial(String nmRazaoSocial) {
        this.nmRazaoSocial = nmRazaoSocial;
    }

    public String getCdDetalheCaracteristica() {
        return cdDetalheCaracteristica;
    }

    public void setCdDetalheCaracteristica(String cdDetalheCaracteristica) {
        this.cdDetalheCaracteristica = cdDetalheCaracteristica;
    }

    public String getNmDetalheCaracteristica() {
        return nmDetalheCaracteristica;
    }

    public void setNmDetalheCaracteristica(String nmDetalheCaracteristica) {
        this.nmDetalheCaracteristica = nmDetalheCaracteristica;
    }

    /**
     * Returns the boxed Double itself, so a caller summing rows unboxes it. That works for an
     * unset field, which holds 0.00, but throws for one explicitly set to null.
     */
    public Double getQtItem() {
        return qtItem;
    }

    public void setQtItem(Double qtItem) {
        this.qtItem = qtItem;
    }

    public Double getQtItemD2() {
        return qtItemD2;
    }

    public void setQtItemD2(Double qtItemD2) {
        this.qtItemD2 = qtItemD2;
    }

    public Double getQtItemLD() {
        return qtItemLD;
    }

    public void setQtItemLD(Double qtItemLD) {
        this.qtItemLD = qtItemLD;
    }

    public Double getVlItem() {
        return vlItem;
    }

    public void setVlItem(Double vlItem) {
        this.vlItem = vlItem;
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

    public Double getQtItemDev() {
        return qtItemDev;
    }

    public void setQtItemDev(Double qtItemDev) {
        this.qtItemDev = qtItemDev;
    }

    public Double getVlItemDev() {
        return vlItemDev;
    }

    public void setVlItemDev(Double vlItemDev) {
        this.vlItemDev = vlItemDev;
    }

    public Double getQtItemDevD2() {
        return qtItemDevD2;
    }

    public void setQtItemDevD2(Double qtItemDevD2) {
        this.qtItemDevD2 = qtItemDevD2;
    }

    public Double getQtItemDevLD() {
        return qtItemDevLD;
    }

    public void setQtItemDevLD(Double qtItemDevLD) {
        this.qtItemDevLD = qtItemDevLD;
    }

    public Integer getOrdenacao() {
        return ordenacao;
    }

    public void setOrdenacao(Integer ordenacao) {
        this.ordenacao = ordenacao;
    }

    public LocalDate getDtPeriodoInicial() {
        return dtPeriodoInicial;
    }

    public void setDtPeriodoInicial(LocalDate dtPeriodoInicial) {
        this.dtPeriodoInicial = dtPeriodoInicial;
    }

    public LocalDate getDtPeriodoFinal() {
        return dtPeriodoFinal;
    }

    public void setDtPeriodoFinal(LocalDate dtPeriodoFinal) {
        this.dtPeriodoFinal = dtPeriodoFinal;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    /**
     * May return null when setQtTotalD2 was never called, unlike getQtItemD2, whose field defaults
     * to 0.00.
     */
    public Double getQtTotalD2() {
        return qtTotalD2;
    }

    public void setQtTotalD2(Double qtTotalD2) {
        this.qtTotalD2 = qtTotalD2;
    }

    /**
     * Returns null until setPeIva is called, since peIva has no default.
     */
    public Double getPeIva() {
        return peIva;
    }

    public void setPeIva(Double peIva) {
        this.peIva = peIva;
    }

    public String getCdUnidadeMedidaDev() {
        return cdUnidadeMedidaDev;
    }

    public void setCdUnidadeMedidaDev(String cdUnidadeMedidaDev) {
        this.cdUnidadeMedidaDev = cdUnidadeMedidaDev;
    }

    public String getTipoPeriodo() {
        return tipoPeriodo;
    }

    public void setTipoPeriodo(String tipoPeriodo) {
        this.tipoPeriodo = tipoPeriodo;
    }

    /**
     * The Ger and GerDev accessors are declared setter first; declaration order has no effect, and
     * they store and return the reference like the rest.
     */
    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGerDev(String cdUnidadeMedidaGerDev) {
        this.cdUnidadeMedidaGerDev = cdUnidadeMedidaGerDev;
    }

    public String getCdUnidadeMedidaGerDev() {
        return cdUnidadeMedidaGerDev;
    }

    /**
     * qtItemGerDev starts at 0.00, so this setter is only needed when the row carries a figure for
     * it.
     */
    public void setQtItemGerDev(Double qtItemGerDev) {
        this.qtItemGerDev = qtItemGerDev;
    }

    public Double getQtItemGerDev() {
        return qtItemGerDev;
    }

    public void setQtItemGer(Double qtItemGer) {
        this.qtItemGer = qtItemGer;
    }

    public Double getQtItemGer() {
        return qtItemGer;
    }
}
