/*
 * Two transit-permission types with the digit codes "0" and "1". The static Domain factory lists
 * both with translated labels, value converts a code back to its constant, and toString translates
 * the meaning key.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoPermissaoTransito implements EnumDomain{

    ART_VARIOS("0", "PRODUTOS_DIVERSOS"),
    CUEROS_DESCARNES("1", "COUROS_E_APARAS");


    private String value;

    private String meaning;

    TipoPermissaoTransito(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Labels are looked up by the same keys the constants hold. They are passed in constant order
     * so each label lines up with its constant.
     */
    public static Domain tipoPermissaoTransito() {
        return new Domain(new TipoPermissaoTransito[]{ART_VARIOS, CUEROS_DESCARNES},
                new String[]{DefaultMessages.get("PRODUTOS_DIVERSOS"), DefaultMessages.get("COUROS_E_APARAS")});
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(meaning);
    }

    /**
     * Returns the first constant whose code matches; for example, "1" gives CUEROS_DESCARNES. Any
     * other input, including null, gives null.
     */
    public static TipoPermissaoTransito value(String value) {
        for (TipoPermissaoTransito objEnum : values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }
        return null;
    }


}
