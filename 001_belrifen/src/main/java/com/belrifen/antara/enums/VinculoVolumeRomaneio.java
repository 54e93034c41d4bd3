/*
 * Lists the volume filters for packing-slip links "with", "without" and "all" under codes "1" to
 * "3". It also builds a Domain of these options and their labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum VinculoVolumeRomaneio implements EnumDomain {
	/**
	 * The label joins two translated keys with " - ", for example the COM text, " - ", then the
	 * VINCULO text. It is computed once at class initialization.
	 */
	VOLUMES_COM_VINCULO_ROMANEIO  ("1",DefaultMessages.get("COM")+" - "+DefaultMessages.get("VINCULO")), 
	VOLUMES_SEM_VINCULO_ROMANEIO ("2",DefaultMessages.get("SEM")+" - "+DefaultMessages.get("VINCULO")),
	TODOS("3",DefaultMessages.get("TODOS"));
	
	
	private String value;
	private String meaning;
	
	private VinculoVolumeRomaneio( String value, String meaning ) {
		this.value = value;
		this.meaning = meaning;
	}
	
	/**
	 * Rebuilds the same three labels on each call and pairs them index by index with the
	 * constants, so both arrays must keep the same order.
	 */
	public static Domain teste() {
		return new Domain( new VinculoVolumeRomaneio[]{ VOLUMES_COM_VINCULO_ROMANEIO, VOLUMES_SEM_VINCULO_ROMANEIO, TODOS}, new String[]{ DefaultMessages.get("COM")+" - "+DefaultMessages.get("VINCULO"), DefaultMessages.get("SEM")+" - "+DefaultMessages.get("VINCULO"), DefaultMessages.get("TODOS") } );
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
