/*
 * Scheduling statuses with one-letter codes. Each label is looked up once, when the enum class is
 * initialised, and stored in meaning. situacaoProgramacao builds a Domain from the constants
 * themselves, paired with labels that are looked up again on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoProgramacao implements EnumDomain {
    /**
     * Because the label is resolved here, toString returns the text fixed when the class loaded,
     * not a fresh lookup.
     */
    PLANEJADO("P", DefaultMessages.get("PLANEJADO")),
    ATRASADO("A", DefaultMessages.get("ATRASADO")),
    ADIANTADO("D", DefaultMessages.get("ADIANTADO")),
    NAO_INICIADA("N", DefaultMessages.get("NAO_INICIADA")),
    NAO_PROGRAMADA("O", DefaultMessages.get("NAO_PROGRAMADA")),
    TRABALHAR("T", DefaultMessages.get("TRABALHAR")),
    EM_PROCESSO("E",DefaultMessages.get("EM_PROCESSO"));

    private String value;
    private String meaning;

    private SituacaoProgramacao(String value,String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * The constant and label arrays are parallel and follow declaration order, so a new status
     * must go at the same index in both.
     */
    public static Domain situacaoProgramacao(){
        return new Domain(new SituacaoProgramacao[]{PLANEJADO, ATRASADO, ADIANTADO, NAO_INICIADA, NAO_PROGRAMADA, TRABALHAR, EM_PROCESSO},
                new String[]{DefaultMessages.get("PLANEJADO"), DefaultMessages.get("ATRASADO"), DefaultMessages.get("ADIANTADO"), DefaultMessages.get("NAO_INICIADA"), DefaultMessages.get("NAO_PROGRAMADA"), DefaultMessages.get("TRABALHAR"), DefaultMessages.get("EM_PROCESSO")});
    }


    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning;
    }
}
