/*
 * Two physical-test kinds with the codes "0" and "1". Each label is assembled from several
 * DefaultMessages entries once, at class initialisation. tipoTesteFisico assembles the same
 * strings again on every call and pairs them with the constants in a Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoTesteFisicoEnum implements EnumDomain {

    TESTE_OP("0", DefaultMessages.get("TESTE_FISICO") + " " + DefaultMessages.get("OP")), TESTE_NOTA_EXPEDIENTE("1", DefaultMessages.get("TESTE_FISICO") + " " + DefaultMessages.get("NOTA") + "/" + DefaultMessages.get("EXPEDIENTE"));

    private String value;

    private String meaning;

    private TipoTesteFisicoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning;
    }

    public static Domain tipoTesteFisico() {
        TipoTesteFisicoEnum[] values = new TipoTesteFisicoEnum[]{TESTE_OP, TESTE_NOTA_EXPEDIENTE};
        // Rebuilt on each call rather than reusing toString, so this text must be kept in step
        // with the constructor arguments above.
        String[] meanings = new String[]{DefaultMessages.get("TESTE_FISICO") + " " + DefaultMessages.get("OP"), DefaultMessages.get("TESTE_FISICO") + " " + DefaultMessages.get("NOTA") + "/" + DefaultMessages.get("EXPEDIENTE")};
        return new Domain(values, meanings);
    }
}
