/*
 * Names volume and packing-list variants by short codes, with labels translated while the class
 * initializes. Only the two volume kinds are offered through the Domain factory.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum VolumeBatchVolumeEnum implements EnumDomain{
	
	VOLUME("V",DefaultMessages.get("VOLUME")),
	/**
	 * The label concatenates the translated VOLUME and BATCH texts with a space.
	 */
	VOLUME_BATCH("B",DefaultMessages.get("VOLUME")+" "+DefaultMessages.get("BATCH")),
	PACKING_LIST("P",DefaultMessages.get("PACKING_LIST")),
	/**
	 * Codes may have two letters ("PC", "PP"), so code comparisons must use the whole string and
	 * not just its first character.
	 */
	PACKING_LIST_ARTIGO_COR_CLIENTE("PC",DefaultMessages.get("PACKING_LIST_ARTIGO_COR_CLIENTE")),
	PACKING_LIST_PEDIDO("PP",DefaultMessages.get("PACKING_LIST_PEDIDO"));
	
	private String value;

	private String meaning;
	
	private VolumeBatchVolumeEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	
	/**
	 * Offers only VOLUME and VOLUME_BATCH, so the three packing-list constants never appear in
	 * this Domain.
	 */
	public static Domain volumeBatchVolume() {
		return new Domain(new VolumeBatchVolumeEnum[]{ VOLUME, VOLUME_BATCH }, 
				new String[]{ DefaultMessages.get("VOLUME"), DefaultMessages.get("VOLUME")+" "+DefaultMessages.get("BATCH") });
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return meaning;
	}
	
	

}
