/*
 * Lists three report layouts, each with a fixed code ("1" to "3") returned by getValue. toString
 * builds a display label by joining two DefaultMessages lookups with a space.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum TipoRelatorioVendaNatureza implements EnumDomain{
	
	LISTA_POR_OP("1"),
	LISTA_POR_VALOR_LIQUIDO("2"),
	LISTA_POR_CFOP("3");
	
	private String value;
	
	private TipoRelatorioVendaNatureza(String value) {
		this.value = value;
	}
	
	@Override
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		
		// Every constant has a case, so the final empty string is reached only if a constant is
		// added without one.
		switch (this) {
			case LISTA_POR_OP:
				return DefaultMessages.get("LISTA_POR")+" "+DefaultMessages.get("ORDEM_PRODUCAO");
			case LISTA_POR_VALOR_LIQUIDO:
				return DefaultMessages.get("LISTA_POR")+" "+DefaultMessages.get("VALOR_LIQUIDO");
			case LISTA_POR_CFOP:
				return DefaultMessages.get("LISTA_POR")+" "+DefaultMessages.get("CFOP");
		}
		return "";
	}	
}
