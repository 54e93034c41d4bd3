/*
 * Export targets with two-letter codes, each with a message key that is translated when displayed.
 * exportacaoMedidora() packages all six, with their labels, as a Domain. The class has no lookup
 * from a code, so turning a stored code back into a constant happens elsewhere.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

/**
 * Classe Generica de enumeração
 */
public enum ExportacaoMedidora implements EnumDomain{
    NAO_EXPORTAR("NO","NAO_EXPORTAR"),
    NBN_CLASSIFICACAO("NC", "NBN_CLASSIFICACAO"),
    NBN_EXPEDICAO("NE","NBN_EXPEDICAO"),
    MEDIDORA_GER("MG", "MEDIDORA_GER"),
    MEDIDORA_POLETO("MP", "MEDIDORA_POLETO"),
    MEDIDORA_METRIXER("MM", "MEDIDORA_METRIXER");

    private String value;
    private String meaning;

    ExportacaoMedidora(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain exportacaoMedidora() {
        // The constants and the label keys are listed in the same order. Adding a constant means
        // adding it to both arrays at the same position.
        return new Domain(new ExportacaoMedidora[] {NAO_EXPORTAR, NBN_CLASSIFICACAO, NBN_EXPEDICAO, MEDIDORA_GER, MEDIDORA_POLETO, MEDIDORA_METRIXER},
                new String[] {DefaultMessages.get("NAO_EXPORTAR"), DefaultMessages.get("NBN_CLASSIFICACAO"), DefaultMessages.get("NBN_EXPEDICAO"),
                              DefaultMessages.get("MEDIDORA_GER"), DefaultMessages.get("MEDIDORA_POLETO"), DefaultMessages.get("MEDIDORA_METRIXER")});
    }

    public String getValue() {return value;}

    /*
     * (non-Javadoc)
     *
     * @see com.belrifen.domain.EnumDomain#toString() O meaning em portugues
     * é/será tambem a chave de traducao dos idiomas adicionais
     */
    public String toString(){
        return DefaultMessages.get(meaning);
    }

    /**
     * Returns exactly what toString(Locale) returns. Both translate the key for the given locale.
     */
    public String getMeaning(Locale locale) {return DefaultMessages.get(meaning,locale);}

    public String toString(Locale locale) {return DefaultMessages.get(meaning,locale);}
}
