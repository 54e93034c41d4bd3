/*
 * Grouping options for an inventory report: by line, product group, stock location, stock group,
 * or none. Constants hold a code and a label translated at class initialization. Two builders
 * offer different subsets as Domains, each with a label array kept in the same order as its
 * constant array.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraInventarioEstoque implements EnumDomain {

    LINHA("L", DefaultMessages.get("LINHA")),
    GRUPO_PRODUTO("G", DefaultMessages.get("GRUPO_PRODUTO")),
    LOCALIZACAO_ESTOQUE("E", DefaultMessages.get("LOCALIZACAO_ESTOQUE")),
    GRUPO_ESTOQUE("T", DefaultMessages.get("GRUPO_ESTOQUE")),
    SEM_QUEBRA("S", DefaultMessages.get("SEM_QUEBRA"));

    private String value;
    private String meaning;

    QuebraInventarioEstoque(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Returns the label stored at class initialization, not one looked up now.
     */
    public String toString(){return meaning;}


    /**
     * Offers four options; LOCALIZACAO_ESTOQUE is left out here and appears only in the local
     * variant below.
     */
    public static Domain getDomainQuebraInventario(){
        QuebraInventarioEstoque[] quebraInvetarioEstoques = new QuebraInventarioEstoque [] {
            LINHA,
            GRUPO_PRODUTO,
            GRUPO_ESTOQUE,
                SEM_QUEBRA
        };
        String [] descricoes = new String[] {
            DefaultMessages.get("LINHA"),
            DefaultMessages.get("GRUPO_PRODUTO"),
            DefaultMessages.get("GRUPO_ESTOQUE"),
                DefaultMessages.get("SEM_QUEBRA")

        };

        Domain domain = new Domain( quebraInvetarioEstoques, descricoes);

        return domain;
    }

    /**
     * Offers only grouping by product group or by stock location, with labels looked up at call
     * time in the same order as the constants.
     */
    public static Domain getDomainQuebraInventarioLocal(){
        QuebraInventarioEstoque[] quebraInvetarioEstoques = new QuebraInventarioEstoque [] {
                GRUPO_PRODUTO,
                LOCALIZACAO_ESTOQUE
        };
        String [] descricoes = new String[] {
                DefaultMessages.get("GRUPO_PRODUTO"),
                DefaultMessages.get("LOCALIZACAO_ESTOQUE")
        };
        Domain domain = new Domain( quebraInvetarioEstoques, descricoes);

        return domain;
    }
}
