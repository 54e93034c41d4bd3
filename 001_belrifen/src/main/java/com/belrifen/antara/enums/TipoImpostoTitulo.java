/*
 * Names tax kinds on a title by a single text that serves as both the stored value and the
 * display, with no message lookup. meaning maps that text back to a constant through a chain of
 * exact, case-sensitive string comparisons.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum TipoImpostoTitulo  implements EnumDomain {
	
	ICMS("ICMS")
	,IPI("IPI")
	,ISS("ISS")
	,COFINS("COFINS")
	,PIS("PIS")
	,FUNRURAL("FUNRURAL")
	,IRRF("IRRF")
    ,IVA("IVA")
    ,IVA_RETENIDO("IVA RETENIDO")
	,CONTRIBUICAO_SOCIAL("CONTRIBUICAO SOCIAL")
	,INSS("INSS")
	,CSLL("CSLL");
	
	private String meaning;
	
    private TipoImpostoTitulo(String meaning) {
        this.meaning = meaning;
    }

    public String getValue() {
        return meaning;
    }

    public String toString() {
        return meaning;
    }

    /**
     * Each constant needs its own branch here; a new constant without one, an unknown text such as
     * "Iss", or null all yield null. Multiword entries must match with their space, e.g. "IVA
     * RETENIDO", not the constant name IVA_RETENIDO.
     */
    public static TipoImpostoTitulo meaning(String meaning) {
        if("ICMS".equals(meaning)) {
           return ICMS;
        }
        else if("IPI".equals(meaning)) {
            return IPI;
        }
        else if("ISS".equals(meaning)) {
            return ISS;  
        }
        else if("COFINS".equals(meaning)) {
              return COFINS;        
        }
        else if("PIS".equals(meaning)) {
            return PIS;
        }
        else if("FUNRURAL".equals(meaning)) {
            return FUNRURAL;
        }
        else if("IVA".equals(meaning)) {
            return IVA;
        }
        else if("IVA RETENIDO".equals(meaning)) {
            return IVA_RETENIDO;
        }
        else if("IRRF".equals(meaning)) {
            return IRRF;
        }
        else if("CONTRIBUICAO SOCIAL".equals(meaning)) {
              return CONTRIBUICAO_SOCIAL;
        }
        else if("INSS".equals(meaning)) {
            return INSS;
        }
        else if("CSLL".equals(meaning)) {
            return CSLL;            
        }
        else {
        	return null;
        }
    }
    
}
