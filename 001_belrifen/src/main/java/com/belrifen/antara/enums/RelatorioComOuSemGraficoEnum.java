/*
 * Two report options coded "C" and "S", each labelled by joining two translated words with a space
 * and resolved once when the enum class initializes. tipoGrafico offers them as a Domain.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum RelatorioComOuSemGraficoEnum implements EnumDomain {
	COM_GRAFICO("C", DefaultMessages.get("COM") + " " + DefaultMessages.get("GRAFICO")),
	SEM_GRAFICO("S", DefaultMessages.get("SEM") + " " + DefaultMessages.get("GRAFICO"));

	private String value;
	
	private String meaning;
	
	private RelatorioComOuSemGraficoEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}
	
	/**
	 * Repeats the label composition used in the constants' arguments, so both places must be kept
	 * in step when the wording changes.
	 */
	public static Domain tipoGrafico() {
		return new Domain(new RelatorioComOuSemGraficoEnum[]{
				COM_GRAFICO,
				SEM_GRAFICO},
				new String[]{
					DefaultMessages.get("COM") + " " + DefaultMessages.get("GRAFICO"),
					DefaultMessages.get("SEM") + " " + DefaultMessages.get("GRAFICO"),
					});
	}
	
	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return meaning;
	};
	
}
