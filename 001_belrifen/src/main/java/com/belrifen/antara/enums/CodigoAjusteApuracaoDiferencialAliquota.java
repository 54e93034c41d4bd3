/*
 * Twelve adjustment codes, six for ICMS Difal and six for ICMS FCP. Codes starting with 2 cover
 * Difal and those starting with 3 cover FCP, and the second digit runs from 0 to 5 across the same
 * six kinds of adjustment. Each label already contains its code and is returned directly by
 * toString, with no translation and no reverse lookup.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum CodigoAjusteApuracaoDiferencialAliquota implements EnumDomain {

    /**
     * Each constant name is its code prefixed with UF; for example UF219999 holds "219999".
     */
    UF209999("209999", "209999 - Outros débitos para ajuste de apuração ICMS Difal"),
    UF219999("219999", "219999 - Estorno de créditos para ajuste de apuração ICMS Difal"),
    UF229999("229999", "229999 - Outros créditos para ajuste de apuração ICMS Difal"),
    UF239999("239999", "239999 - Estorno de débitos para ajuste de apuração ICMS Difal"),
    UF249999("249999", "249999 - Deduções do imposto apurado na apuração ICMS Difal"),
    UF259999("259999", "259999 - Débito especial de ICMS Difal"),
    UF309999("309999", "309999 - Outros débitos para ajuste de apuração ICMS FCP"),
    UF319999("319999", "319999 - Estorno de créditos para ajuste de apuração ICMS FCP"),
    UF329999("329999", "329999 - Outros créditos para ajuste de apuração ICMS FCP"),
    UF339999("339999", "339999 - Estorno de débitos para ajuste de apuração ICMS FCP"),
    UF349999("349999", "349999 - Deduções do imposto apurado na apuração ICMS FCP"),
    UF359999("359999", "359999 - Débito especial de ICMS FCP");

    private final String value;
    private final String meaning;

    CodigoAjusteApuracaoDiferencialAliquota(String value, String meaning) {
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
