/*
 * Says whether a physical test base is a percentage or a quantity, stored as "P" or "Q" with a
 * label resolved once at class initialization, which toString returns. tipoBaseTesteFisico builds
 * a Domain of both constants, with labels looked up again on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoBaseTesteFisicoEnum implements EnumDomain {

    PERCENTUAL("P", DefaultMessages.get("PERCENTUAL")),
    QUANTIDADE("Q", DefaultMessages.get("QUANTIDADE"));

    private String value;
    private String meaning;

    private TipoBaseTesteFisicoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }
    @Override
    public String toString() {
        return meaning;
    }

    public static Domain tipoBaseTesteFisico() {

        TipoBaseTesteFisicoEnum[] ves = new TipoBaseTesteFisicoEnum[] {PERCENTUAL, QUANTIDADE};
        String[] desc = {DefaultMessages.get("PERCENTUAL"), DefaultMessages.get("QUANTIDADE")};

        Domain dm = new Domain(ves, desc);

        return dm;
    }
}
