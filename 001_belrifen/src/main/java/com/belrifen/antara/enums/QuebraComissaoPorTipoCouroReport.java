/*
 * Grouping options for a commission report: by representative, by client, by both, or by date.
 * Labels are translated once while the constants are created. The static builder returns a Domain
 * of the constants beside freshly translated labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraComissaoPorTipoCouroReport implements EnumDomain {

REPRESENTANTE("R", DefaultMessages.get("REPRESENTANTE")),
CLIENTE("C", DefaultMessages.get("CLIENTE")),
/**
 * The combined option joins two translations with " - ", the same text the builder rebuilds for
 * its third entry.
 */
REPRESENTANTE_CLIENTE("RC", DefaultMessages.get("REPRESENTANTE") + " - " + DefaultMessages.get("CLIENTE")),
DATA("D", DefaultMessages.get("DATA"));

    private String meaning;
    private String value;


    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.meaning;
    }

    /**
     * The constant array and the label array must stay in the same order; adding a constant means
     * adding it to both at the same position.
     */
    public static Domain quebraComissaoPorTipoCouroReport(){
        QuebraComissaoPorTipoCouroReport[] quebras = new QuebraComissaoPorTipoCouroReport[]{
            REPRESENTANTE,
                CLIENTE,
                REPRESENTANTE_CLIENTE,
                DATA
        };
        String [] strings = new String[]{
            DefaultMessages.get("REPRESENTANTE"),
                DefaultMessages.get("CLIENTE"),
                DefaultMessages.get("REPRESENTANTE") +" - " + DefaultMessages.get("CLIENTE"),
                DefaultMessages.get("DATA")
        };

        Domain domain = new Domain( quebras,strings);

        return domain;
    }

    /**
     * The label arrives already translated, so toString returns text fixed at class initialization
     * rather than looking it up per call.
     */
    QuebraComissaoPorTipoCouroReport(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }


}
