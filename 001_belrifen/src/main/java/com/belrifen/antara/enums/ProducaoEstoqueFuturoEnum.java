/*
 * Defines six options coded "1" to "6", each labelled by a message key that toString resolves
 * through DefaultMessages. producaoEstoqueFuturo pairs all the constants with their labels for a
 * Domain, and value maps a stored code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ProducaoEstoqueFuturoEnum implements EnumDomain {

    TIPOS_OPS_DT_ESTOQUE_IGUAL_DT_ENTREGA_OP("1", "TIPOS_OPS_DT_ESTOQUE_IGUAL_DT_ENTREGA_OP"),
    /**
     * The message key spells LEAD_TIME with an underscore while the constant name reads LEADTIME.
     * Lookups use the key, so the Domain label list repeats that spelling.
     */
    TIPOS_OPS_DT_ESTOQUE_IGUAL_LEADTIME_PRODUTO("2", "TIPOS_OPS_DT_ESTOQUE_IGUAL_LEAD_TIME_PRODUTO"),
    TIPOS_OPS_ALTERA_PRODUTOS_ESPERADOS("3", "TIPOS_OPS_ALTERA_PRODUTOS_ESPERADOS"),
    TIPOS_OPS_NAO_MOVIMENTAM_ESTOQUE_FUTURO("4", "TIPOS_OPS_NAO_MOVIMENTAM_ESTOQUE_FUTURO"),
    TIPOS_OPS_PROJETAM_SAIDA_ESTOQUE_FUTURO("5", "TIPOS_OPS_PROJETAM_SAIDA_ESTOQUE_FUTURO"),
    TIPOS_OPS_PROJETAM_ENTRADA_CO_PRODUTOS("6", "TIPOS_OPS_PROJETAM_ENTRADA_CO_PRODUTOS");

    private String value;
    private String meaning;

    ProducaoEstoqueFuturoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    /**
     * Constants and labels are listed in the same order, so the label at each index must come from
     * that constant's key. Adding an option means extending both arrays.
     */
    public static Domain producaoEstoqueFuturo() {
        return new Domain(
                new ProducaoEstoqueFuturoEnum[]{
                        TIPOS_OPS_DT_ESTOQUE_IGUAL_DT_ENTREGA_OP,
                        TIPOS_OPS_DT_ESTOQUE_IGUAL_LEADTIME_PRODUTO,
                        TIPOS_OPS_ALTERA_PRODUTOS_ESPERADOS,
                        TIPOS_OPS_NAO_MOVIMENTAM_ESTOQUE_FUTURO,
                        TIPOS_OPS_PROJETAM_SAIDA_ESTOQUE_FUTURO,
                        TIPOS_OPS_PROJETAM_ENTRADA_CO_PRODUTOS},
                new String[]{
                        DefaultMessages.get("TIPOS_OPS_DT_ESTOQUE_IGUAL_DT_ENTREGA_OP"),
                        DefaultMessages.get("TIPOS_OPS_DT_ESTOQUE_IGUAL_LEAD_TIME_PRODUTO"),
                        DefaultMessages.get("TIPOS_OPS_ALTERA_PRODUTOS_ESPERADOS"),
                        DefaultMessages.get("TIPOS_OPS_NAO_MOVIMENTAM_ESTOQUE_FUTURO"),
                        DefaultMessages.get("TIPOS_OPS_PROJETAM_SAIDA_ESTOQUE_FUTURO"),
                        DefaultMessages.get("TIPOS_OPS_PROJETAM_ENTRADA_CO_PRODUTOS")});
    }

    /**
     * Linear, case-sensitive search over values(): "4" returns
     * TIPOS_OPS_NAO_MOVIMENTAM_ESTOQUE_FUTURO, while "7", " 4" or null return null.
     */
    public static ProducaoEstoqueFuturoEnum value(final String value) {
        for (final ProducaoEstoqueFuturoEnum objEnum : ProducaoEstoqueFuturoEnum.values()) {
            if (objEnum.getValue().equals(value))
                return objEnum;
        }

        return null;
    }
}
