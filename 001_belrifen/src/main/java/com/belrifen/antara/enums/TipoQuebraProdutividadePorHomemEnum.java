/*
 * Lists three nested grouping levels, coded "1" to "3", and each level adds one more segment to
 * its label. toString and tipoQuebraProdutivadeMaquina both build these labels by joining message
 * lookups with "/". A new constant or key has to be added in both places to keep them matching.
 * value turns a stored code back into its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoQuebraProdutividadePorHomemEnum implements EnumDomain {
	
	/**
	 * Meaning is empty for every constant, so the labels come from the switch in toString, not
	 * from this field.
	 */
	SETOR_TURNO_HOMEM("1", ""), 
	SETOR_TURNO_HOMEM_MAQUINA("2", ""), 
	SETOR_TURNO_HOMEM_MAQUINA_OPERACAO("3", "");

	private String value;
	private String meaning;
	
	TipoQuebraProdutividadePorHomemEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}
	
	public String toString() {
		// Builds the label from separate keys. For example, SETOR_TURNO_HOMEM_MAQUINA gives the
		// SETOR, TURNO, HOMEM and MAQUINA messages joined by "/".
		switch (this) {
			case SETOR_TURNO_HOMEM:           return DefaultMessages.get("SETOR") 
				                                       + "/" + DefaultMessages.get("TURNO") 
				                                       + "/" + DefaultMessages.get("HOMEM");
			
			case SETOR_TURNO_HOMEM_MAQUINA:   return DefaultMessages.get("SETOR") 
					                                       + "/" + DefaultMessages.get("TURNO") 
					                                       + "/" + DefaultMessages.get("HOMEM") 
					                                       + "/" + DefaultMessages.get("MAQUINA");
			
			case SETOR_TURNO_HOMEM_MAQUINA_OPERACAO: return DefaultMessages.get("SETOR") 
					                                       + "/" + DefaultMessages.get("TURNO") 
					                                       + "/" + DefaultMessages.get("HOMEM") 
					                                       + "/" + DefaultMessages.get("MAQUINA") 
					                                       + "/" + DefaultMessages.get("OPERACAO");
		}
		// Reached only by a constant added without a case above, which would then look up its
		// meaning.
		return DefaultMessages.get(meaning);
	}
	
	/**
	 * Pairs the constants, in declaration order, with labels built the same way as in toString.
	 * The two arrays are index-aligned.
	 */
	public static Domain tipoQuebraProdutivadeMaquina() {
		return new Domain(new TipoQuebraProdutividadePorHomemEnum[]{
				SETOR_TURNO_HOMEM,
				SETOR_TURNO_HOMEM_MAQUINA,
				SETOR_TURNO_HOMEM_MAQUINA_OPERACAO
			}, 
			new String[]{
				DefaultMessages.get("SETOR") + "/" + DefaultMessages.get("TURNO") + "/" + DefaultMessages.get("HOMEM"),
				DefaultMessages.get("SETOR") + "/" + DefaultMessages.get("TURNO") + "/" + DefaultMessages.get("HOMEM") + "/" + DefaultMessages.get("MAQUINA"),
				DefaultMessages.get("SETOR") + "/" + DefaultMessages.get("TURNO") + "/" + DefaultMessages.get("HOMEM") + "/" + DefaultMessages.get("MAQUINA") + "/" + DefaultMessages.get("OPERACAO")
			});
	}
	
	/**
	 * Linear search by code. It returns null for an unknown code, and also for null, because
	 * equals on a non-null code is false for null.
	 */
	public static TipoQuebraProdutividadePorHomemEnum value(String value){
		for (TipoQuebraProdutividadePorHomemEnum objEnum : TipoQuebraProdutividadePorHomemEnum.values()){
			if (objEnum.getValue().equals(value)){
				return objEnum;
			}
		}
		return null;
	}
}
