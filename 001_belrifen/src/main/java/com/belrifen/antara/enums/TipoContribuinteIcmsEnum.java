/*
 * Classifies ICMS taxpayer status with the codes 1, 2 and 9. getMeaning and toString both resolve
 * the stored key through DefaultMessages, so they return the same text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoContribuinteIcmsEnum implements EnumDomain {

    CONTRIBUINTE_ICMS("1","CONTRIBUINTE_ICMS"),
    CONTRIBUINTE_ISENTO("2","CONTRIBUINTE_ISENTO"),
    NAO_CONTRIBUINTE("9","NAO_CONTRIBUINTE");
    
    private String value;
    private String meaning;
    
	
	TipoContribuinteIcmsEnum(String value,String meaning) {
			this.value = value;
			this.meaning = meaning;
		}
	
	@Override
    public String getValue() {
		return value;
	}

    public String getMeaning() {
        return DefaultMessages.get(meaning);
    }

	@Override
    public String toString() {
		return DefaultMessages.get(meaning);
	}

}
