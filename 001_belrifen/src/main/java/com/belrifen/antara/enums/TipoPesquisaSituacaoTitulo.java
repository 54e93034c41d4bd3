/*
 * Lists the three title-situation search options, each with a stored code ("1" to "3") and a
 * label, and builds a Domain that pairs the constants with their labels in the same order. Labels
 * are composed through DefaultMessages when the enum class initializes.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoPesquisaSituacaoTitulo implements EnumDomain {

    /**
     * Each label is evaluated once during class initialization, so toString returns text fixed in
     * whatever language the lookup gave at that moment.
     */
    EM_ABERTO("1", DefaultMessages.get("EM") + " " + DefaultMessages.get("ABERTO")), TITULOS_VENCIDOS("2", DefaultMessages.get("TITULOS_VENCIDOS")), TITULOS_A_VENCER("3", DefaultMessages.get("TITULOS_A_VENCER"));

    private String value;
    private String meaning;

    private TipoPesquisaSituacaoTitulo(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain tipoPesquisaSituacaoTitulo(){
        return new Domain(new TipoPesquisaSituacaoTitulo[]{
                EM_ABERTO,
                TITULOS_VENCIDOS,
                TITULOS_A_VENCER
        }, new String[]{
                DefaultMessages.get("EM") + " " + DefaultMessages.get("ABERTO"),
                DefaultMessages.get("TITULOS_VENCIDOS"),
                DefaultMessages.get("TITULOS_A_VENCER")
        });
    }



    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning;
    }

}
