/*
 * Lists the parts that make up a volume number, each with a one-letter code and a message key
 * translated by toString.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum VolumeNumberRule implements EnumDomain {
	
	EMPRESA( "E", "EMPRESA" ), 
	EMBALAGEM( "B", "EMBALAGEM" ), 
	/**
	 * The message key LINHA_NUMERACAO_VOLUME is longer than the constant name, so labels cannot be
	 * derived from name().
	 */
	LINHA_NUMERACAO( "L", "LINHA_NUMERACAO_VOLUME" ), 
	ANO( "A", "ANO" ),
	FILIAL( "F", "FILIAL" );
	
	private String value;
	private String meaning;
	
	private VolumeNumberRule( String value, String meaning ) {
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
	
}
