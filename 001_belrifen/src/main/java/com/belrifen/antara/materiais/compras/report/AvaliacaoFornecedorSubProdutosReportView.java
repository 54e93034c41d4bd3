/*
 * Holds one by-product line with a principal and a managerial quantity, each with its unit, and
 * derives the average managerial amount per principal unit and the total at a predetermined unit
 * value. AvaliacaoFornecedorReportView merges these lines by cdProduto, adding up both quantities.
 * It also sets vlPercentual as this line's fraction of the managerial total.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class AvaliacaoFornecedorSubProdutosReportView implements Serializable {

    /**
     * Merge key in AvaliacaoFornecedorReportView.addSubProduto.
     */
    private String cdProduto;
    private String nmProduto;
    private Double qtPrincipal;
    private Double qtGerencial;
    private String cdUnidadePrincipal;
    private String cdUnidadeGerencial;
    private Double vlPreDeterminadoUnitario;
    /**
     * Fraction of the row's by-product managerial total (for example 0.25), set by
     * updatePercentuaisSubProdutos.
     */
    private Double vlPercentual;

    public String getCdProduto() {return cdProduto;}

    public void setCdProduto(String cdProduto) {this.cdProduto = cdProduto;}

    public String getNmProduto() {return nmProduto;}

    public void setNmProduto(String nmProduto) {this.nmProduto = nmProduto;}

    public Double getQtPrincipal() {return qtPrincipal;}

    public void setQtPrincipal(Double qtPrincipal) {this.qtPrincipal = qtPrincipal;}

    public Double getQtGerencial() {return qtGerencial;}

    public void setQtGerencial(Double qtGerencial) {this.qtGerencial = qtGerencial;}

    /**
     * Managerial quantity per principal unit, for example 60 over 4 gives 15. Returns null when
     * either quantity is null or the principal is not positive.
     */
    public Double getQtMedia() {
        return this.getQtPrincipal() != null && this.getQtGerencial() != null && this.getQtPrincipal() > 0.0 ?
                DecimalUtil.dividir(this.getQtGerencial(), this.getQtPrincipal(), 2) : null;
    }

    public String getCdUnidadePrincipal() {return cdUnidadePrincipal;}

    public void setCdUnidadePrincipal(String cdUnidadePrincipal) {this.cdUnidadePrincipal = cdUnidadePrincipal;}

    public String getCdUnidadeGerencial() {return cdUnidadeGerencial;}

    public void setCdUnidadeGerencial(String cdUnidadeGerencial) {this.cdUnidadeGerencial = cdUnidadeGerencial;}

    public Double getVlPreDeterminadoUnitario() {return vlPreDeterminadoUnitario;}

    public void setVlPreDeterminadoUnitario(Double vlPreDeterminadoUnitario) {this.vlPreDeterminadoUnitario = vlPreDeterminadoUnitario;}

    /**
     * Managerial quantity times unit value, for example 15 × 2.5 = 37.5; returns null when either
     * is missing, and the row's sum then counts it as zero.
     */
    public Double getVlPreDeterminadoTotal() {
        return this.getQtGerencial() != null && this.getVlPreDeterminadoUnitario() != null ?
                DecimalUtil.multiplicar(this.getQtGerencial(), this.getVlPreDeterminadoUnitario(), 2) : null;
    }

    public Double getVlPercentual() {return vlPercentual;}

    public void setVlPercentual(Double vlPercentual) {this.vlPercentual = vlPercentual;}

}
