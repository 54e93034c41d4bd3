/*
 * Defines three file presentation profiles coded "A", "B" and "C", each labelled with the PERFIL
 * message followed by its letter. analiticoSintetico pairs the constants with labels it looks up
 * again at call time.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum PerfilApresentacaoArquivo implements EnumDomain {

    /**
     * The label is built once, when the enum is first initialized, and toString returns that
     * stored text.
     */
    PERFIL_A("A", DefaultMessages.get("PERFIL") + "A"),
    PERFIL_B("B", DefaultMessages.get("PERFIL") + "B"),
    PERFIL_C("C", DefaultMessages.get("PERFIL") + "C");

    private String value;
    private String meaning;

    PerfilApresentacaoArquivo(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain analiticoSintetico() {
        return new Domain(new PerfilApresentacaoArquivo[]{PERFIL_A, PERFIL_B, PERFIL_C},
                new String[]{DefaultMessages.get("PERFIL") + "A", DefaultMessages.get("PERFIL") + "B", DefaultMessages.get("PERFIL") + "C"});
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return this.meaning;
    }
}
