/*
 * Row object for a summarised report keyed by nmComprador. Setters receive summed quantities and
 * amounts, and the derived getters compute ratios, unit prices and a net value from them through
 * DecimalUtil, always passing 2 as the precision argument. Nothing is cached, so each derived
 * getter recomputes from the current sums.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class ResumoComparativoNotaFiscalExpedienteReportView implements Serializable {
    
    private String nmComprador;
    
    private Double sumLoteQtPrincipal;
    private Double sumLoteQtGerencial;
    
    private Double sumNfQtPrincipal;
    private Double sumNfQtGerencial;
    
    private Double sumVlTotal;
    private Double sumVlFrete;
    
    private Double sumVlIcms;
    private Double sumVlPis;
    private Double sumVlCofins;
    
    
    public String getNmComprador() {
        return nmComprador;
    }
    
    public void setNmComprador(String nmComprador) {
        this.nmComprador = nmComprador;
    }
    
    public Double getSumLoteQtPrincipal() {
        return sumLoteQtPrincipal;
    }
    
    public void setSumLoteQtPrincipal(Double sumLoteQtPrincipal) {
        this.sumLoteQtPrincipal = sumLoteQtPrincipal;
    }
    
    public Double getSumLoteQtGerencial() {
        return sumLoteQtGerencial;
    }
    
    public void setSumLoteQtGerencial(Double sumLoteQtGerencial) {
        this.sumLoteQtGerencial = sumLoteQtGerencial;
    }
    
    public Double getSumNfQtPrincipal() {
        return sumNfQtPrincipal;
    }
    
    public void setSumNfQtPrincipal(Double sumNfQtPrincipal) {
        this.sumNfQtPrincipal = sumNfQtPrincipal;
    }
    
    public Double getSumNfQtGerencial() {
        return sumNfQtGerencial;
    }
    
    public void setSumNfQtGerencial(Double sumNfQtGerencial) {
        this.sumNfQtGerencial = sumNfQtGerencial;
    }
    
    public Double getSumVlTotal() {
        return sumVlTotal;
    }
    
    public void setSumVlTotal(Double sumVlTotal) {
        this.sumVlTotal = sumVlTotal;
    }
    
    public Double getSumVlFrete() {
        return sumVlFrete;
    }
    
    public void setSumVlFrete(Double sumVlFrete) {
        this.sumVlFrete = sumVlFrete;
    }
    
    public Double getSumVlIcms() {
        return sumVlIcms;
    }
    
    public void setSumVlIcms(Double sumVlIcms) {
        this.sumVlIcms = sumVlIcms;
    }
    
    public Double getSumVlPis() {
        return sumVlPis;
    }
    
    public void setSumVlPis(Double sumVlPis) {
        this.sumVlPis = sumVlPis;
    }
    
    public Double getSumVlCofins() {
        return sumVlCofins;
    }
    
    public void setSumVlCofins(Double sumVlCofins) {
        this.sumVlCofins = sumVlCofins;
    }
    
    /**
     * Ratio over the lote sums; getMediaNF does the same over the nota fiscal sums, and both
     * delegate to getMedia.
     */
    public Double getMediaLote() {
        return getMedia( getSumLoteQtPrincipal(), getSumLoteQtGerencial() );
    }
    
    public Double getMediaNF() {
        return getMedia( getSumNfQtPrincipal(), getSumNfQtGerencial() );
    }
    
    /**
     * Divides qtGerencial by qtPrincipal. If either value is null, or the principal's integer part
     * is zero, it returns 0 instead of dividing.
     */
    public Double getMedia(Double qtPrincipal, Double qtGerencial) {
        if( qtGerencial == null || qtPrincipal == null ) return 0D;
        // intValue truncates, so a principal of 0.5 or -0.9 counts as zero and yields 0. A
        // principal of 100 with gerencial 150 passes this check and calls dividir(150, 100, 2).
        if( qtPrincipal.intValue() == 0 ) return 0D;
        
        return DecimalUtil.dividir( qtGerencial, qtPrincipal, 2);
    }
    
    public Double getPrecoUnitarioPrincipal() {
        Double quantidade = getSumLoteQtPrincipal();
        return getPrecoUnitario( quantidade );
    }
    
    public Double getPrecoUnitarioGerencial() {
        Double quantidade = getSumLoteQtGerencial();
        return getPrecoUnitario( quantidade );
    }
    
    /**
     * Both unit-price getters divide the same sumVlTotal; only the divisor differs, being the lote
     * principal or the lote gerencial quantity. A null quantity, or one such as 0.4 whose integer
     * part is 0, returns 0.
     */
    public Double getPrecoUnitario(Double quantidade) {
        if( quantidade == null || quantidade.intValue() == 0 ) return 0D;
        
        return DecimalUtil.dividir( getSumVlTotal(), quantidade, 2 );
    }
    
    /**
     * Groups sumVlFrete with sumVlTotal, then sumVlIcms, sumVlPis and sumVlCofins, each through
     * somar. It then passes the two groups to subtrair with valor first, so the tax group is taken
     * from the freight-plus-total group, all at precision 2.
     */
    public Double getSumVlLiquido() {
        Double valor = DecimalUtil.somar(2, new Number[] { getSumVlFrete(), getSumVlTotal() } );
        Double impostos = DecimalUtil.somar(2, getSumVlIcms(), getSumVlPis(), getSumVlCofins() );
        return DecimalUtil.subtrair(2, new Number[] { valor, impostos });
    }
}
