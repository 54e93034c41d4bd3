/*
 * Maps the codes C, R and N to checked, rejected and unchecked states; labels are translated once
 * while the enum class initializes, and toString returns the stored text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoConferenciaVolumeRomaneioEnum implements EnumDomain {
	CONFERIDO		("C", DefaultMessages.get("CONFERIDO")),
	REJEITADO		("R", DefaultMessages.get("REJEITADO")),
	NAO_CONFERIDO   ("N", DefaultMessages.get("NAO_CONFERIDO")),
	;
	private String value;
	private String meaning;
	SituacaoConferenciaVolumeRomaneioEnum(String value, String meaning){
		this.value=value;
		this.meaning=meaning;
	}
	
	/**
	 * Builds a Domain with all three states in declaration order, translating the same keys again
	 * for the labels.
	 */
	public static Domain tipoSituacao(){
		return new Domain(new SituacaoConferenciaVolumeRomaneioEnum[] {CONFERIDO , REJEITADO, NAO_CONFERIDO}, new String[] {DefaultMessages.get("CONFERIDO"), DefaultMessages.get("REJEITADO"), DefaultMessages.get("NAO_CONFERIDO") });
	}

	public String getValue() {
		return this.value;
	}
	
	public String toString(){
		  return meaning;
	  }
}
