/*
 * Defines four report choices coded "VR", "VD", "AR" and "AD", each combining a TITULOS_VENCIDOS
 * or TITULOS_A_VENCER message with a RESUMIDO or DETALHADO message. Each label joins the two
 * looked-up texts with a space, and getDomain pairs the constants with those labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum PosicaoPorRepresentanteEnum implements EnumDomain {

    /**
     * The label is fixed when the enum is initialized: for VR it is the TITULOS_VENCIDOS text, a
     * space, then the RESUMIDO text.
     */
    VENCIDOS_RESUMIDO("VR", DefaultMessages.get("TITULOS_VENCIDOS") + " " + DefaultMessages.get("RESUMIDO")),
    VENCIDOS_DETALHADO("VD", DefaultMessages.get("TITULOS_VENCIDOS") + " " + DefaultMessages.get("DETALHADO")),
    A_VENCER_RESUMIDO("AR", DefaultMessages.get("TITULOS_A_VENCER") + " " + DefaultMessages.get("RESUMIDO")),
    A_VENCER_DETALHADO("AD", DefaultMessages.get("TITULOS_A_VENCER") + " " + DefaultMessages.get("DETALHADO"));

    private String value;
    private String meaning;

    PosicaoPorRepresentanteEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Rebuilds the same four labels at each call, in constant order, rather than reusing the
     * stored ones.
     */
    public static Domain getDomain() {
        return new Domain(
                new PosicaoPorRepresentanteEnum[]{VENCIDOS_RESUMIDO, VENCIDOS_DETALHADO, A_VENCER_RESUMIDO, A_VENCER_DETALHADO},
                new String[]{
                        DefaultMessages.get("TITULOS_VENCIDOS") + " " + DefaultMessages.get("RESUMIDO"),
                        DefaultMessages.get("TITULOS_VENCIDOS") + " " + DefaultMessages.get("DETALHADO"),
                        DefaultMessages.get("TITULOS_A_VENCER") + " " + DefaultMessages.get("RESUMIDO"),
                        DefaultMessages.get("TITULOS_A_VENCER") + " " + DefaultMessages.get("DETALHADO")});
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
