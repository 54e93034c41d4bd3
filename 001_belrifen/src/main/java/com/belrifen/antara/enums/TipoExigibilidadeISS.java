/*
 * ISS tax liability kinds with codes "1" to "7" and message keys. value turns a code back into a
 * constant, and toString gives the resolved text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Arrays;

public enum TipoExigibilidadeISS implements EnumDomain {
    EXIGIVEL ("1","EXIGIVEL"),
    NAO_INCIDENCIA ("2", "NAO_INCIDENCIA"),
    ISENCAO ("3", "ISENCAO"),
    EXPORTACAO ("4", "EXPORTACAO"),
    IMUNIDADE ("5", "IMUNIDADE"),
    EXIGIBILIDADE_SUSPENSA_DECISAO_JURIDICA ("6", "EXIGIBILIDADE_SUSPENSA_DECISAO_JURIDICA"),
    EXIGIBILIDADE_SUSPENSA_PROCESSO_ADMINISTRATIVO ("7", "EXIGIBILIDADE_SUSPENSA_PROCESSO_ADMINISTRATIVO");

    private String value;

    private String meaning;

    TipoExigibilidadeISS(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Returns the raw key, e.g. "ISENCAO", not translated text; use toString for display.
     */
    public String getMeaning() {
        return this.meaning;
    }

    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    /**
     * A null code is checked first and gives null without scanning. Otherwise the first constant
     * whose code equals the argument is returned, e.g. "4" gives EXPORTACAO, and an unknown code
     * gives null.
     */
    public static TipoExigibilidadeISS value(String value) {
        if (value != null) {
            return Arrays.stream(
                    TipoExigibilidadeISS.values()
            )
                    .filter(
                            (TipoExigibilidadeISS constant) -> constant.getValue().equals(value)
                    )
                    .findFirst()
                    .orElse(null)
                    ;
        }
        return null;
    }
}
