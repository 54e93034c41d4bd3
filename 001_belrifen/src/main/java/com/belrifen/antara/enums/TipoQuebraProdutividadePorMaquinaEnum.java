/*
 * Lists four machine-productivity grouping levels, coded "1" to "4". Each level adds a segment to
 * a "/"-joined label built from message keys in the requested locale. value maps a stored code
 * back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoQuebraProdutividadePorMaquinaEnum implements EnumDomain {

	SETOR("1"), 
	SETOR_MAQUINA("2"), 
	SETOR_MAQUINA_DIA("3"), 
	SETOR_MAQUINA_DIA_TURNO("4");

	private String value;
	
	TipoQuebraProdutividadePorMaquinaEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
	
	public String toString() {
		// Delegates to the locale version using the JVM default locale.
		return toString(Locale.getDefault());
	}
	
	/**
	 * For example, SETOR_MAQUINA_DIA gives the SETOR, MAQUINA and DIA messages joined by "/".
	 */
	public String toString(Locale locale) {
		switch (this) {
			case SETOR:                return DefaultMessages.get("SETOR", locale);
			
			case SETOR_MAQUINA:        return DefaultMessages.get("SETOR", locale) 
					                          + "/" + DefaultMessages.get("MAQUINA", locale);
			
			case SETOR_MAQUINA_DIA:    return DefaultMessages.get("SETOR", locale) 
					                          + "/" + DefaultMessages.get("MAQUINA", locale) 
					                          + "/" + DefaultMessages.get("DIA", locale);
			
			case SETOR_MAQUINA_DIA_TURNO: return DefaultMessages.get("SETOR", locale) 
					                          + "/" + DefaultMessages.get("MAQUINA", locale) 
					                          + "/" + DefaultMessages.get("DIA", locale) 
					                          + "/" + DefaultMessages.get("TURNO", locale);
		}
		// Unreachable for the current constants; a new constant without a case would print as
		// null.
		return null;
	}

	/**
	 * Returns null when no code matches, including for a null argument.
	 */
	public static TipoQuebraProdutividadePorMaquinaEnum value(String value){
		for (TipoQuebraProdutividadePorMaquinaEnum objEnum : TipoQuebraProdutividadePorMaquinaEnum.values()){
			if (objEnum.getValue().equals(value)){
				return objEnum;
			}
		}
		return null;
	}
}
