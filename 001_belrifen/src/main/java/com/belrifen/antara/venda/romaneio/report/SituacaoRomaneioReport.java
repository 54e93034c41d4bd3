/*
 * Filter choice for romaneio reports: effectivated only, not effectivated, or both. Each constant
 * carries its stored code S, N or X, and its toString resolves the label through DefaultMessages.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoRomaneioReport implements EnumDomain {

    EFETIVADO("S", "EFETIVADO"),
    NAO_EFETIVADO("N", "NAO_EFETIVADO"),
    AMBOS("X", "AMBOS");

    private String value;
    private String meaning;

    SituacaoRomaneioReport(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }


    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        if(this == NAO_EFETIVADO){
            // This label is built from the two message keys NAO and EFETIVADO joined by a space.
            // It does not use its own meaning key.
            return DefaultMessages.get("NAO")+" "+DefaultMessages.get("EFETIVADO");
        }else{
            return DefaultMessages.get(meaning);
        }
    }
}
