/*
 * Wraps a product code so products can act as keys of sorted or hashed maps. Ordering, equality
 * and hash all depend on that code alone, which is copied from the Produto at construction.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto;

import com.belrifen.antara.materiais.estoque.domain.Produto;

public class ApuracaoProdutoKey implements Comparable<ApuracaoProdutoKey> {

    private String cdProduto ;

    public ApuracaoProdutoKey(Produto p) {
        this.cdProduto = p.getCdProduto() ;
    }

    @Override
    public int compareTo(ApuracaoProdutoKey o) {
        // Uses plain String ordering, so "A10" sorts before "A9". A null code on either side
        // throws NullPointerException.
        return this.cdProduto.compareTo(o.getCdProduto());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ApuracaoProdutoKey) {

            ApuracaoProdutoKey that = (ApuracaoProdutoKey)o ;
            // With a null code this key equals nothing, not even itself, while hashCode still
            // returns 1.
            if ( this.cdProduto != null ) {
                return this.cdProduto.equals(that.getCdProduto());
            }
        }
        return false;
    }


    @Override
    public int hashCode() {
        return (this.cdProduto == null) ? 1 : cdProduto.hashCode();
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }
}
