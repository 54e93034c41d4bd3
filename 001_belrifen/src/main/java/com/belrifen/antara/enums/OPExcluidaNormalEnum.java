/*
 * Three options stored as "T", "N" and "E", whose label keys name all, non-deleted and deleted
 * production orders. Labels are fetched from DefaultMessages. TODAS_OPS uses the key
 * "TODAS_ORDENS_PRODUCOES" rather than its constant name.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OPExcluidaNormalEnum implements EnumDomain {
    TODAS_OPS("T", "TODAS_ORDENS_PRODUCOES"),
    OPS_NAO_EXCLUIDAS("N", "OPS_NAO_EXCLUIDAS"),
    OPS_EXCLUIDAS("E", "OPS_EXCLUIDAS");
    private String value;
    private String meaning;

    OPExcluidaNormalEnum(String value, String meaning) {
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

    public String toString(Locale locale) {
        return DefaultMessages.get(meaning, locale);
    }
}
