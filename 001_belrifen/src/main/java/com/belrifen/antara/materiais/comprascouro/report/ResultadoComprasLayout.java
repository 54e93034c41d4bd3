/*
 * Lists the two layouts a ResultadoComprasFilter can choose, each with a stored value of 1 or 2.
 * Each label is built once at class load from the LAYOUT message plus its number, and toString
 * returns that label.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.domain.EnumDomain;

public enum ResultadoComprasLayout implements EnumDomain {

    LAYOUT_1("1", I18nMessage.create().concatI18n("LAYOUT").concat(" 1").end()),
    LAYOUT_2("2", I18nMessage.create().concatI18n("LAYOUT").concat(" 2").end());

    private String value;
    private I18nMessage meaning;

    private ResultadoComprasLayout(String value, I18nMessage meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.meaning.getResult();
    }
}
