/*
 * Two layout kinds with codes "G" and "P" whose display text is fetched from DefaultMessages once
 * at enum initialization, so toString returns that captured text.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

 public enum TipoLayoutEvolucaoMateriaPrimaEnum implements EnumDomain {
	 
	 GRAFICO("G", DefaultMessages.get("GRAFICO"))
	 ,PLANILHA("P", DefaultMessages.get("PLANILHA"));
	 
	 private String value;
	 private String meaning;
	 
	 private TipoLayoutEvolucaoMateriaPrimaEnum(String value, String meaning) {
		 this.value = value;
		 this.meaning = meaning;
	 }

	/**
	 * Pairs the constants with labels fetched anew on each call; both arrays must list their
	 * entries in the same order.
	 */
	public static Domain getDomainTipoLayoutEvolucaoMateriaPrimaEnum() {		
		return new Domain(
				new TipoLayoutEvolucaoMateriaPrimaEnum[]{TipoLayoutEvolucaoMateriaPrimaEnum.GRAFICO,
				                                         TipoLayoutEvolucaoMateriaPrimaEnum.PLANILHA}
				,new String[] {
					DefaultMessages.get("GRAFICO")
                   ,DefaultMessages.get("PLANILHA")
				} );

	}
	 
	@Override
	public String getValue() {
		return value;
	}
	
	@Override
	public String toString() {		
		return this.meaning;
	}
}
