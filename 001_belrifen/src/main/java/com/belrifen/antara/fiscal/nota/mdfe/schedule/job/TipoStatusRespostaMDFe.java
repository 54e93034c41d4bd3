package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import com.belrifen.domain.EnumDomain;

/**
 * Status codes (cStat) of the MDF-e responses that the return processors tell apart; any other
 * code is OUTROS.
 */
public enum TipoStatusRespostaMDFe implements EnumDomain {

	S100("100"),
	S101("101"),
	S103("103"),
	S104("104"),
	S132("132"),
	S135("135"),
	OUTROS("");

	private final String value;

	private TipoStatusRespostaMDFe(String value) {
		this.value = value;
	}

	@Override
	public String getValue() {
		return value;
	}

	public static TipoStatusRespostaMDFe from(String cStat) {
		for (TipoStatusRespostaMDFe status : values()) {
			// OUTROS is skipped in the match. Every unmatched code, empty or null, falls through
			// to it.
			if (status != OUTROS && status.value.equals(cStat)) {
				return status;
			}
		}
		return OUTROS;
	}
}
