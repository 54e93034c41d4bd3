/*
 * Five report modes, coded R, RA, RAV, F and V, whose labels toString looks up on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioComissaoRepresentante implements EnumDomain {
	
	RECEBIMENTO("R", "RECEBIMENTO"), 
	RECEBIDOS_ABERTOS("RA", "RECEBIDOS_ABERTOS"), 
	RECEBIDOS_ABERTOS_DATA_VENCIMENTO("RAV", "RECEBIDOS_ABERTOS_DATA_VENCIMENTO"), 
	FATURAMENTO("F", "FATURAMENTO"), 
	VENCIDO("V", "VENCIDO");

	private String value;
	private String meaning;
	
	TipoRelatorioComissaoRepresentante(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		switch (this) {
			case RECEBIMENTO: return DefaultMessages.get("RECEBIMENTO");
			case RECEBIDOS_ABERTOS: return DefaultMessages.get("RECEBIDOS_ABERTOS");
			// The only combined label: the RECEBIDOS_ABERTOS and DATA_VENCIMENTO messages joined
			// by " - ". This constant's own meaning key is not used.
			case RECEBIDOS_ABERTOS_DATA_VENCIMENTO: return DefaultMessages.get("RECEBIDOS_ABERTOS") + " - " + DefaultMessages.get("DATA_VENCIMENTO");
			case FATURAMENTO: return DefaultMessages.get("FATURAMENTO");
			case VENCIDO: return DefaultMessages.get("VENCIDO");
		}
		
		// Reached only by a constant without a case, which then shows its raw key without
		// localization.
		return meaning;
	}
}
