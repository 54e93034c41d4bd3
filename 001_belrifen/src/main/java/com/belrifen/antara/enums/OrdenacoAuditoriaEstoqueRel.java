/*
 * Sort orders for a stock audit report, each a one-letter stored code plus a message key. The
 * Domain factory feeds selection fields, and value maps a stored code back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum OrdenacoAuditoriaEstoqueRel implements EnumDomain {
	CODIGO("C", "CODIGO"),
	DESCRICAO("D", "DESCRICAO");

	private String value;
	private String meaning;

	private OrdenacoAuditoriaEstoqueRel(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * @return Domain for ordenacaoOrdemProducao
	 */
	public static Domain ordenacaoOrdemProducao() {
		// Options are the raw codes "C" and "D", paired by array position with the translated
		// labels.
		return new Domain(new String[] { CODIGO.getValue(), DESCRICAO.getValue() }, new String[] {
				DefaultMessages.get("CODIGO"), DefaultMessages.get("DESCRICAO") });
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return DefaultMessages.get(meaning);
	}

	/**
	 * @return the meaning for supplied locale
	 */
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}

	public static OrdenacoAuditoriaEstoqueRel value(String value) {
		for (OrdenacoAuditoriaEstoqueRel objEnum : OrdenacoAuditoriaEstoqueRel.values()) {
			// Unknown codes and null return null; equals runs on the stored code, so a null
			// argument does not throw.
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
	}
}
