/*
 * Offers two kinds of date to compare by: E (expedient date) and P (leather purchase order date).
 * Each label is the "DATA" message, a space, then the second message.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ComparativoNotaExpedienteTipoDataEnum implements EnumDomain {
	
	/**
	 * The label text is built once, when the class is initialized.
	 */
	EXPEDIENTE("E",DefaultMessages.get("DATA") + " " + DefaultMessages.get("EXPEDIENTE")),
	PEDIDO_COMPRA_COURO("P",DefaultMessages.get("DATA") + " " + DefaultMessages.get("PEDIDO_COMPRA_COURO"));

    private String value;
    private String meaning;

    private ComparativoNotaExpedienteTipoDataEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Returns a new Domain whose labels are rebuilt on every call, in the same order as the
     * constants array.
     */
    public static Domain tipoData() {
    	return new Domain(
    			new ComparativoNotaExpedienteTipoDataEnum[] { EXPEDIENTE, PEDIDO_COMPRA_COURO },
    			new String[]{ DefaultMessages.get("DATA") + " "+ DefaultMessages.get("EXPEDIENTE"),
    					      DefaultMessages.get("DATA") + " " + DefaultMessages.get("PEDIDO_COMPRA_COURO")});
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
