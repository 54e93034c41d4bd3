/*
 * Choices for grouping the synthetic romaneio listing: none, country, country region or state.
 * Each has a one-letter code from getValue and a localized label from toString.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum QuebraSinteticaListagemRomaneio implements EnumDomain{
	NENHUM("N",DefaultMessages.get("NENHUM")),
	PAIS("P",DefaultMessages.get("PAIS")),
	REGIAO_PAIS("R",DefaultMessages.get("REGIAO_PAIS")),
	ESTADO("E",DefaultMessages.get("UNIDADE_FEDERATIVA"));
	
	
	private final String value;
	private final String meaning;
	/**
	 * The label is looked up once, when the enum is initialized, so later changes in the message
	 * source do not reach it.
	 */
	QuebraSinteticaListagemRomaneio(String value,String meaning){
		this.value=value;
		this.meaning=meaning;
	}
	@Override
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return meaning;
	}
	
	

}
