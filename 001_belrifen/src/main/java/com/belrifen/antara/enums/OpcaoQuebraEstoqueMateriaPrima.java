/*
 * Break-down options for raw material stock, each holding a short code for getValue and a display
 * text fetched from DefaultMessages. opcaoQuebraEnum wraps all six constants with their texts in a
 * Domain. The texts in the constant arguments are resolved once, when the enum class initializes,
 * so toString afterwards returns that stored string.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OpcaoQuebraEstoqueMateriaPrima implements EnumDomain {
    ARTIGO("A", DefaultMessages.get("ARTIGO")),
    CLASSE("C", DefaultMessages.get("CLASSE")),
    ANIMAL_BASE("AB", DefaultMessages.get("ANIMAL_BASE")),
    ESPESSURA("E", DefaultMessages.get("ESPESSURA")),
    ESTADO_PELE("EP", DefaultMessages.get("ESTADO_PELE")),
    LOCALIZACAO("L", DefaultMessages.get("LOCALIZACAO_ESTOQUE"));

    private String value;
    private String meaning;

    OpcaoQuebraEstoqueMateriaPrima(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Fetches the six texts again rather than reading meaning, listing them in the same order as
     * the constant array so the two arrays line up by position.
     */
    public static Domain opcaoQuebraEnum() {
        return new Domain(
                new OpcaoQuebraEstoqueMateriaPrima[] {
                        ARTIGO,
                        CLASSE,
                        ANIMAL_BASE,
                        ESPESSURA,
                        ESTADO_PELE,
                        LOCALIZACAO
                        }, new String[] {
                        DefaultMessages.get("ARTIGO"),
                        DefaultMessages.get("CLASSE"),
                        DefaultMessages.get("ANIMAL_BASE"),
                        DefaultMessages.get("ESPESSURA"),
                        DefaultMessages.get("ESTADO_PELE"),
                        DefaultMessages.get("LOCALIZACAO_ESTOQUE")});
    }

    @Override
    public String getValue() { return this.value; }

    public String toString() { return this.meaning; }

}
