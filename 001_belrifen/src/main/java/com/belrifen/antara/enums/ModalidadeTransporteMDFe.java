/*
 * Lists the MDF-e transport modes RODOVIARIO, AEREO, AQUAVIARIO and FERROVIARIO with codes "1" to
 * "4"; toString translates each constant's message key through DefaultMessages, and no lookup from
 * code back to constant is offered.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ModalidadeTransporteMDFe implements EnumDomain {

	RODOVIARIO("1","RODOVIARIO"),
	AEREO("2","AEREO"),
	AQUAVIARIO("3","AQUAVIARIO"),
	FERROVIARIO("4","FERROVIARIO");

    private String value;
    private String meaning;

    private ModalidadeTransporteMDFe(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }
    
    public String toString() {
		return DefaultMessages.get(meaning);
	}

}
