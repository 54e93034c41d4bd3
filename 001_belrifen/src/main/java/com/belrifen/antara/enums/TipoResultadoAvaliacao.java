/*
 * Converts a pass/fail evaluation result between the stored codes "0" and "1" and display labels.
 * Each constant keeps a code and a message key, which toString and getMeaning resolve through
 * DefaultMessages. tipoResultadoAvaliacao builds a Domain that pairs the constants with their
 * resolved labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoResultadoAvaliacao implements EnumDomain {

    NAO_OK("0", "NAO_OK"), OK("1", "OK");

    private String value;

    private String meaning;


    private TipoResultadoAvaliacao(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain tipoResultadoAvaliacao() {
        TipoResultadoAvaliacao[] values = new TipoResultadoAvaliacao[]{NAO_OK, OK};
        String[] meanings = new String[]{DefaultMessages.get("NAO_OK"), DefaultMessages.get("OK")};
        return new Domain(values, meanings);
    }


    @Override
    public String getValue() {
        return value;
    }

    /**
     * Scans the constants in order and compares codes. value("1") returns OK, value("2") returns
     * null, and a null argument throws because equals is called on it.
     */
    public static TipoResultadoAvaliacao value(String value) {
        for (TipoResultadoAvaliacao bean : TipoResultadoAvaliacao.values()) {
            if (value.equals(bean.getValue())) {
                return bean;
            }
        }
        return null;
    }

    public String toString() {
        return DefaultMessages.get(meaning);
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }

}
