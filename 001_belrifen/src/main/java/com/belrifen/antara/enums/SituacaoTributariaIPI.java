/*
 * Lists the IPI tax situation codes, each with a two-digit code returned by getValue and a display
 * text that already contains the code. The two convert methods let an explicit situation win and
 * otherwise derive one from a flag. isTributado marks the codes treated as taxed, and from maps a
 * stored code back to a constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;

public enum SituacaoTributariaIPI implements EnumDomain {

	ENTRADA_RECUPERACAO_CREDITO("00", "00 - ENTRADA COM RECUPERACAO DE CREDITO"),
	ENTRADA_TRIBUTADA_ALIQUOTA_ZERO("01", "01 - ENTRADA TRIBUTADA COM ALIQUOTA ZERO"),
	ENTRADA_ISENTA("02", "02 - ENTRADA ISENTA"),
	ENTRADA_NAO_TRIBUTADA("03", "03 - ENTRADA NAO TRIBUTADA"),
	ENTRADA_IMUNE("04", "04 - ENTRADA IMUNE"),
	ENTRADA_COM_SUSPENSAO("05", "05 - ENTRADA COM SUSPENSAO"),
	OUTRAS_ENTRADAS("49", "49 - OUTRAS ENTRADAS"),
	SAIDA_TRIBUTADA("50", "50 - SAIDA TRIBUTADA"),
	SAIDA_TRIBUTADA_ALIQUOTA_ZERO("51", "51 - SAIDA TRIBUTADA COM ALIQUOTA ZERO"),
	SAIDA_ISENTA("52", "52 - SAIDA ISENTA"),
	SAIDA_NAO_TRIBUTADA("53", "53 - SAIDA NAO TRIBUTADA"),
	SAIDA_IMUNE("54", "54 - SAIDA IMUNE"),
	SAIDA_COM_SUSPENSAO("55", "55 - SAIDA COM SUSPENSAO"),
	OUTRAS_SAIDAS("99", "99 - OUTRAS SAIDAS");

	private final String value;
	private final String meaning;
	
	SituacaoTributariaIPI(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	/**
	 * Returns the full label, for example "50 - SAIDA TRIBUTADA", not the bare code.
	 */
	public String toString(){
		return this.meaning;
	}

	/**
	 * A situation already chosen wins; otherwise flag "1" gives 00, "2" gives 02, and anything
	 * else, including null, falls back to 49.
	 */
	public static SituacaoTributariaIPI convertEntradaIpi(String dmIpi, SituacaoTributariaIPI situacao){
		if (situacao != null) return situacao;
		if ("1".equals(dmIpi)) return ENTRADA_RECUPERACAO_CREDITO;
		if ("2".equals(dmIpi)) return ENTRADA_ISENTA;

		return OUTRAS_ENTRADAS;
	}

	/**
	 * Same order of checks as convertEntradaIpi but for exits: "1" gives 50, "2" gives 52,
	 * anything else 99.
	 */
	public static SituacaoTributariaIPI convertSaidaIpi(String dmIpi, SituacaoTributariaIPI situacao){
		if (situacao != null) return situacao;
		if ("1".equals(dmIpi)) return SAIDA_TRIBUTADA;
		if ("2".equals(dmIpi)) return SAIDA_ISENTA;

		return OUTRAS_SAIDAS;
	}

	/**
	 * True only for 00, 49, 50 and 99; a null argument makes the switch throw
	 * NullPointerException.
	 */
	public static boolean isTributado(SituacaoTributariaIPI situacaoTribIPI) {
		switch (situacaoTribIPI) {
		case ENTRADA_RECUPERACAO_CREDITO:
		case OUTRAS_ENTRADAS:
		case SAIDA_TRIBUTADA:
		case OUTRAS_SAIDAS:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Matches the exact two-character code, so "5" or " 50" returns null, as does a null code.
	 */
	public static SituacaoTributariaIPI from(String codigo) {
		if (codigo != null) {
			for (SituacaoTributariaIPI cst : SituacaoTributariaIPI.values()) {
				if (cst.getValue().equals(codigo)) return cst;
			}
		}
		return null;
	}

}
