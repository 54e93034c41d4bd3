/*
 * Pairs two account-lookup methods with codes "1" and "2"; unlike the neighbouring enums, a
 * constant may carry several message keys, whose translated labels are joined into one display
 * text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Arrays;
import java.util.stream.Collectors;

public enum MetodoLocalizacaoContaContabilSped implements EnumDomain {

	GRUPO_PRODUTO_EMPRESA_ORIGEM_PRE_LANCAMENTO("1", "GRUPO_PRODUTO_EMPRESA", "ORIGEM_PRE_LANCAMENTO"),
	ORIGEM_PRE_LANCAMENTO("2", "ORIGEM_PRE_LANCAMENTO");

	private String value;
	private String meaning;
	private String[] meaningKeys;

	private MetodoLocalizacaoContaContabilSped(String value, String... meaningKeys) {
		this.value = value;
		this.meaningKeys = meaningKeys;
	}

	@Override
	public String getValue() {
		return value;
	}

	public String toString() {
		return this.getMeaning();
	}

	/**
	 * Builds the label on the first call and caches it in meaning, so later calls reuse it; for
	 * the "1" constant it is the translation of GRUPO_PRODUTO_EMPRESA, then " / ", then that of
	 * ORIGEM_PRE_LANCAMENTO.
	 */
	public String getMeaning() {
		if(meaning == null) {
			meaning = Arrays.asList(meaningKeys)
					.stream()
					.map(key -> DefaultMessages.get(key))
					.collect(Collectors.joining(" / "));
		}

		return meaning;
	}


}
