/*
 * Stock movement kinds numbered "1" to "8", each label a message key resolved on every toString
 * call. tipoMovimentoEstoqueDomain builds a Domain keyed by bare code strings instead of
 * constants, with labels looked up in the same order as the constants are declared.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoMovimentoEstoque implements EnumDomain {
    
    COMPRA("1", "COMPRA"),
    CONSUMO("2", "CONSUMO"),
    VENDA("3", "VENDA"),
    OUTRAS("4", "OUTRAS"),
    REGULARIZACAO("5", "REGULARIZACAO"),
    DEVOLUCAO("6", "DEVOLUCAO"),
    REVENDA("7", "REVENDA"),
    PRODUCAO("8", "PRODUCAO");

    /**
     * Package-private and non-final, so other classes in this package can read or reassign these
     * fields directly.
     */
    String value;
    String meaning;

    private TipoMovimentoEstoque(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public static Domain tipoMovimentoEstoqueDomain() {
        // Position matters: the third code, "3", pairs with the third label, VENDA. Reordering one
        // array without the other mislabels entries.
        return new Domain(
                new String[]{"1", "2", "3", "4", "5", "6", "7", "8"},
                new String[]{DefaultMessages.get("COMPRA"),
                                   DefaultMessages.get("CONSUMO"),
                                   DefaultMessages.get("VENDA"),
                                   DefaultMessages.get("OUTRAS"),
                                   DefaultMessages.get("REGULARIZACAO"),
                                   DefaultMessages.get("DEVOLUCAO"),
                                   DefaultMessages.get("REVENDA"),
                                   DefaultMessages.get("PRODUCAO")});
    }
}
