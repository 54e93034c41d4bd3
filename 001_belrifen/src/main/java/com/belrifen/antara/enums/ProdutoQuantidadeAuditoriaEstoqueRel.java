/*
 * Defines two options coded "C" and "S", labelled from the COM_QUANTIDADE and SEM_QUANTIDADE
 * message keys. The Domain factory, toString and getMeaning all derive labels from those keys, and
 * value maps a code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum ProdutoQuantidadeAuditoriaEstoqueRel implements EnumDomain {

    COM_QUANTIDADE("C", "COM_QUANTIDADE"),
    SEM_QUANTIDADE("S", "SEM_QUANTIDADE");


    private String value;
    private String meaning;

    ProdutoQuantidadeAuditoriaEstoqueRel(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Uses the raw codes "C" and "S" rather than the constants as the Domain's values, keeping
     * them in declaration order.
     */
    public static Domain ordenacaoOrdemProducao() {
        return new Domain(
                new String[]{"C", "S"},
                new String[]{DefaultMessages.get("COM_QUANTIDADE"), DefaultMessages.get("SEM_QUANTIDADE")});
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * Exact match: "S" returns SEM_QUANTIDADE, while lowercase, unknown codes or null return null.
     */
    public static ProdutoQuantidadeAuditoriaEstoqueRel value(final String value) {
        for (final ProdutoQuantidadeAuditoriaEstoqueRel objEnum : ProdutoQuantidadeAuditoriaEstoqueRel.values()) {
            if (objEnum.getValue().equals(value))
                return objEnum;
        }

        return null;
    }
}
