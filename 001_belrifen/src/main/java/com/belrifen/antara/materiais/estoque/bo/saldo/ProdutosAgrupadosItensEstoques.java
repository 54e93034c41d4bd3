/*
 * Gathers product codes under one stock location that is taken from a stock item. For "E"
 * movements the location is the item's destination, otherwise its origin, and buildKey uses that
 * location's id as a grouping key.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo;

import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.io.Serializable;
import java.util.HashSet;

public class ProdutosAgrupadosItensEstoques implements Serializable {

    /**
     * A set, so adding the same product code twice keeps one entry.
     */
    private HashSet<String> cdsProdutos = new HashSet<String>();
    private LocalizacaoEstoque localizacaoEstoque;
    private boolean grprUtilizaCustoPorLocalizacao;

    /**
     * Each call adds the item's product code but replaces the location and the flag with the
     * latest item's values.
     */
    public void build(ItemEstoqueItf itemEstoqueItf, boolean grprUtilizaCustoPorLocalizacao) {
        this.grprUtilizaCustoPorLocalizacao = grprUtilizaCustoPorLocalizacao;
        this.cdsProdutos.add(itemEstoqueItf.getProduto().getCdProduto());
        if ("E".equals(itemEstoqueItf.getOperacaoEstoque().getDmMovimento())) {
            this.localizacaoEstoque = itemEstoqueItf.getLocalizacaoEstoqueDestino();
        } else {
            this.localizacaoEstoque = itemEstoqueItf.getLocalizacaoEstoqueOrigem();
        }
    }

    /**
     * Throws NullPointerException if build has not yet set a location.
     */
    public String buildKey() {
        return this.localizacaoEstoque.getIdLocalizacaoEstoque().toString();
    }

    public void addCdProduto(String cdProduto) {
        this.cdsProdutos.add(cdProduto);
    }

    public HashSet<String> getCdsProdutos() {
        return cdsProdutos;
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public boolean isGrprUtilizaCustoPorLocalizacao() {
        return grprUtilizaCustoPorLocalizacao;
    }

    public boolean possuiProduto(String cdProduto) {
        return this.cdsProdutos.contains(cdProduto);
    }

}
