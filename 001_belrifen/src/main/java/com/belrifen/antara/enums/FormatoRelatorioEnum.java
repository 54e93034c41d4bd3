/*
 * Report orientations coded "1" and "2" whose labels are resolved once at class initialisation and
 * returned by toString.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum FormatoRelatorioEnum implements EnumDomain {

	RETRATO("1", DefaultMessages.get("RETRATO")),

	PAISAGEM("2", DefaultMessages.get("PAISAGEM"));

	private FormatoRelatorioEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	private String value;

	private String meaning;
	
	/**
	 * Builds a Domain from both constants and a parallel array of labels resolved anew on each
	 * call, so these can differ from the stored meanings if the message source changes after
	 * initialisation.
	 */
	public static Domain formatoRelatorio() {
        return new Domain(new FormatoRelatorioEnum[] { RETRATO,
                                                        PAISAGEM },
                   new String[] { DefaultMessages.get("RETRATO"),
                                    DefaultMessages.get("PAISAGEM") });
    }

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.meaning;
	}
}
