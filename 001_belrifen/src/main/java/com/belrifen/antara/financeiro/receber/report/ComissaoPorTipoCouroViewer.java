/*
 * Carries one row of the leather-type commission report: plain fields filled by setters, plus a
 * few derived getters that turn nested objects into display values. getDtEmissaoFormatted,
 * getNmArtigo and getCdLocalizacaoEstoque reach into the date, the product and the stock location,
 * and fall back when those are missing. setProdutosRast differs from the other setters by wrapping
 * and appending products instead of replacing a field, so the order and number of calls decide
 * what getProdutosRast returns.
 */
package com.belrifen.antara.financeiro.receber.report;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ComissaoPorTipoCouroViewer
    implements Serializable {

    private String representante;
    private LocalDate dtEmissao;
    private Integer nrNotaFiscal;
    private String cliente;
    private Produto produto;
    private List<ProdutoComissaoPorTipoCouroView> produtosRast;
    private Double qntPrincipal;
    private Double qntGerencial;
    private Double qntMovto;
    private Double qntMovtoGer;
    private String unidadePrincipal;
    private String unidadeGerencial;
    private String unidadePrincipalOP;
    private String unidadeGerencialOP;
    /**
     * Only its code is exposed, through getCdLocalizacaoEstoque; there is no getter for the object
     * itself.
     */
    private LocalizacaoEstoque localizacaoEstoque;
    private Integer sqItemNotaCliente;
    private Batch batch;

    public String getRepresentante() {
        return representante;
    }

    public void setRepresentante(String representante) {
        this.representante = representante;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    /**
     * Prints with Joda-Time's short date style for the default locale, so the text varies with
     * where the report runs. A missing date gives null rather than an empty string.
     */
    public String getDtEmissaoFormatted(){
        if(dtEmissao != null){
            return DateTimeFormat.shortDate().print(dtEmissao);
        }
        return null;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public Integer getNrNotaFiscal() {
        return nrNotaFiscal;
    }

    public void setNrNotaFiscal(Integer nrNotaFiscal) {
        this.nrNotaFiscal = nrNotaFiscal;
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    /**
     * Walks from produto to its artigo and returns the artigo's name. If either link is null it
     * returns an empty string, unlike the date and location getters, which return null.
     */
    public String getNmArtigo() {
        if(this.produto != null && this.produto.getArtigo() != null){
            return this.produto.getArtigo().getNmDetalheCaracteristica();
        }
        return "";
    }

    public Double getQntPrincipal() {
        return qntPrincipal;
    }

    public void setQntPrincipal(Double qntPrincipal) {
        this.qntPrincipal = qntPrincipal;
    }

    public Double getQntGerencial() {
        return qntGerencial;
    }

    public void setQntGerencial(Double qntGerencial) {
        this.qntGerencial = qntGerencial;
    }

    public String getUnidadePrincipal() {
        return unidadePrincipal;
    }

    public void setUnidadePrincipal(String unidadePrincipal) {
        this.unidadePrincipal = unidadePrincipal;
    }

    public String getUnidadeGerencial() {
        return unidadeGerencial;
    }

    public void setUnidadeGerencial(String unidadeGerencial) {
        this.unidadeGerencial = unidadeGerencial;
    }

    public String getCdLocalizacaoEstoque() {
        if(localizacaoEstoque != null){
            return localizacaoEstoque.getCdLocalizacaoEstoque();
        }
        return null;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        this.localizacaoEstoque = localizacaoEstoque;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    public Batch getBatch() {
        return batch;
    }

    /**
     * Appends rather than replaces: each non-null product is wrapped in a
     * ProdutoComissaoPorTipoCouroView and added to any list already held. Calling it with [a, b]
     * and then [c] leaves three entries. A null or empty argument changes nothing, so
     * getProdutosRast stays null until a non-empty list arrives. A list holding only nulls creates
     * an empty list.
     */
    public void setProdutosRast(List<Produto> produtos) {
        if(produtos != null && produtos.size() > 0){
            if(this.produtosRast == null){
                this.produtosRast = new ArrayList<ProdutoComissaoPorTipoCouroView>();
            }
            for(Produto produto : produtos){
                if(produto != null){
                    this.produtosRast.add(new ProdutoComissaoPorTipoCouroView(produto));
                }
            }
        }
    }

    /**
     * Returns the stored list itself, so entries added by the caller become part of this row.
     */
    public List<ProdutoComissaoPorTipoCouroView> getProdutosRast() {
        return produtosRast;
    }

    public void setSqItemNotaCliente(Integer sqItemNotaCliente) {
        this.sqItemNotaCliente = sqItemNotaCliente;
    }

    public Integer getSqItemNotaCliente() {
        return sqItemNotaCliente;
    }

    public void setQntMovto(Double qntMovto) {
        this.qntMovto = qntMovto;
    }

    public Double getQntMovto() {
        return qntMovto;
    }

    public void setQntMovtoGer(Double qntMovtoGer) {
        this.qntMovtoGer = qntMovtoGer;
    }

    public Double getQntMovtoGer() {
        return qntMovtoGer;
    }

    public void setUnidadePrincipalOP(String unidadePrincipalOP) {
        this.unidadePrincipalOP = unidadePrincipalOP;
    }

    public String getUnidadePrincipalOP() {
        return unidadePrincipalOP;
    }

    public void setUnidadeGerencialOP(String unidadeGerencialOP) {
        this.unidadeGerencialOP = unidadeGerencialOP;
    }

    public String getUnidadeGerencialOP() {
        return unidadeGerencialOP;
    }
    

}
