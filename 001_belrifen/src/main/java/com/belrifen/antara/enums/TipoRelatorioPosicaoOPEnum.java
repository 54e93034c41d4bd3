/*
 * Defines four report variants. Each has a numeric code from "1" to "4", returned by getValue, and
 * a label built from message lookups, returned by toString. getDomain offers them in declaration
 * order, with labels rebuilt the same way when it is called.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioPosicaoOPEnum implements EnumDomain {

	/**
	 * Labels are joined from several lookups with single spaces. OP_PE is the OP label followed by
	 * one more lookup, COM_PERCENTUAL.
	 */
	OP("1", DefaultMessages.get("POR") + " " + DefaultMessages.get("ORDEM_PRODUCAO")), OP_PE("2", DefaultMessages.get("POR") + " " + DefaultMessages.get("ORDEM_PRODUCAO") + " " + DefaultMessages.get("COM_PERCENTUAL")), ARTIGO("3", DefaultMessages.get("POR_ARTIGO")), CLIENTE("4", DefaultMessages.get("POR_CLIENTE"));

	private TipoRelatorioPosicaoOPEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	private String value;
	private String meaning;

	/**
	 * The label expressions repeat those of the constants, so a change to one must be made in both
	 * places to keep toString and the Domain alike.
	 */
	public static Domain getDomain() {
		return new Domain(new TipoRelatorioPosicaoOPEnum[] { OP, OP_PE, ARTIGO, CLIENTE },
				new String[] { DefaultMessages.get("POR") + " " + DefaultMessages.get("ORDEM_PRODUCAO"), DefaultMessages.get("POR") + " " + DefaultMessages.get("ORDEM_PRODUCAO") + " " + DefaultMessages.get("COM_PERCENTUAL"), DefaultMessages.get("POR_ARTIGO"), DefaultMessages.get("POR_CLIENTE") });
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
