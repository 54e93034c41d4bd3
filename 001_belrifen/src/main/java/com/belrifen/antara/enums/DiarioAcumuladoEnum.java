/*
 * Daily, accumulated and four rejection ranges, coded "D", "A" and "S1" to "S4". value reverses a
 * code by a linear scan and returns null when nothing matches.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum DiarioAcumuladoEnum implements EnumDomain {
    DIARIO("D", "DIARIO"),
    ACUMULADO("A", "ACUMULADO"),
    REJEICAO_DEFINITIVO_01_07("S1", "REJEICAO_DEFINITIVO_01_07"),
    REJEICAO_DEFINITIVO_08_15("S2", "REJEICAO_DEFINITIVO_08_15"),
    REJEICAO_DEFINITIVO_16_23("S3", "REJEICAO_DEFINITIVO_16_23"),
    REJEICAO_DEFINITIVO_24_31("S4", "REJEICAO_DEFINITIVO_24_31");

    private String value;
    private String meaning;

    DiarioAcumuladoEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return value;
    }

    public String toString() {
        // The four range constants build their label from two message keys plus fixed day bounds.
        // For REJEICAO_DEFINITIVO_08_15 the result is "2-", then the text of REJEICAO_DEFINITIVO,
        // then " -> 08 ", then the text of ATE, then " 15". DIARIO and ACUMULADO take the default
        // branch and show only their own message.
        switch (this){
            case REJEICAO_DEFINITIVO_01_07: return "1-"+DefaultMessages.get("REJEICAO_DEFINITIVO") + " -> " + "01 " + DefaultMessages.get("ATE") + " " + "07";
            case REJEICAO_DEFINITIVO_08_15: return "2-"+DefaultMessages.get("REJEICAO_DEFINITIVO") + " -> " + "08 " + DefaultMessages.get("ATE") + " " + "15";
            case REJEICAO_DEFINITIVO_16_23: return "3-"+DefaultMessages.get("REJEICAO_DEFINITIVO") + " -> " + "16 " + DefaultMessages.get("ATE") + " " + "23";
            case REJEICAO_DEFINITIVO_24_31: return "4-"+DefaultMessages.get("REJEICAO_DEFINITIVO") + " -> " + "24 " + DefaultMessages.get("ATE") + " " + "31";
            default: return DefaultMessages.get(meaning);
        }
    }

    public static DiarioAcumuladoEnum value(String value) {
        for (DiarioAcumuladoEnum objEnum : values())
            if (objEnum.getValue().equals(value))
                return objEnum;

        return null;
    }
}
