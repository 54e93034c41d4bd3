/*
 * Lists export document types, each with an integer code and a fixed label. Only OUTROS takes its
 * label from DefaultMessages, and that lookup happens once at enum initialization.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum InformacoesSobreExportacao implements EnumDomain{
	/**
	 * Only OUTROS below has a translated label.
	 */
	AWB(01, "AWB"),
	MAWB(02, "MAWB"),
	HAWB(03, "HAWB"),
	COMAT(04, "COMAT"),
	R_EXPRESSAS(06, "R.EXPRESSAS"),
	ETIQ_REXPRESSAS(07, "ETIQ.REXPRESSAS"),
	HR_EXPRESSAS(8, "HR.EXPRESSAS"),
	AV7(9, "AV7"),
	BL(10, "BL"),
	MBL(11, "MBL"),
	HBL(12, "HBL"),
	CRT(13, "CRT"),
	DSIC(14, "DSIC"),
	COMAT_BL(16, "COMAT BL"),
	RWB(17, "RWB"),
	HRWB(18, "HRWB"),
	TIF_DTA(19, "TIF/DTA"),
	CP2(20, "CP2"),
	NAO_IATA(91, "NAO IATA"),
	MNAO_IATA(92, "MNAO IATA"),
	HNAO_IATA(93, "HNAO IATA"),
	OUTROS(99, DefaultMessages.get("OUTROS"));
	
	private Integer value;
	private String meaning;
	
	private InformacoesSobreExportacao(Integer value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	@Override
	public String getValue() {
		// Converts the Integer to text without leading zeros, so AWB yields "1" and BL yields
		// "10".
		return value.toString();
	}

	@Override
	public String toString() {
		return meaning;
	}
}
