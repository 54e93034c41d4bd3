/*
 * Lists the volume filters "with measurement link", "without measurement link" and "all" under
 * codes "1" to "3". It also builds a Domain that pairs each constant with its label.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum VinculoVolumeMedicao implements EnumDomain {
	/**
	 * Each label is translated once, when the enum class initializes, and toString keeps returning
	 * that text.
	 */
	VOLUMES_COM_VINCULO_MEDICAO  ("1",DefaultMessages.get("VOLUMES_COM_VINCULO_MEDICAO")), 
	VOLUMES_SEM_VINCULO_MEDICAO ("2",DefaultMessages.get("VOLUMES_SEM_VINCULO_MEDICAO")),
	TODOS("3",DefaultMessages.get("TODOS"));
	
	
	private String value;
	private String meaning;
	
	private VinculoVolumeMedicao( String value, String meaning ) {
		this.value = value;
		this.meaning = meaning;
	}
	
	/**
	 * Builds the Domain from the three constants in declaration order, with labels fetched again
	 * from the same message keys at call time.
	 */
	public static Domain teste() {
		return new Domain( new VinculoVolumeMedicao[]{ VOLUMES_COM_VINCULO_MEDICAO, VOLUMES_SEM_VINCULO_MEDICAO, TODOS}, new String[]{ DefaultMessages.get("VOLUMES_COM_VINCULO_MEDICAO"), DefaultMessages.get("VOLUMES_SEM_VINCULO_MEDICAO"), DefaultMessages.get("TODOS") } );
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
