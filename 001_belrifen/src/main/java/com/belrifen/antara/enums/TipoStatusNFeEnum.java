package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

/**
 * Status codes (cStat) of the answer to a batch consultation; the 5000 codes are set by the SEFAZ
 * communicator itself.
 */
public enum TipoStatusNFeEnum implements EnumDomain {

	S100("100", "Autorizado o uso da NF-e"),
	S103("103", "Lote recebido com sucesso"),
	S104("104", "Lote processado"),
	S105("105", "Lote em processamento"),
	S109("109", "Servico Paralisado sem Previsao"),
	S110("110", "Uso Denegado"),
	S5001("5001", "Rejeicao especial desconhecida"),
	S5003("5003", "Falha na comunicacao com a SEFAZ");

	private String value;
	private String meaning;

	private TipoStatusNFeEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return value;
	}

	/**
	 * Returns the text alone, without the code.
	 */
	public String getMeaning() {
		return meaning;
	}

	@Override
	public String toString() {
		// Unlike the other enums here, meaning is literal text, not a message key, so toString
		// gives e.g. "104 - Lote processado" untranslated.
		return value + " - " + meaning;
	}
}
