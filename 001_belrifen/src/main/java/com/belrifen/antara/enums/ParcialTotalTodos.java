/*
 * Filter for partial, total, all, or all free/occupied, coded "P", "T", "A" and "O"; toString
 * looks up the label in DefaultMessages on each call.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

public enum ParcialTotalTodos implements EnumDomain {

	PARCIAL("P", "PARCIAL"),
	TOTAL("T", "TOTAL"),
	TODOS("A", "TODOS"),
	TODOS_LIVRE_OCUPADA("O", "TODOS_LIVRE_OCUPADA");

	private String value;
	private String meaning;

	private ParcialTotalTodos(String value, String meaning) {
		this.value =  value;
		this.meaning =  meaning;
	}

	public String getValue()
	{
		return this.value;
	}

	public String toString()
	{
		return DefaultMessages.get(this.meaning);
	}

	public static ParcialTotalTodos value(String value) {
		for (ParcialTotalTodos obj : values()) {
			if (obj.getValue().equals(value)) {
				return obj;
			}
		}
		return null;
	}

}
