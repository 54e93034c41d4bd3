/*
 * The twelve months. Each carries a three-letter code, a label resolved when the class is
 * initialized, and its calendar number from 1 to 12. getMes finds a month by that number and
 * raises a business error when none matches.
 */
package com.belrifen.antara.enums;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum Mes implements EnumDomain {

    JANEIRO("JAN", DefaultMessages.get("JANEIRO"),1),
    FEVEREIRO("FEV", DefaultMessages.get("FEVEREIRO"), 2),
    MARCO("MAR", DefaultMessages.get("MARCO"), 3),
    ABRIL("ABR", DefaultMessages.get("ABRIL"), 4),
    MAIO("MAI", DefaultMessages.get("MAIO"), 5),
    JUNHO("JUN", DefaultMessages.get("JUNHO"), 6),
    JULHO("JUL", DefaultMessages.get("JULHO"), 7),
    AGOSTO("AGO", DefaultMessages.get("AGOSTO"), 8),
    SETEMBRO("SET", DefaultMessages.get("SETEMBRO"), 9),
    OUTUBRO("OUT", DefaultMessages.get("OUTUBRO"), 10),
    NOVEMBRO("NOV", DefaultMessages.get("NOVEMBRO"), 11),
    DEZEMBRO("DEZ", DefaultMessages.get("DEZEMBRO"), 12);

    private String value;
    private String meaning;
    /**
     * Calendar position, from 1 for JANEIRO to 12 for DEZEMBRO, in declaration order.
     */
    private Integer numeroMes;

    Mes(String value, String meaning, Integer numeroMes){
        this.value = value;
        this.meaning = meaning;
        this.numeroMes = numeroMes;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getMeaning() {
        return meaning;
    }

    public Integer getNumeroMes() {
        return numeroMes;
    }

    /**
     * Linear search that compares with Integer.equals, so getMes(3) returns MARCO. Null never
     * matches.
     */
    public static Mes getMes(Integer numeroMes){
        for (Mes mes : values()){
            if (mes.getNumeroMes().equals(numeroMes)){
                return mes;
            }
        }

        // Reached for any number outside 1 to 12, or for null. For example, getMes(13) throws a
        // BusinessRuleException instead of returning null.
        throw new BusinessRuleException("Nao foi encontrado mes com o seguinte numero: "+ numeroMes);
    }
}
