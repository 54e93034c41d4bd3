/*
 * Four validation policies coded "N", "A", "B" and "L", each storing a message key that toString
 * and getMeaning resolve through DefaultMessages. The two Domain builders give the same labels but
 * different value types: one holds the constants, the other their code strings. value maps a code
 * back to its constant.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.util.Locale;

public enum TipoValidacaoSaldoDoPedidoNoRomaneio implements EnumDomain {

	NAO_VALIDAR("N", "NAO_VALIDAR"), AVISAR("A", "AVISAR"), BLOQUEAR("B", "BLOQUEAR"), LIBERAR_POR_SENHA("L", "LIBERAR_POR_SENHA");

	private String value;

	private String meaning;

	private TipoValidacaoSaldoDoPedidoNoRomaneio(String value, String meaning) {
		this.value = value;
		this.meaning = meaning;
	}

	public static Domain tipoValidacaoSaldoDoPedidoNoRomaneio() {
		TipoValidacaoSaldoDoPedidoNoRomaneio[] values = new TipoValidacaoSaldoDoPedidoNoRomaneio[] { NAO_VALIDAR, AVISAR, BLOQUEAR, LIBERAR_POR_SENHA };
		String[] meanings = new String[] { DefaultMessages.get("NAO_VALIDAR"), DefaultMessages.get("AVISAR"),
				DefaultMessages.get("BLOQUEAR"), DefaultMessages.get("LIBERAR_POR_SENHA") };
		return new Domain(values, meanings);
	}

	@Override
	public String getValue() {
		return this.value;
	}

	public String toString() {
		return DefaultMessages.get(this.meaning.toString());
	}

	public String getMeaning(Locale locale) {
		return DefaultMessages.get(this.meaning.toString(), locale);
	}

	/**
	 * Null or unknown input returns null, because equals is called on each constant's code.
	 * value("L") returns LIBERAR_POR_SENHA.
	 */
	public static TipoValidacaoSaldoDoPedidoNoRomaneio value(String str) {
		for (TipoValidacaoSaldoDoPedidoNoRomaneio objEnum : TipoValidacaoSaldoDoPedidoNoRomaneio.values()) {
			if (objEnum.getValue().equals(str)) {
				return objEnum;
			}
		}

		return null;
	}

	public static Domain tipoValidacaoSaldoDoPedidoNoRomaneioDomain() {
		// Holds code strings such as "B" instead of constants. Position i in both arrays describes
		// the same policy.
		String[] values = new String[] { NAO_VALIDAR.getValue(), AVISAR.getValue(), BLOQUEAR.getValue(), LIBERAR_POR_SENHA.getValue() };
		String[] meanings = new String[] { DefaultMessages.get("NAO_VALIDAR"), DefaultMessages.get("AVISAR"),
				DefaultMessages.get("BLOQUEAR"), DefaultMessages.get("LIBERAR_POR_SENHA") };
		return new Domain(values, meanings);
	}
}
