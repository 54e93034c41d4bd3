/*
 * Enumerates three report types coded "N", "Q" and "L". Their labels are looked up through
 * DefaultMessages once at class initialization and returned by toString. The static factory pairs
 * the three constants, in declaration order, with labels it looks up again on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioEvolucaoMateriaPrimaEnum implements EnumDomain {
    NOTA_FISCAL("N", DefaultMessages.get("NOTA_FISCAL")), 
    QUEBRA_PESO("Q", DefaultMessages.get("QUEBRA_PESO")), 
    LISTA_PRECO_COURO("L", DefaultMessages.get("LISTA_PRECO_COURO"));

    private String value;
    private String meaning;

    private TipoRelatorioEvolucaoMateriaPrimaEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain getDomainTipoRelatorioEvolucaoMateriaPrimaEnum() {
        // The constant array and the label array are matched by position, so their orders must
        // agree.
        return new Domain(
                new TipoRelatorioEvolucaoMateriaPrimaEnum[] { 
                        TipoRelatorioEvolucaoMateriaPrimaEnum.NOTA_FISCAL,
                        TipoRelatorioEvolucaoMateriaPrimaEnum.QUEBRA_PESO,
                        TipoRelatorioEvolucaoMateriaPrimaEnum.LISTA_PRECO_COURO }, 
                new String[] { 
                        DefaultMessages.get("NOTA_FISCAL"), 
                        DefaultMessages.get("QUEBRA_PESO"), 
                        DefaultMessages.get("LISTA_PRECO_COURO")});
    }

    @Override
    public String getValue() {
        return value;
    }

    public String toString() {
        return meaning;
    }
}
