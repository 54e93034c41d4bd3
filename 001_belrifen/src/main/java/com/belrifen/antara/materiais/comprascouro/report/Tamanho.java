/*
 * Holds the quantities recorded for one size of one product within a lote expediente. It is a
 * serializable bean with plain getters and setters and no logic. Both quantities are Double
 * wrappers, so they stay null until set.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import java.io.Serializable;

/**
 * Entidade que representa um tamanho recebido em um lote expediente.
 * 
 */
public class Tamanho implements Serializable {

   
   /**
    * Linked product-size object, kept alongside the separate code fields cdProduto and cdTamanho.
    * Nothing here keeps the object and the codes in step.
    */
   private ProdutoTamanho produtoTamanho;
    /**
     * Identifier of the lote expediente this size belongs to; null until set.
     */
    private Integer idLoteExpediente;
    private String cdProduto;
    private String cdTamanho;
    
    /**
     * quantidade principal.
     */
    private Double qtPrincipal;
    
    /**
     * quantidade gerencial.
     */
    private Double qtGerencial;
    
    public Tamanho() {
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }



    public Integer getIdLoteExpediente() {
        return idLoteExpediente;
    }

    public void setIdLoteExpediente(Integer idLoteExpediente) {
        this.idLoteExpediente = idLoteExpediente;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public ProdutoTamanho getProdutoTamanho() {
        return produtoTamanho;
    }

    public void setProdutoTamanho(ProdutoTamanho produtoTamanho) {
        this.produtoTamanho = produtoTamanho;
    }

    public String getCdTamanho() {
        return cdTamanho;
    }

    public void setCdTamanho(String cdTamanho) {
        this.cdTamanho = cdTamanho;
    }
    
    
    
}
