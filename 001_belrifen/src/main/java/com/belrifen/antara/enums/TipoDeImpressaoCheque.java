/*
 * Cheque printing modes coded "1" to "6", with meaning keys translated by DefaultMessages either
 * through toString or, for a specific locale, through getMeaning. value turns a stored code back
 * into a constant, and isImpressaoCheque separates actual cheque printing from backs, receipts and
 * copies.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoDeImpressaoCheque implements EnumDomain{

    VERSO_DO_CHEQUE("1", "VERSO_DO_CHEQUE"),
    RECIBO_CHEQUE("2", "RECIBO_CHEQUE"),
    COPIA_CHEQUE("3", "COPIA_CHEQUE"),
    RECIBO_COPIA_CHEQUE("4", "RECIBO_COPIA_CHEQUE"),
    EMISSAO_CHEQUE("5", "EMISSAO_CHEQUE"),
    REIMPRESSAO_CHEQUE("6", "REIMPRESSAO_CHEQUE");

    private String value;
    private String meaning;

    TipoDeImpressaoCheque(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    @Override
    public String getValue() {
        return value;
    }
   
    @Override
    public String toString() {
		return DefaultMessages.get(meaning);
	}
    
    public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning,locale);
	}
    
    /**
     * Returns null for an unknown or null code, since equals is invoked on each constant's code.
     */
    public static TipoDeImpressaoCheque value(String value) {
		for (TipoDeImpressaoCheque objEnum : TipoDeImpressaoCheque.values()) {
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
	}
    
    /**
     * True only for EMISSAO_CHEQUE and REIMPRESSAO_CHEQUE.
     */
    public boolean isImpressaoCheque() {
    	if (this == EMISSAO_CHEQUE || this == REIMPRESSAO_CHEQUE ) { 
    		return true;
    	}else {
    		return false;
    	}
       
    }
    
}
