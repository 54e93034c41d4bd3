/*
 * Unit-value bases for a product, each with a one-letter stored code, a message key and the query
 * column that holds that value.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoValorUnitarioProduto implements EnumDomain {
    CUSTO_MEDIO("C", "CUSTO_MEDIO", "vlCustoMedio"),
    REPOSICAO("R", "REPOSICAO", "vlReposicao"),
    ULTIMA_COMPRA("U", "ULTIMA_COMPRA", "vlUltimaCompra");

    private final String value;
    private final String meaning;
    private final String queryColumnName;

    TipoValorUnitarioProduto(String value, String meaning, String queryColumnName) {
        this.value = value;
        this.meaning = meaning;
        this.queryColumnName = queryColumnName;
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    /**
     * Gives the column name, for example vlReposicao for REPOSICAO, so a query can select the
     * value that matches the chosen basis.
     */
    public String getQueryColumnName() {
        return this.queryColumnName;
    }
}
