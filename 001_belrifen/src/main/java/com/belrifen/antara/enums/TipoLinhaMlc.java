/*
 * Defines seven line types, each with a code from "1" to "7" and a message key. Codes map back to
 * constants through value, and keys become labels through DefaultMessages.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoLinhaMlc implements EnumDomain{
	SOMATORIO				("1", "SOMATORIO")
	, RATEIO					("2", "RATEIO")
	, UTC						("3", "UTC")
	, CUSTO_OPERACIONAL		("4", "CUSTO_OPERACIONAL")
	, METRAGEM_PRODUZIDA		("5", "METRAGEM_PRODUZIDA")
	, PECAS_PRODUZIDAS		("6", "PECAS_PRODUZIDAS")
	, HORAS_TRABALHADAS		("7", "HORAS_TRABALHADAS")
	;
	
	
	
	private String value;
	private String meaning;

	private TipoLinhaMlc(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	/**
	 * Pairs each constant with its default-language label by position, so the two arrays must keep
	 * the same order and length; entries five and six use the same keys as toString.
	 */
	public static Domain tipoLinha() {
		return new Domain(
				 new TipoLinhaMlc[]{
				 	SOMATORIO
				 	, RATEIO
				 	, UTC
				 	, CUSTO_OPERACIONAL
				 	, METRAGEM_PRODUZIDA
				 	, PECAS_PRODUZIDAS
				 	, HORAS_TRABALHADAS
				 	}
				,new String[] {
					DefaultMessages.get("SOMATORIO")
					, DefaultMessages.get("RATEIO")
					, DefaultMessages.get("UTC")
					, DefaultMessages.get("CUSTO_OPERACIONAL")
					, DefaultMessages.get("METRAGEM_MES")
					, DefaultMessages.get("MEIOS_MES")
					, DefaultMessages.get("HORAS_TRABALHADAS")
				}
				);
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		switch (this) {
			case METRAGEM_PRODUZIDA:
				return DefaultMessages.get("METRAGEM_MES");
			case PECAS_PRODUZIDAS:
				return DefaultMessages.get("MEIOS_MES");
		}
		return DefaultMessages.get(meaning);
	}
	
	/**
	 * Looks up the meaning key directly, so unlike toString it does not swap the keys for the two
	 * production constants.
	 */
	public String getMeaning(Locale locale) {
		return DefaultMessages.get(meaning, locale);
	}
	
	/**
	 * Scans the constants in order, so value("5") returns METRAGEM_PRODUZIDA; an unknown or null
	 * code returns null.
	 */
	public static TipoLinhaMlc value(String value) {
		for (TipoLinhaMlc objEnum : TipoLinhaMlc.values()) {
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
	}
}
