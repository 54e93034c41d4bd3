package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Classe Generica de enumeração
 */
public enum EsquerdaDireitaEnum implements EnumDomain{
    ESQUERDA("E","ESQUERDA"),
    DIREITA("D","DIREITA");

    private String value;
    private String meaning;

    EsquerdaDireitaEnum(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() { return value; }

    /*
     * (non-Javadoc)
     *
     * @see com.belrifen.domain.EnumDomain#toString() O meaning em portugues
     * é/será tambem a chave de traducao dos idiomas adicionais
     */
    public String toString(){
        // Resolved with the default locale on each call.
        return DefaultMessages.get(meaning);
    }

    public String toString(Locale locale) {return DefaultMessages.get(meaning,locale);}

    /**
     * Pesquisar Enum por way (value)
     *
     * @param value value do enum
     * @return retorna o enum encontrado
     */
    public static EsquerdaDireitaEnum value(String value){
        for(EsquerdaDireitaEnum bean : values()){
            if(bean.getValue().equals(value)){
                return bean;
            }
        }
        return null;
    }
}
