/*
 * Receipt status stored as the digit strings "0" and "1".
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum StatusCupomFiscalEnum implements EnumDomain {
    ABERTO("0", "ABERTO"),
    CANCELADO("1", "CANCELADO");

    private String value;
    private String meaning;

    StatusCupomFiscalEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    public String getValue() {
        return this.value;
    }
    
    /**
     * Rendered through DefaultMessages with the meaning key.
     */
    public String toString() {
        return DefaultMessages.get(this.meaning);
    }

    /**
     * Compares strings, so the code must be the text "0" or "1"; anything else, or null, gives
     * null.
     */
    public static StatusCupomFiscalEnum value(String value) {
    	for (StatusCupomFiscalEnum status: StatusCupomFiscalEnum.values()) {
    		if (status.getValue().equals(value)) return status;
    	}
    	return null;
    }
    
}
