/*
 * Classifies property and possession into three codes "0" to "2" with message keys. value finds a
 * constant by code, and getFrom derives one from an InternoExterno and ProprioTerceiro pair.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoPropriedadePosse implements EnumDomain {
    PROPRIEDADE_PODER_PROPRIO("0", "PROPRIEDADE_E_PODER_PROPRIO"),
    PROPRIEDADE_PROPRIA_PODER_TERCEIROS("1", "PROPRIEDADE_PROPRIA_E_EM_PODER_DE_TERCEIROS"),
    PROPRIEDADE_PODER_TERCEIROS("2", "PROPRIEDADE_E_PODER_DE_TERCEIROS");

    private String value;
    private String meaning;

    private TipoPropriedadePosse(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    /**
     * Exact code match; returns null when nothing matches.
     */
    public static TipoPropriedadePosse value(String value){
        for(TipoPropriedadePosse tipo : TipoPropriedadePosse.values()){
            if(tipo.getValue().equals(value)){
                return tipo;
            }
        }
        return null;
    }

    /**
     * With both arguments non-null, TERCEIRO gives PROPRIEDADE_PODER_TERCEIROS whatever
     * internoExterno is. PROPRIO gives PROPRIEDADE_PROPRIA_PODER_TERCEIROS with EXTERNO and
     * PROPRIEDADE_PODER_PROPRIO with INTERNO. A null argument, or any other combination, returns
     * null.
     */
    public static TipoPropriedadePosse getFrom(InternoExterno internoExterno, ProprioTerceiro proprioTerceiro){
        if(internoExterno != null && proprioTerceiro != null){

            if(ProprioTerceiro.TERCEIRO == proprioTerceiro){
                return PROPRIEDADE_PODER_TERCEIROS;
            }else if(ProprioTerceiro.PROPRIO == proprioTerceiro){
                if(InternoExterno.EXTERNO == internoExterno){
                    return PROPRIEDADE_PROPRIA_PODER_TERCEIROS;
                }else if(InternoExterno.INTERNO == internoExterno){
                    return PROPRIEDADE_PODER_PROPRIO;
                }
            }
        }
        return null;
    }
}
