/*
 * A single custom stock-operation suggestion with code "01", whose label is built lazily. The
 * first toString call computes it through getMeaning and caches it in the meaning field.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoSugestaoOperacaoEstoqueCustom implements EnumDomain {
    
    EFETIVACAO_PESAGEM_HUNI("01");
    
    private String value;
    
    private String meaning;
    
    private TipoSugestaoOperacaoEstoqueCustom(String value) {
        this.value = value;
    }
    
    
    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        if(this.meaning == null){
            this.meaning = getMeaning();
        }
        return this.meaning;
    }
    
    /**
     * Appends " - HUNI" to the EFETIVACAO_PESAGEM message. A constant without a case returns null,
     * and toString then recomputes the label on every call.
     */
    private String getMeaning(){
        switch (this){
            case EFETIVACAO_PESAGEM_HUNI:
                return DefaultMessages.get("EFETIVACAO_PESAGEM") + " - HUNI";
        }
        return null;
    }
    
    
}
