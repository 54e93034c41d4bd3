/*
 * Defines three variants with codes "E", "R" and "X" and labels looked up once at class
 * initialization. A Domain factory offers them for selection, and value maps codes back to
 * constants.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRequisicaoTransporte implements EnumDomain {
	ENVIO("E", DefaultMessages.get("ENVIO")), 
	RECEBIMENTO("R", DefaultMessages.get("RECEBIMENTO")), 
	/**
	 * The combined label is the ENVIO text and the RECEBIMENTO text joined by "/", and the Domain
	 * repeats the same expression.
	 */
	ENVIO_RECEBIMENTO("X", DefaultMessages.get("ENVIO") + "/" + DefaultMessages.get("RECEBIMENTO"));
	
	private TipoRequisicaoTransporte(String value,String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	private String value;
	private String meaning;
	
	public static Domain tipoRequisicaoTransporte() {
		return new Domain(new TipoRequisicaoTransporte[] { ENVIO, RECEBIMENTO, ENVIO_RECEBIMENTO },
				new String[] { DefaultMessages.get("ENVIO"), DefaultMessages.get("RECEBIMENTO"), DefaultMessages.get("ENVIO") + "/" + DefaultMessages.get("RECEBIMENTO") });
	}
	
	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return meaning;
	}

	/**
	 * Only "E" and "R" are tested. "X", null and any unrecognized code all yield
	 * ENVIO_RECEBIMENTO.
	 */
	public static TipoRequisicaoTransporte value(String value) {
		if("E".equals(value)) {
			return ENVIO;
			
		} else if("R".equals(value)) {
			return RECEBIMENTO;
			
		} else {
			return ENVIO_RECEBIMENTO;
			
		}
	}
}
