/*
 * Classifies fixed assets by a two-digit code, 01 to 06, with 99 for everything else. Labels are
 * read from DefaultMessages once, when the enum is initialised.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum BemImobilizado implements EnumDomain{

    EDIFICACOES_E_BENFEITORIAS_EM_IMOVEIS_PROPRIOS("01", DefaultMessages.get("EDIFICACOES_E_BENFEITORIAS_EM_IMOVEIS_PROPRIOS")),
    EDIFICACOES_E_BENFEITORIAS_EM_IMOVEIS_DE_TERCEIROS("02", DefaultMessages.get("EDIFICACOES_E_BENFEITORIAS_EM_IMOVEIS_DE_TERCEIROS")),
    INSTALACOES("03", DefaultMessages.get("INSTALACOES")),
    MAQUINAS("04", DefaultMessages.get("MAQUINAS")),
    EQUIPAMENTOS("05", DefaultMessages.get("EQUIPAMENTOS")),
    VEICULOS("06", DefaultMessages.get("VEICULOS")),
    OUTROS("99", DefaultMessages.get("OUTROS"));

    private String value;
    private String meaning;

    BemImobilizado(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Puts the code in front of the label, so INSTALACOES prints as "03 - " followed by its
        // stored label text.
        return this.value + " - " +this.meaning;
    }
}
