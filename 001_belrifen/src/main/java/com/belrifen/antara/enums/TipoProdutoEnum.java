/*
 * Catalogues product types under two-digit codes "00" to "10" and "99", each with a message key
 * that toString translates whenever it runs. value turns a stored code back into its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoProdutoEnum implements EnumDomain {
    MERCADORIA_PARA_REVENDA("00", "MERCADORIA_PARA_REVENDA"),
    MATERIA_PRIMA("01", "MATERIA_PRIMA"),
    EMBALAGEM("02", "EMBALAGEM"),
    PROCESSO_PRODUCAO("03", "PROCESSO_PRODUCAO"),
    PRODUTO_ACABADO("04", "PRODUTO_ACABADO"),
    /**
     * The message key here is SUB_PRODUTO, which differs from the constant's name.
     */
    SUBPRODUTO("05", "SUB_PRODUTO"),
    PRODUTO_INTERMEDIARIO("06", "PRODUTO_INTERMEDIARIO"),
    MATERIAL_USO_CONSUMO("07", "MATERIAL_USO_CONSUMO"),
    ATIVO_IMOBILIZADO("08", "ATIVO_IMOBILIZADO"),
    SERVICOS("09", "SERVICOS"),
    OUTROS_INSUMOS("10", "OUTROS_INSUMOS"),
    OUTRAS("99", "OUTRAS");

    private String value;
    private String meaning;

    private TipoProdutoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    /**
     * Compares codes exactly, so "1" does not find MATERIA_PRIMA (code "01"); an unknown or null
     * code gives null.
     */
    public static TipoProdutoEnum value(String value){
        for(TipoProdutoEnum tipoProduto : TipoProdutoEnum.values()){
            if(tipoProduto.getValue().equals(value)){
                return tipoProduto;
            }
        }
        return null;
    }
}
