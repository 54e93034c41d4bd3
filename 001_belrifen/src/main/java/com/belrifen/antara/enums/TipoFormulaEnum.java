/*
 * Formula types (drum, finishing, components or none), each with a one-letter code and a message
 * key. get turns a code into a constant and tipoFormula offers all four as a Domain of codes and
 * labels. Both list the constants by hand, so a new constant must be added to each of them.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoFormulaEnum implements EnumDomain {

    FULAO ("F", "FULAO"),
    ACABAMENTO ("A", "ACABAMENTO"),
    COMPONENTES ("C", "COMPONENTES"),
    NENHUMA ("N", "NENHUMA");

    private String value;
    private String meaning;

    TipoFormulaEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    public String toString(Locale locale) {
        return DefaultMessages.get(this.meaning, locale);
    }

    /**
     * FULAO, ACABAMENTO, COMPONENTES and NENHUMA are resolved; unknown and null codes
     * return null. tipoFormula likewise offers all four codes.
     */
    public static TipoFormulaEnum get(String code) {
        // Each test calls equals on a constant's own code, so a null code fails all four tests
        // without throwing. For example, "C" fails against F and A, then matches COMPONENTES.
        if (FULAO.getValue().equals(code)) {
            return TipoFormulaEnum.FULAO;
        } else if (ACABAMENTO.getValue().equals(code)) {
            return TipoFormulaEnum.ACABAMENTO;
        } else if (COMPONENTES.getValue().equals(code)) {
            return TipoFormulaEnum.COMPONENTES;
        } else if (NENHUMA.getValue().equals(code)) {
            return TipoFormulaEnum.NENHUMA;
        } else {
            return null;
        }
    }

    /**
     * Codes and labels are parallel arrays in the order F, A, C, N and are paired by index. Labels
     * are looked up through each constant's meaning on every call.
     */
    public static Domain tipoFormula() {
        return new Domain(new String[]{
                FULAO.getValue(),
                ACABAMENTO.getValue(),
                COMPONENTES.getValue(),
                NENHUMA.getValue()
        }, new String[]{
                DefaultMessages.get(TipoFormulaEnum.FULAO.meaning),
                DefaultMessages.get(TipoFormulaEnum.ACABAMENTO.meaning),
                DefaultMessages.get(TipoFormulaEnum.COMPONENTES.meaning),
                DefaultMessages.get(TipoFormulaEnum.NENHUMA.meaning)
        });
    }
}
