/*
 * Approved/not-approved choice with the codes "A" and "N", whose labels are looked up in
 * DefaultMessages on each call. aprovadoNaoAprovado() builds a Domain from both constants and
 * their labels in matching order. value(String) maps a stored code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

/**
 * Aprovado / Não Aprovado
 **/
public enum AprovadoNaoAprovadoEnum implements EnumDomain {

    APROVADO("A", "APROVADO"),
    NAO_APROVADO("N", "NAO_APROVADO");

    private String value;
    private String meaning;

    AprovadoNaoAprovadoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain aprovadoNaoAprovado() {
        return new Domain(new AprovadoNaoAprovadoEnum[]{AprovadoNaoAprovadoEnum.APROVADO, AprovadoNaoAprovadoEnum.NAO_APROVADO}, new String[]{DefaultMessages.get("APROVADO"), DefaultMessages.get("NAO_APROVADO")});
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }

    /**
     * Scans every constant; a null or unmatched code returns null rather than throwing.
     */
    public static AprovadoNaoAprovadoEnum value(String value) {
        for (AprovadoNaoAprovadoEnum bean : values()) {
            if (bean.getValue().equals(value)) {
                return bean;
            }
        }
        return null;
    }
}
