/*
 * Status codes for a romaneio: the digits "0" to "9", plus "E" for ENVIADO. toString resolves each
 * stored message key through DefaultMessages, with or without a locale. value maps a code back to
 * its constant, and situacaoRomaneio builds a Domain of code strings and labels.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoSituacaoRomaneioEnum implements EnumDomain{

	PREVISTO("0", "PREVISTO"),EM_APROVACAO("1", "EM_APROVACAO"), APROVADO("2", "APROVADO")
	,FATURADO("3", "FATURADO"), CANCELADO("4", "CANCELADO"), RECUSADO("5", "RECUSADO")
	, FATURADO_PARCIAL("6", "FATURADO_PARCIAL"), 
	APROVADO_DELIVERY_SHEET("7", "APROVADO_DELIVERY_SHEET"),
	ENVIADO_DELIVERY_SHEET("8", "ENVIADO_DELIVERY_SHEET"),
	RECEBIDO("9", "RECEBIDO"),
	ENVIADO("E", "ENVIADO");
	

	private String value;

	private String meaning;

	private TipoSituacaoRomaneioEnum(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	@Override
	public String getValue() {
		return this.value;
	}

	public String toString() {
		return DefaultMessages.get(this.meaning.toString());
	}

	public String toString(Locale locale) {
		return DefaultMessages.get(this.meaning.toString(), locale);
	}

	/**
	 * Returns null for a null or unknown code, because equals is called on each constant's code
	 * rather than on the argument. value("E") yields ENVIADO.
	 */
	public static TipoSituacaoRomaneioEnum value(String str) {
		for (TipoSituacaoRomaneioEnum objEnum : TipoSituacaoRomaneioEnum.values()) {
			if (objEnum.getValue().equals(str)) {
				return objEnum;
			}
		}

		return null;
	}
	
	public static Domain situacaoRomaneio() {
		// Codes and labels are matched by position, so a new status must be added at the same
		// index in both arrays.
		String[] values = new String[]{PREVISTO.getValue(), EM_APROVACAO.getValue(), APROVADO.getValue()
                , FATURADO.getValue(), CANCELADO.getValue(), RECUSADO.getValue(), FATURADO_PARCIAL.getValue()
                , APROVADO_DELIVERY_SHEET.getValue(), ENVIADO_DELIVERY_SHEET.getValue(), RECEBIDO.getValue(), ENVIADO.getValue()};
		
		
		// The FATURADO_PARCIAL label joins the FATURADO and PARCIAL messages with "/". The two
		// delivery-sheet statuses are built the same way from two messages, not from their own
		// keys.
		String[] meanings = new String[]{DefaultMessages.get("PREVISTO"), DefaultMessages.get("EM_APROVACAO"), DefaultMessages.get("APROVADO")
                , DefaultMessages.get("FATURADO"), DefaultMessages.get("CANCELADO"), DefaultMessages.get("RECUSADO"), 
                				DefaultMessages.get("FATURADO") + "/" + DefaultMessages.get("PARCIAL"),
				DefaultMessages.get("APROVADO") + "/" + DefaultMessages.get("DELIVERY_SHEET"),
				DefaultMessages.get("ENVIADO") + "/" + DefaultMessages.get( "DELIVERY_SHEET"),
                							DefaultMessages.get("RECEBIDO"), DefaultMessages.get("ENVIADO")};
		return new Domain(values, meanings);
	}

}
