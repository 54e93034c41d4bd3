/*
 * PIS/COFINS incidence regimes coded "1" to "3", with labels resolved at class initialisation and
 * shown as code plus label by toString. hasMetodoApropriacaoCredito picks the regimes that include
 * the non-cumulative scheme.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum IncidenciaTributariaPisCofins implements EnumDomain {

    EXCLUSIVAMENTE_REGIME_NAO_CUMULATIVO("1", DefaultMessages.get("EXCLUSIVAMENTE_REGIME_NAO_CUMULATIVO")),
    EXCLUSIVAMENTE_REGIME_CUMULATIVO("2", DefaultMessages.get("EXCLUSIVAMENTE_REGIME_CUMULATIVO")),
    REGIMES_NAO_CUMULATIVO_E_CUMULATIVO("3", DefaultMessages.get("REGIMES_NAO_CUMULATIVO_E_CUMULATIVO"));

    private IncidenciaTributariaPisCofins(String value, String name) {
        this.value = value;
        this.name = name;
    }

    private String value;

    private String name;

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // REGIMES_NAO_CUMULATIVO_E_CUMULATIVO renders as "3 - " followed by its resolved label.
        return this.value + " - " + this.name;
    }

    /**
     * Este método indica que, dada a incidencia tributária, deve-se instanciar um método de apropriação de crédito.
     */
    public boolean hasMetodoApropriacaoCredito() {
        // True for codes "1" and "3", false only for EXCLUSIVAMENTE_REGIME_CUMULATIVO ("2").
        return this == EXCLUSIVAMENTE_REGIME_NAO_CUMULATIVO || this == REGIMES_NAO_CUMULATIVO_E_CUMULATIVO;
    }

}
