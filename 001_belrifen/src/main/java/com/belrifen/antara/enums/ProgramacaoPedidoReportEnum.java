/*
 * Lists the four layouts of an order-scheduling report. For each layout it builds a composed
 * label, names the Jasper subreport file to load and says whether item-level order data is needed.
 * getValue gives the code "1" to "4", value() maps a code back, and toString joins translated
 * words.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ProgramacaoPedidoReportEnum implements EnumDomain {
	ARTIGO_SEMANA_COR_CLIENTE("1", "ARTIGO_SEMANA_COR_CLIENTE"),
	CLIENTE_SEMANA_ARTIGO_COR("2", "CLIENTE_SEMANA_ARTIGO_COR"),
	PROGRAMADO("3", "PROGRAMADO"),
	PRODUZIDO("4", "PRODUZIDO");
	
	private String value;
	private String meaning;
	
	ProgramacaoPedidoReportEnum(String value, String meaning){
		this.value = value;
		this.meaning = meaning;
	}
	
	@Override
	public String getValue() {
		return this.value;
	}
	
	@Override
	public String toString(){
		// The client+week/article+color label is built first because three of the four cases reuse
		// it; for example, PROGRAMADO yields that label followed by " - " and the translated
		// PROGRAMADO word.
		String opcao = DefaultMessages.get("CLIENTE") + "+" + DefaultMessages.get("SEMANA") + "/" + DefaultMessages.get("ARTIGO") + "+" + DefaultMessages.get("COR");
		switch (this) {
		case ARTIGO_SEMANA_COR_CLIENTE:
			return DefaultMessages.get("ARTIGO") + "+" + DefaultMessages.get("SEMANA") + "/" + DefaultMessages.get("COR") + "+" + DefaultMessages.get("CLIENTE");
		case CLIENTE_SEMANA_ARTIGO_COR:
			return opcao;
		case PROGRAMADO:
			return opcao + " - " + DefaultMessages.get("PROGRAMADO");
		case PRODUZIDO:
			return opcao + " - " + DefaultMessages.get("PRODUZIDO");
		// No current constant reaches this branch; it falls back to the plain translated message
		// key for any constant added later without its own case.
		default:
			return DefaultMessages.get(this.meaning);
		}
	}
	
	/**
	 * Returns the first constant whose code equals the argument, or null for an unknown or null
	 * code.
	 */
	public static ProgramacaoPedidoReportEnum value(String value){
		for(ProgramacaoPedidoReportEnum objEnum : values()){
			if (objEnum.getValue().equals(value)){
				return objEnum;
			}
		}
		return null;
	}
	/**
	 * 
	 * Corresponde ao nome do subrelatorio correspondente a cada opcao
	 * 
	 * @return
	 * 		A String com o nome do jasper que deve ser usado como SubReport
	 */
	public String getJasperCross(){
		// Each constant maps to a distinct .jasper file name; the empty string is returned only
		// for a constant that has no case here.
		switch (this) {
		case ARTIGO_SEMANA_COR_CLIENTE:
			return "itemPedidoSemanaCrossSubRep.jasper";
		case CLIENTE_SEMANA_ARTIGO_COR:
			return "clienteSemanaArtigoCorSubRep.jasper";
		case PROGRAMADO:
			return "programacaoPedidoProgramadoSubRep.jasper";
		case PRODUZIDO:
			return "programacaoPedidoProduzidoSubRep.jasper";
		default:
			return "";
		}
	}
	/**
	 * True only for PROGRAMADO and PRODUZIDO, the two layouts whose labels append a status word to
	 * the client-first ordering.
	 */
	public boolean isWithItemPedido(){
		switch(this){
			case PROGRAMADO:
			case PRODUZIDO:
				return true;
			default:
				return false;
		}
	}
}
