/*
 * Lists the status choices for the order report. value finds a constant by its code, and the
 * getters give the same choice as a label, a quoted filter literal, a lowercase word or a domain
 * value. For CANCELADOS the domain value "9" differs from the code "2".
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum SituacaoPedidoReportEnum implements EnumDomain {
	ABERTOS("0", "ABERTOS", "0"), ENCERRADOS("1",  "ENCERRADOS", "1"),
	CANCELADOS("2",  "CANCELADOS", "9"), TODOS("3", "TODOS", null);

	private String value;
	private String meaningKey;
	private String domainValue;

	private SituacaoPedidoReportEnum(String value, String meaningKey, String domainValue) {
		this.value = value;
		this.meaningKey = meaningKey;
		this.domainValue = domainValue;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return DefaultMessages.get(meaningKey);
	}

	/**
	 * Exact match on the code. An unknown code or null returns null.
	 */
	public static SituacaoPedidoReportEnum value(String value) {
        for (SituacaoPedidoReportEnum objEnum : SituacaoPedidoReportEnum.values()) {
            if (objEnum.getValue().equals(value)) {
                return objEnum;
            }
        }

		return null;
	}

	public String getTxLabelSituacaoPedido() {
		return DefaultMessages.get(meaningKey);
	}

	public String getFilterSituacaoPedido() {
        switch (this) {
            case ABERTOS:
				return "'0'";
            case ENCERRADOS:
				return "'1'";
			case CANCELADOS:
				return "'9'";
				default: return null;
        }
    }

    public String getSituacaoPedido() {
		switch (this) {
			case ABERTOS:
				return "abertos";
			case ENCERRADOS:
				return "encerrados";
			case CANCELADOS:
				return "cancelados";
			case TODOS:
				return "todos";
		}
		// Required by the compiler, because a switch statement over an enum is not exhaustive even
		// when every constant has a case.
		return "";
	}

	public String getDomainValue() {
		return domainValue;
	}
}
