/*
 * Lists activity types, each with a code and a label. toString joins them as code, " - ", label,
 * so INDUSTRIAL prints "0 - " followed by its label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoAtividade implements EnumDomain {

    /**
     * Labels are looked up once, when the enum class initializes, and keep the text
     * DefaultMessages returned then.
     */
    INDUSTRIAL("0", DefaultMessages.get("INDUSTRIAL")),
    PRESTADOR_DE_SERVICOS("1", DefaultMessages.get("PRESTADOR_DE_SERVICOS")), ATIVIDADE_DE_COMERCIO("2", DefaultMessages.get("ATIVIDADE_DE_COMERCIO")),
    ATIVIDADE_FINANCEIRA("3", DefaultMessages.get("ATIVIDADE_FINANCEIRA")),
    ATIVIDADE_IMOBILIARIA("4", DefaultMessages.get("ATIVIDADE_IMOBILIARIA")),
    OUTROS("9", DefaultMessages.get("OUTROS"));


    private String value;
    private String name;

    private TipoAtividade(String value, String name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public String getValue() {
        return this.value;
    }
    
    public String toString() {
        return this.value+" - "+this.name;
    }

}
