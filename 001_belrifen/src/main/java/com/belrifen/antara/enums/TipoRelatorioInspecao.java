/*
 * Enumerates six inspection report groupings with one-letter codes. Five labels combine the POR
 * message and another key, separated by a space; SEM_QUEBRA uses its own key. simNao builds a
 * Domain with all six constants and labels rebuilt by the same formulas, and value(String) turns a
 * code back into a constant, falling back to SEM_QUEBRA.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioInspecao implements EnumDomain {

    /**
     * Labels are composed once at class initialization. For example, POR_FORNECEDOR holds the POR
     * label, a space and the FORNECEDOR label.
     */
    POR_FORNECEDOR("F", DefaultMessages.get("POR") + " " + DefaultMessages.get("FORNECEDOR")), 
    POR_INSPETOR("I", DefaultMessages.get("POR") + " " + DefaultMessages.get("INSPETOR")), 
    POR_EXPEDIENTE("E", DefaultMessages.get("POR") + " " + DefaultMessages.get("EXPEDIENTE")), 
    POR_ORDEM_PRODUCAO("O", DefaultMessages.get("POR") + " " + DefaultMessages.get("ORDEM_PRODUCAO")), 
    POR_DIA("D", DefaultMessages.get("POR") + " " + DefaultMessages.get("DIA")), 
    SEM_QUEBRA("S", DefaultMessages.get("SEM_QUEBRA"));

    private String value;
    private String meaning;

    private TipoRelatorioInspecao(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public static Domain simNao() {
        return new Domain(
                new TipoRelatorioInspecao[] { 
                        TipoRelatorioInspecao.POR_FORNECEDOR,
                        TipoRelatorioInspecao.POR_INSPETOR,
                        TipoRelatorioInspecao.POR_EXPEDIENTE,
                        TipoRelatorioInspecao.POR_ORDEM_PRODUCAO,
                        TipoRelatorioInspecao.POR_DIA,
                        TipoRelatorioInspecao.SEM_QUEBRA }, 
                new String[] { 
                        DefaultMessages.get("POR") + " " + DefaultMessages.get("FORNECEDOR"),
                        DefaultMessages.get("POR") + " " + DefaultMessages.get("INSPETOR"),
                        DefaultMessages.get("POR") + " " + DefaultMessages.get("EXPEDIENTE"),
                        DefaultMessages.get("POR") + " " + DefaultMessages.get("ORDEM_PRODUCAO"),
                        DefaultMessages.get("POR") + " " + DefaultMessages.get("DIA"),
                        DefaultMessages.get("SEM_QUEBRA")});
    }

    @Override
    public String getValue() {
        return value;
    }

    public String toString() {
        return meaning;
    }

    /**
     * Each test puts the literal first, so a null argument simply fails every test. "S", null and
     * any unknown code all yield SEM_QUEBRA, so this method never returns null.
     */
    public static TipoRelatorioInspecao value(String value) {
        if ("F".equals(value))
            return POR_FORNECEDOR;
        if ("I".equals(value))
            return POR_INSPETOR;
        if ("E".equals(value))
            return POR_EXPEDIENTE;
        if ("O".equals(value))
            return POR_ORDEM_PRODUCAO;
        if ("D".equals(value))
            return POR_DIA;
        return SEM_QUEBRA;
    }

}
