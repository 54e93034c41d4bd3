package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

/**
 * Flat row of leather stock per lot. The setters that take an entity copy one or two strings from
 * it, so the row keeps no reference to the entity.
 */
public class EstoqueCouroFornecedorDTO implements Serializable {
    private String cdProduto;
    private String nmProduto;
    private String nmCor;
    private String nrContratoLote;
    private String nmOrigem;
    private Number qtQuilosLote;
    private Number qtPecasLote;
    private Number media;
    private String dtExpediente;
    private String cdFornecedor;

    public String getCdProduto() {
        return cdProduto;
    }

    /**
     * A null product is ignored, leaving cdProduto and nmProduto as they were. Otherwise both
     * fields are overwritten, even with null values read from the product.
     */
    public void setProduto(Produto produto) {
        if (produto != null) {
            this.setCdProduto(produto.getCdProduto());
            this.setNmProduto(produto.getNmProduto());
        }
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNrContratoLote() {
        return nrContratoLote;
    }

    public void setNrContratoLote(String nrContratoLote) {
        this.nrContratoLote = nrContratoLote;
    }

    public String getNmOrigem() {
        return nmOrigem;
    }

    /**
     * A null origin leaves nmOrigem unchanged. Otherwise it takes the origin's
     * getNmDetalheCaracteristica value.
     */
    public void setOrigem(DetalheCaracteristica origem) {
        if (origem != null) {
            this.setNmOrigemOrigem(origem.getNmDetalheCaracteristica());
        }
    }

    /**
     * Writes nmOrigem; setOrigem goes through here.
     */
    public void setNmOrigemOrigem(String origem) {
        nmOrigem = origem;
    }


    /**
     * @return Number return the qtQuilosLote
     */
    public Number getQtQuilosLote() {
        return qtQuilosLote;
    }

    /**
     * @param qtQuilosLote the qtQuilosLote to set
     */
    public void setQtQuilosLote(Number qtQuilosLote) {
        this.qtQuilosLote = qtQuilosLote;
    }
     /**
     * @return Number return the qtPecasLote
     */
    public Number getQtPecasLote() {
        return qtPecasLote;
    }

    /**
     * @param qtPecasLote the qtPecasLote to set
     */
    public void setQtPecasLote(Number qtPecasLote) {
        this.qtPecasLote = qtPecasLote;
    }
     /**
     * @return Number return the Media
     */
    public Number getMedia() {
        return media;
    }

    /**
     * @param media the media to set
     */
    public void setMedia(Number media) {
        this.media = media;
    }
    /**
     * @return String return the dtExpediente
     */
    public String getDtExpediente() {
        return dtExpediente;
    }

    /**
     * @param dtExpediente the dtExpediente to set
     */
    public void setDtExpediente(String dtExpediente) {
        this.dtExpediente = dtExpediente;
    }

    /**
     * @return String return the Fornecedor
     */
    public String getCdFornecedor() {
        return cdFornecedor;
    }

    /**
     * A null colour leaves nmCor unchanged. Otherwise it takes the colour's
     * getNmDetalheCaracteristica value, the same getter used for origin.
     */
    public void setCor(DetalheCaracteristica cor){
        if(cor != null){
            setNmCor(cor.getNmDetalheCaracteristica());
        }
    }

    public String getNmCor(){
        return nmCor;
    }
   
    /**
     * @param nmCor the nmCor to set
     */
    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    /**
     * cdFornecedor is filled with the supplier's getNmRazaoSocial value, not a code, and a null
     * supplier leaves it unchanged.
     */
    public void setFornecedor(Pessoa fornecedor){
        if(fornecedor != null){
            setCdFornecedor(fornecedor.getNmRazaoSocial());
        }
    }
    /**
     * @param cdFornecedor the cdFornecedor to set
     */
    public void setCdFornecedor(String cdFornecedor) {
        this.cdFornecedor = cdFornecedor;
    }

    /**
     * @return String return the nmProduto
     */
    public String getNmProduto() {
        return nmProduto;
    }

    /**
     * @param nmProduto the nmProduto to set
     */
    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    
}
