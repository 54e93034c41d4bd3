/*
 * Enum of DIME fiscal-value summary items: five entrada items coded 010 to 050 and five saida
 * items coded 060 to 100. Each constant pairs a code, returned by getValue, with a description,
 * returned by toString.
 */
package com.belrifen.antara.fiscal.escritafiscal.DIME.enums;

import com.belrifen.domain.EnumDomain;

public enum ItemResumoValoresFiscais implements EnumDomain {

    VALOR_CONTABIL_ENTRADA("010", "Valor contabil Entrada"),
    BASE_CALCULO_ENTRADA("020", "Base de calculo Entrada"),
    IMPOSTO_ENTRADA("030", "Imposto creditado Entrada"),
    OPERACOES_ISENTAS_ENTRADAS("040","Operacoes isentas ou nao tributadas Saida"),
    OUTRAS_OPERACOES_ENTRADAS("050", "Outras operacoes sem credito de imposto Saida"),
    VALOR_CONTABIL_SAIDA("060", "Valor Contabil Saida"),
    BASE_CALCULO_SAIDA("070", "Base de Calculo Saida"),
    IMPOSTO_SAIDA("080", "Imposto debitado Saida"),
    OPERACOES_ISENTAS_SAIDA("090","Operacoes isentas ou nao tributadas Saida"),
    OUTRAS_OPERACOES_SAIDA("100", "Outras operacoes sem debito de imposto Saida");


    private String value;
    private String meaning;

    ItemResumoValoresFiscais(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return meaning;
    }
}
