package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Classe Generica de enumeração
 */
public enum EmpresaGrandePorteEnum  implements EnumDomain{
    /**
     * The value is the flag "0" or "1"; the meaning is only a message key.
     */
    EMPRESA_NAO_E_DE_GRANDE_PORTE("0","EMPRESA_NAO_E_DE_GRANDE_PORTE"),
    EMPRESA_E_DE_GRANDE_PORTE("1","EMPRESA_E_DE_GRANDE_PORTE");

    private String value;
    private String meaning;

    EmpresaGrandePorteEnum(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }
    public String getValue() {return value;}

    /*
     * (non-Javadoc)
     *
     * @see com.belrifen.domain.EnumDomain#toString() O meaning em portugues
     * é/será tambem a chave de traducao dos idiomas adicionais
     */
    public String toString() {
        // Translated with the current default language on each call.
        return DefaultMessages.get(meaning);
    }

    /**
     * Lets callers pick a language other than the default.
     */
    public String toString(Locale locale) {return DefaultMessages.get(meaning,locale);}
}
