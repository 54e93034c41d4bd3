/*
 * Defines five grouping options for weighing cost by article, coded "1" to "5". toString and
 * getMeaning(Locale) translate the stored key, except for ARTIGO_COR. Its stored meaning is
 * already translated text, so both methods rebuild its label from the ARTIGO and COR keys joined
 * by " / ".
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoQuebraCustoPesagemPorArtigo implements EnumDomain {

    ANIMAL_BASE("1","ANIMAL_BASE"),
    ARTIGO("2","ARTIGO"),
    TIPO_OP("3","TIPO_OP"),
    /**
     * This meaning is evaluated at class initialization and is never used as a lookup key, because
     * both label methods handle ARTIGO_COR separately.
     */
    ARTIGO_COR("4",DefaultMessages.get("ARTIGO") + " / "+DefaultMessages.get("COR")),
    COMPOSICAO("5","COMPOSICAO");

    private String value;
    private String meaning;

    private TipoQuebraCustoPesagemPorArtigo( String value,String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString(){
        switch (this){
            case ARTIGO_COR: return DefaultMessages.get("ARTIGO") + " / "+DefaultMessages.get("COR");
            default: return DefaultMessages.get(this.meaning);
        }
    }

    public String getMeaning(Locale locale){
        switch (this){
            case ARTIGO_COR: return DefaultMessages.get("ARTIGO",locale) + " / "+DefaultMessages.get("COR", locale);
            default : return DefaultMessages.get(this.meaning, locale);
        }
    }
}
