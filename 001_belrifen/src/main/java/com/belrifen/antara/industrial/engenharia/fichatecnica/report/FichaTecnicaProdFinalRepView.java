/*
 * Serializable report row for one final product of a ficha técnica. It holds identifiers, the
 * product code and name, two unit-of-measure codes, a planned value and three coded flags, all
 * read and written through plain getters and setters. FichaTecnicaRepView collects these rows in
 * its produtosFinais list through addProdutoFinal. Every field starts as null, and no setter
 * validates or converts its input.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.report;

import java.io.Serializable;

/**
 * Produto final da ficha técnica.
 **/
public class FichaTecnicaProdFinalRepView implements Serializable {
    /**
     * Same key as in FichaTecnicaRepView and FichaTecnicaProgramacaoRepView, so rows of different
     * kinds can be matched to one tonalidade by comparing it.
     */
    private Integer idFtTonalidade;
    private Integer idFtProdutoFinal;
    private String cdProduto;
    private String nmProduto;
    private String cdUnidadeMedida;

    private String cdUnidadeMedidaGer;
    /**
     * Boxed Double, so it stays null when unset; callers doing arithmetic on it must check for
     * null before unboxing.
     */
    private Double pePrevisto;

    /**
     * Kept as raw codes; unlike FichaTecnicaRepView, this class has no getter that turns them into
     * display text.
     */
    private String dmCoProduto;
    private String dmCusto;
    private String dmCategoriaItem;

    public Integer getIdFtTonalidade() {
        return idFtTonalidade;
    }

    public void setIdFtTonalidade(Integer idFtTonalidade) {
        this.idFtTonalidade = idFtTonalidade;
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

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public Integer getIdFtProdutoFinal() {
        return idFtProdutoFinal;
    }

    public void setIdFtProdutoFinal(Integer idFtProdutoFinal) {
        this.idFtProdutoFinal = idFtProdutoFinal;
    }

    public Double getPePrevisto() {
        return pePrevisto;
    }

    public void setPePrevisto(Double pePrevisto) {
        this.pePrevisto = pePrevisto;
    }

    public String getDmCoProduto() {
        return dmCoProduto;
    }

    public void setDmCoProduto(String dmCoProduto) {
        this.dmCoProduto = dmCoProduto;
    }

    public String getDmCusto() {
        return dmCusto;
    }

    public void setDmCusto(String dmCusto) {
        this.dmCusto = dmCusto;
    }

    public String getDmCategoriaItem() {
        return dmCategoriaItem;
    }

    public void setDmCategoriaItem(String dmCategoriaItem) {
        this.dmCategoriaItem = dmCategoriaItem;
    }
}
