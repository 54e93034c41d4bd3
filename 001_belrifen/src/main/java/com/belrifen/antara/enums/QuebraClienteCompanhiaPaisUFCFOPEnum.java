/*
 * Grouping choices for a report: client, company, country, state or CFOP. Each choice has a code
 * and a label translated once when the enum class is initialized. opcaoEnum packs the constants
 * and their matching labels into a Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraClienteCompanhiaPaisUFCFOPEnum implements EnumDomain {


    /**
     * CLIENTE, PAIS and CFOP all carry "1", and COMPANHIA and UF both carry "2", so a code alone
     * does not identify one constant.
     */
    CLIENTE("1", DefaultMessages.get("CLIENTE")),
    COMPANHIA("2", DefaultMessages.get("COMPANHIA")),
    PAIS("1", DefaultMessages.get("PAIS")),
    UF("2", DefaultMessages.get("UNIDADE_FEDERATIVA")),
    CFOP("1", DefaultMessages.get("CFOP"));



    private String value;
    private String meaning;

    QuebraClienteCompanhiaPaisUFCFOPEnum(String value, String meaning){
        this.value= value;
        this.meaning = meaning;
    }

    /**
     * The Domain receives the constants themselves, not their codes, plus a second array of labels
     * in the same order; the labels are fetched again here, so they use the locale current at this
     * call.
     */
    public static Domain opcaoEnum(){
        QuebraClienteCompanhiaPaisUFCFOPEnum[] enums = new QuebraClienteCompanhiaPaisUFCFOPEnum[]{
                CLIENTE,
                COMPANHIA,
                PAIS,
                UF,
                CFOP
        };
        String [] strings = new String[]{
                DefaultMessages.get("CLIENTE"),
                DefaultMessages.get("COMPANHIA"),
                DefaultMessages.get("PAIS"),
                DefaultMessages.get("UNIDADE_FEDERATIVA"),
                DefaultMessages.get("CFOP")
        };

        Domain domain = new Domain( enums , strings);

        return domain;

    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Returns the label fixed at class initialization.
     */
    @Override
    public String toString() {
        return meaning;
    }
}
