/*
 * Two-valued choice between an article ("A") and an article group ("G"), with labels resolved once
 * at class initialisation and a Domain builder for selection lists.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum  ArtigoGrupoArtigo implements EnumDomain {
    ARTIGO("A", DefaultMessages.get("ARTIGO")),
    GRUPO_DE_ARTIGO("G", DefaultMessages.get("GRUPO_ARTIGO"))
    ;

    private String value;
    private String meaning;

    ArtigoGrupoArtigo(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain simNao(){
        // Pairs the constants, in declaration order, with label texts fetched again on each call.
        return new Domain(new ArtigoGrupoArtigo[]{ARTIGO, GRUPO_DE_ARTIGO}, new String[]{DefaultMessages.get("ARTIGO"), DefaultMessages.get("GRUPO_ARTIGO")});
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning;
    }

    public static ArtigoGrupoArtigo value(String value){
        // Any input other than "A", including null, "G" or an unknown code, falls through to
        // GRUPO_DE_ARTIGO, so this method never returns null.
        if ("A".equals(value)){
            return ARTIGO;
        }else{
            return GRUPO_DE_ARTIGO;
        }
    }
}
