/*
 * Maps the numeric string codes "1" to "13" to labels for operation categories. Each label is
 * resolved through DefaultMessages once, when the enum class initialises. getValue exposes the
 * code and toString the stored label, while the static value method turns a code back into its
 * constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Arrays;

public enum Artigo71RICMS00 implements EnumDomain {
    OPERACOES_INTERESTADUAIS_COM_ALIQUOTA_7_PE("1", DefaultMessages.get("OPERACOES_INTERESTADUAIS_COM_ALIQUOTA_7_PE")),
    OPERACOES_INTERESTADUAIS_COM_ALIQUOTA_12_PE("2", DefaultMessages.get("OPERACOES_INTERESTADUAIS_COM_ALIQUOTA_12_PE")),
    OPERACOES_INTERNAS_COM_ALIQUOTA_7_PE("3", DefaultMessages.get("OPERACOES_INTERNAS_COM_ALIQUOTA_7_PE")),
    OPERACOES_INTERNAS("4", DefaultMessages.get("OPERACOES_INTERNAS")),
    OUTRAS("5", DefaultMessages.get("OUTRAS")),
    REDUCAO_DE_BASE_DE_CALCULO("6", DefaultMessages.get("REDUCAO_DE_BASE_DE_CALCULO")),
    SAIDAS_SEM_PAGAMENTO_DE_IMPOSTO_EXPORTACAO("7", DefaultMessages.get("SAIDAS_SEM_PAGAMENTO_DE_IMPOSTO_EXPORTACAO")),
    SAIDAS_SEM_PAGAMENTO_DE_IMPOSTO_EXPORTACAO_INDIRETA("8", DefaultMessages.get("SAIDAS_SEM_PAGAMENTO_DE_IMPOSTO_EXPORTACAO_INDIRETA")),
    SAIDAS_SEM_PAGAMENTO_DE_IMPOSTO_ZF_MANAUS("9", DefaultMessages.get("SAIDAS_SEM_PAGAMENTO_DE_IMPOSTO_ZF_MANAUS")),
    SAIDAS_SEM_PAGAMENTO_DE_IMPOSTO_DIFERIMENTO("10", DefaultMessages.get("SAIDAS_SEM_PAGAMENTO_DE_IMPOSTO_DIFERIMENTO")),
    SAIDAS_SEM_PAGAMENTO_DE_IMPOSTO_ISENCAO("11", DefaultMessages.get("SAIDAS_SEM_PAGAMENTO_DE_IMPOSTO_ISENCAO")),
    SAIDAS_SEM_PAGAMENTO_DE_IMPOSTO_ST("12", DefaultMessages.get("SAIDAS_SEM_PAGAMENTO_DE_IMPOSTO_ST")),
    SAIDAS_SEM_PAGAMENTO_DE_IMPOSTO_OUTRAS("13", DefaultMessages.get("SAIDAS_SEM_PAGAMENTO_DE_IMPOSTO_OUTRAS")),
    ;
    /**
     * value() compares this code exactly, and the codes have no leading zero, so "01" finds
     * nothing.
     */
    private String value;
    private String meaning;
    Artigo71RICMS00(String value, String meaning){
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Returns the text fetched at class initialisation, with no new lookup per call, unlike
        // enums here that keep only the message key.
        return meaning;
    }

    public static Artigo71RICMS00 value(String value){
        // A null code returns null before the stream runs, and an unknown code also yields null
        // through orElse.
        if(value != null){
            return Arrays.stream(values()).filter(constant -> constant.getValue().equals(value)).findFirst().orElse(null);
        }
        return null;
    }
}
