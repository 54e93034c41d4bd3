/*
 * Transport modes, each with a one-letter code and a message key. getDomain offers the codes with
 * translated labels for selection, and valueOfCode turns a stored code back into a constant. The
 * two toString methods render the label in the default locale or in a given one.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoModalTransporteEnum implements EnumDomain{
    RODOVIARIO("R", "RODOVIARIO"),
    MARITIMO("M", "MARITIMO"),
    AEREO("A", "AEREO"),
    FERROVIARIO("F", "FERROVIARIO"),
    MULTI_MODAL("U","MULTI_MODAL");
    
    private String value;
    private String meaning;

    
    private TipoModalTransporteEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * Unlike the other methods, this one lists the codes as literal strings rather than reading
     * them from the constants. The array must therefore be kept in step with the constant codes,
     * and the labels must stay in the same order.
     */
    public static Domain getDomain(){
    	return new Domain(new String[] { "R", "M", "A", "F", "U" }, new String[]{
    			DefaultMessages.get("RODOVIARIO"), DefaultMessages.get("MARITIMO"), DefaultMessages.get("AEREO"),
    			DefaultMessages.get("FERROVIARIO"), DefaultMessages.get("MULTI_MODAL") });
    }
    
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
    	return DefaultMessages.get(meaning);
    }
    
    public String toString(Locale locale) {
    	return DefaultMessages.get(meaning,locale);
    }

    /**
     * Linear search over values(); "U" yields MULTI_MODAL. An unmatched or null code returns null,
     * so callers must handle a missing result.
     */
    public static TipoModalTransporteEnum valueOfCode(String code) {
        for(TipoModalTransporteEnum tipoModal : TipoModalTransporteEnum.values()) {
            if(tipoModal.getValue().equals(code)) {
                return tipoModal;
            }
        }
        return null;
    }
}
