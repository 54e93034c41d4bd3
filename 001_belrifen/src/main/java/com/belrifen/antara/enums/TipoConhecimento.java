/*
 * Lists transport document kinds with two-digit string codes for getValue(), and message keys for
 * the labels toString() fetches from DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoConhecimento implements EnumDomain {

	/**
	 * Codes are zero-padded and not contiguous, since 05, 15 and 21 to 90 are absent, so ordinal()
	 * cannot stand in for the code.
	 */
	AWB("01", "AWB"),
	MAWB("02", "MAWB"),
	HAWB("03", "HAWB"),
	COMAT("04", "COMAT"),
	R_EXPRESSAS("06", "R_EXPRESSAS"),
	ETIQ_REXPRESSAS("07", "ETIQ_REXPRESSAS"),
	HR_EXPRESSAS("08", "HR_EXPRESSAS"),
	AV7("09", "AV7"),
	BL("10", "BL"),
	MBL("11", "MBL"),
	HBL("12", "HBL"),
	CRT("13", "CRT"),
	DSIC("14", "DSIC"),
	COMAT_BL("16", "COMAT_BL"),
	RWB("17", "RWB"),
	HRWB("18", "HRWB"),
	TIF_DTA("19", "TIF_DTA"),
	CP2("20", "CP2"),
	NAO_IATA("91", "NAO_IATA"),
	MNAO_IATA("92", "MNAO_IATA"),
	HNAO_IATA("93", "HNAO_IATA"),
	OUTROS("99", "OUTROS");

	private String value;
	private String meaning;

	private TipoConhecimento(String value, String meaning) {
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
