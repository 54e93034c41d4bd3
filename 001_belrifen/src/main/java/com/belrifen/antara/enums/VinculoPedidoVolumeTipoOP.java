/*
 * Maps single-letter codes S, N and M to constants, with message keys that are translated on
 * request.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum VinculoPedidoVolumeTipoOP implements EnumDomain {
	
	SIM( "S", "SIM" ),
	NAO( "N", "NAO" ),
	MEDICAO( "M", "MEDICAO" );
	
	private String value;
	private String meaning;
	
	private VinculoPedidoVolumeTipoOP( String value, String meaning ) {
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}
	
	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}
	
	public String getMeaning( Locale locale ){
		return DefaultMessages.get(meaning, locale);
	}
	
	/**
	 * Scans the constants and returns the first exact, case-sensitive code match. It returns null
	 * for an unknown code and also for null, because equals(null) is false.
	 */
	public static VinculoPedidoVolumeTipoOP value( String value ) {
		for ( VinculoPedidoVolumeTipoOP objEnum : VinculoPedidoVolumeTipoOP.values() ) {
			if ( objEnum.getValue().equals( value ) ) {
				return objEnum;
			}
		}
		return null;
	}

}
