/*
 * Builds a query filter by chaining: create() returns an empty instance, and paraOP, coProdutos
 * and origemProcessamento each set one field and return the same object, so they can be called in
 * any order. The getters expose the result. No field is checked or defaulted, so any field not set
 * stays null.
 */
package com.belrifen.antara.materiais.estoquefuturo.dto;

import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.CoProdutoPrevistoOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PlanoEstoqueCoProdutosFilter {
    private OrdemProducao ordemProducao;
    private Set<Produto> produtos;
    private OrigemRegistroPlanoEstoqueFuturoEnum origemProcessamentoPlanoEstoque;

    public static PlanoEstoqueCoProdutosFilter create(){
        return new PlanoEstoqueCoProdutosFilter();
    }

    public PlanoEstoqueCoProdutosFilter paraOP(OrdemProducao ordemProducao){
        this.ordemProducao = ordemProducao;
        return this;
    }

    public PlanoEstoqueCoProdutosFilter coProdutos(List<CoProdutoPrevistoOP> listCoProdutos){
        // Each call replaces the set rather than adding to it. A HashSet keeps one element for two
        // entries with equal products. A null list throws NullPointerException in the loop, and an
        // empty list leaves an empty, non-null set.
        produtos = new HashSet<>();
        for (CoProdutoPrevistoOP coProdutoPrevistoOP : listCoProdutos) {
            produtos.add(coProdutoPrevistoOP.getProduto());
        }
        return this;
    }

    public PlanoEstoqueCoProdutosFilter origemProcessamento(OrigemRegistroPlanoEstoqueFuturoEnum origemProcessamentoPlanoEstoque) {
        this.origemProcessamentoPlanoEstoque = origemProcessamentoPlanoEstoque;
        return this;
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public Set<Produto> getProdutos() {
        // Returns the field itself, so a caller that changes the set changes this filter.
        return produtos;
    }

    public OrigemRegistroPlanoEstoqueFuturoEnum getOrigemProcessamentoPlanoEstoque() {
        return origemProcessamentoPlanoEstoque;
    }
}
