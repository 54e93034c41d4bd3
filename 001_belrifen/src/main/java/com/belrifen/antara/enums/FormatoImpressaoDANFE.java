/*
 * Print orientations coded "1" and "2". Only the code is stored; display labels are resolved
 * separately each time domainFormatoImpressaoDANFE builds a Domain from the constants and a
 * parallel label array in the same order.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum FormatoImpressaoDANFE implements EnumDomain {
    
    RETRATO("1"),
    
    PAISAGEM("2");
    
    private final String	value;
    
    private FormatoImpressaoDANFE( String value )
	{
		this.value = value;
	}
    
    public String getValue(){
        return this.value;
    }
    
    public static Domain domainFormatoImpressaoDANFE() {
	    return new Domain(
                new FormatoImpressaoDANFE[]{ RETRATO, PAISAGEM },
                new String[]{ DefaultMessages.get("RETRATO"),
                          	  DefaultMessages.get("PAISAGEM")});
      }
    

}
