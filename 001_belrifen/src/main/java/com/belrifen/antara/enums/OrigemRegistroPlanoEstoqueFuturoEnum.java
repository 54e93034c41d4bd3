/*
 * Lists the origins of future stock plan records under the string codes "1" to "6". getValue gives
 * the code to persist, and value(String) turns a stored code back into a constant. The static
 * builder pairs every constant with its translated label for selection lists.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum OrigemRegistroPlanoEstoqueFuturoEnum implements EnumDomain {

	PEDIDO_COMPRA("1", "PEDIDO_COMPRA"),
	EXPEDIENTE("2", "EXPEDIENTE"),
	ABERTURA_OP ("3", "ABERTURA_OP"),
	ENCERRAMENTO_OP("4", "ENCERRAMENTO_OP"),
	PROGRAMACAO_OP("5", "PROGRAMACAO_OP"),
	PEDIDO_VENDA("6", "PEDIDO_VENDA");

	private String value;
	private String meaning;

	private OrigemRegistroPlanoEstoqueFuturoEnum(String value, String meaning) {
		this.value =  value;
		this.meaning =  meaning;
	}

	/**
	 * The constant array and the label array are written in the same order, so entry i of each
	 * describes the same origin; a new constant must be added to both at the same position.
	 */
	public static Domain origemRegistroPlanoEstoqueFuturo(){
		return new Domain(new OrigemRegistroPlanoEstoqueFuturoEnum[]{PEDIDO_COMPRA, EXPEDIENTE, ABERTURA_OP, ENCERRAMENTO_OP, PROGRAMACAO_OP, PEDIDO_VENDA},
				new String[] {DefaultMessages.get("PEDIDO_COMPRA"),DefaultMessages.get("EXPEDIENTE"), DefaultMessages.get("ABERTURA_OP"),
						DefaultMessages.get("ENCERRAMENTO_OP"), DefaultMessages.get("PROGRAMACAO_OP"),
						DefaultMessages.get("PEDIDO_VENDA")});
	}

	@Override
	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(this.meaning);
	}

	/**
	 * Linear scan over values(). For example, "4" gives ENCERRAMENTO_OP, while "7" or null gives
	 * null.
	 */
	public static OrigemRegistroPlanoEstoqueFuturoEnum value(String value) {
		for (OrigemRegistroPlanoEstoqueFuturoEnum objEnum : values()) {
			if (objEnum.getValue().equals(value)) {
				return objEnum;
			}
		}
		return null;
	}

}
