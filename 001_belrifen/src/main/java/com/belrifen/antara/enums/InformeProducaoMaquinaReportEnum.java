/*
 * Lists the three machine-production report layouts, coded "1" to "3". Each constant picks its own
 * display label and its Jasper template file, and a second template variant is used when the other
 * operators are shown too. Lookup by code returns null when nothing matches.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum InformeProducaoMaquinaReportEnum implements EnumDomain {
    ANALITICO("1", "ANALITICO"),
    SINTETICO_MAQUINA("2", "SINTETICO_MAQUINA"),
    SINTETICO_SETOR("3", "SINTETICO_SETOR");

    private String value;
    private String meaning;

    private InformeProducaoMaquinaReportEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Builds labels from message fragments, so SINTETICO_MAQUINA prints as the translations of
        // "SINTETICO" and "MAQUINA" joined by " / ".
        switch (this) {
            case ANALITICO:
                return DefaultMessages.get("ANALITICO");
            case SINTETICO_MAQUINA:
                return DefaultMessages.get("SINTETICO") +" / "+ DefaultMessages.get("MAQUINA");
            case SINTETICO_SETOR:
                return DefaultMessages.get("SINTETICO") +" / "+ DefaultMessages.get("SETOR");
        }
        // Reached only by a constant that has no case above. All three current constants return
        // earlier.
        return DefaultMessages.get(meaning);
    }

    /**
     * Scans the codes in order. A null or unknown code, such as "4", gives null.
     */
    public static InformeProducaoMaquinaReportEnum value(String value) {
        for (InformeProducaoMaquinaReportEnum objEnum : InformeProducaoMaquinaReportEnum.values())
            if (objEnum.getValue().equals(value))
                return objEnum;
        return null;
    }

    /**
     * Returns the template name for the normal report. The "" fallback is reached only by a
     * constant without a case.
     */
    public String getReportDia() {
        switch (this) {
            case ANALITICO:
                return "informeProducaoMaquinaAnaliticoRep.jasper";
            case SINTETICO_MAQUINA:
                return "informeProducaoMaquinaSinteticoRep.jasper";
            case SINTETICO_SETOR:
                return "informeProducaoMaquinaSinteticoSetorRep.jasper";
        }
        return "";
    }

    /**
     * Returns the variant whose file names end in "Rep2", used for the report that also shows the
     * other operators.
     */
    public String getReportDiaMostrarDemaisOperadores() {
        switch (this) {
            case ANALITICO:
                return "informeProducaoMaquinaAnaliticoRep2.jasper";
            case SINTETICO_MAQUINA:
                return "informeProducaoMaquinaSinteticoRep2.jasper";
            case SINTETICO_SETOR:
                return "informeProducaoMaquinaSinteticoSetorRep2.jasper";
        }
        return "";
    }
}
