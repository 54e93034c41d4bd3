/*
 * Distinguishes two environments by an integer code. getValue turns the code into text, for
 * example "1" for PRODUCAO, and getTpAmb keeps the Integer. domainTipoAmbiente pairs both
 * constants with labels resolved at call time.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoAmbiente implements EnumDomain {

    PRODUCAO(1, "PRODUCAO"),
    HOMOLOGACAO(2, "HOMOLOGACAO");

    private Integer tpAmb;
    private String meaning;

    private TipoAmbiente(Integer tpAmb, String meaning) {
        this.tpAmb = tpAmb;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return tpAmb.toString();
    }
    
	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}

    public static Domain domainTipoAmbiente() {
        return new Domain(new TipoAmbiente[] {PRODUCAO, HOMOLOGACAO},
                          new String[]{DefaultMessages.get("PRODUCAO"), DefaultMessages.get("HOMOLOGACAO")});
    }

    public Integer getTpAmb() {
        return tpAmb;
    }

    /**
     * Returns the raw message key, not the resolved text that toString gives.
     */
    public String getMeaning() {
        return meaning;
    }
}
