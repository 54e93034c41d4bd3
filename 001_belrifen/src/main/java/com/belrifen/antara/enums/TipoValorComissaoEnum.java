/*
 * Commission value bases coded "S", "V" and "N", each with a message key that toString and
 * getMeaning resolve through DefaultMessages, getMeaning for a given locale. valorComissao builds
 * a Domain pairing the constants with their labels in declaration order, and value maps a stored
 * code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoValorComissaoEnum implements EnumDomain {

    SERVICO("S", "SERVICO"), VENDA("V", "VENDA"), SEM_COMISSAO("N", "SEM_COMISSAO");

    private String value;

    private String meaning;

    private TipoValorComissaoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain valorComissao() {
        TipoValorComissaoEnum[] values = new TipoValorComissaoEnum[]{SERVICO, VENDA
                , SEM_COMISSAO};
        String[] meanings = new String[]{DefaultMessages.get("SERVICO"), DefaultMessages.get("VENDA")
                , DefaultMessages.get("SEM_COMISSAO")};
        return new Domain(values, meanings);
    }


    @Override
    public String getValue() {
        return this.value;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning.toString());
    }

    public String getMeaning(Locale locale) {
        return DefaultMessages.get(this.meaning.toString(), locale);
    }

    public static TipoValorComissaoEnum value(String str) {

        // The null check makes value(null) return null without scanning. value("V") returns VENDA,
        // and an unknown code also returns null.
        if (str != null) {
            for (TipoValorComissaoEnum objEnum : TipoValorComissaoEnum.values()) {
                if (objEnum.getValue().equals(str)) {
                    return objEnum;
                }
            }
        }

        return null;
    }

}
