/*
 * Lists the time-bank configuration types, each pairing a one-letter domain code with a required
 * flag. The static helpers scan values() in declaration order. domainValues returns all codes,
 * domainValuesRequireds returns only the required ones, and get maps a code back to its constant.
 */
package com.belrifen.antara.industrial.metodotempo.domain;

import java.util.ArrayList;
import java.util.List;

public enum TipoConfiguracaoBancoTempo {
	MAQUINA("A", Boolean.TRUE), 
	OPERACAO("B", Boolean.TRUE), 
	ANIMAL_BASE("C", Boolean.FALSE), 
	ARTIGO("D", Boolean.FALSE), 
	ESPESSURA("E", Boolean.FALSE), 
	ITEM_GRUPO_TAMANHO("F", Boolean.FALSE), 
	GRUPO_ANIMAL("G", Boolean.FALSE), 
	GRUPO_ARTIGO("H", Boolean.FALSE), 
	NUMERO_FUNCIONARIOS("I", Boolean.FALSE),
	UNIDADE_MEDIDA("J", Boolean.FALSE);
	
	private String domain;
	private Boolean required;
	
	private TipoConfiguracaoBancoTempo(String domain, Boolean required) {
		this.domain = domain;
		this.required = required;
	}

	public String getDomain() {
		return domain;
	}
	
	/**
	 * Every constant passes a non-null Boolean, so unboxing this value in domainValuesRequireds
	 * cannot throw.
	 */
	public Boolean isRequired() {
		return required;
	}
	
	/**
	 * Returns a new list on each call, "A" through "J" in declaration order.
	 */
	public static List<String> domainValues() {
		List<String> domains = new ArrayList<String>();
		for (TipoConfiguracaoBancoTempo tipoConfiguracao : TipoConfiguracaoBancoTempo.values()) {
			domains.add(tipoConfiguracao.getDomain());
		}
		return domains;
	}
	
	/**
	 * equals is called on the constant's code, not on the argument. An unknown or null code
	 * therefore returns null without throwing. For example, get("B") returns OPERACAO.
	 */
	public static TipoConfiguracaoBancoTempo get(String domain) {
		TipoConfiguracaoBancoTempo tipoConfiguracaoBancoTempo = null;
		for (TipoConfiguracaoBancoTempo tipoConfiguracao : TipoConfiguracaoBancoTempo.values()) {
			if(tipoConfiguracao.domain.equals(domain)) {
				tipoConfiguracaoBancoTempo = tipoConfiguracao;
				break;
			}
		}
		return tipoConfiguracaoBancoTempo;
	}

	/**
	 * With the current constants this yields ["A", "B"], the codes of MAQUINA and OPERACAO.
	 */
	public static List<String> domainValuesRequireds() {
		List<String> domains = new ArrayList<String>();
		for (TipoConfiguracaoBancoTempo tipoConfiguracao : TipoConfiguracaoBancoTempo.values()) {
			if(tipoConfiguracao.isRequired()) {
				domains.add(tipoConfiguracao.getDomain());
			}
		}
		return domains;
	}
	
}
