/*
 * Links each rounding choice's code to a java.math.RoundingMode, so a stored code can drive
 * BigDecimal rounding directly.
 */
package com.belrifen.antara.enums;

import com.belrifen.domain.EnumDomain;
import com.belrifen.resources.DefaultMessages;

import java.math.RoundingMode;

/**
 * How decimal values are rounded.
 */
public enum TipoArredondamentoEnum implements EnumDomain {

	/**
	 * At scale 0, 2.5 becomes 3 under HALF_UP and 2 under HALF_EVEN, while 3.5 becomes 4 under
	 * both; DOWN cuts toward zero, so -2.7 becomes -2.
	 */
	ARREDONDAR_PARA_CIMA_A_PARTIR_DA_METADE("1", "ARREDONDAR_PARA_CIMA_A_PARTIR_DA_METADE", RoundingMode.HALF_UP),
	ARREDONDAR_PARA_O_PAR_MAIS_PROXIMO("2", "ARREDONDAR_PARA_O_PAR_MAIS_PROXIMO", RoundingMode.HALF_EVEN),
	TRUNCAR("3", "TRUNCAR", RoundingMode.DOWN);

	private String value;
	private String meaning;
	private RoundingMode roundingMode;

	private TipoArredondamentoEnum(String value, String meaning, RoundingMode roundingMode) {
		this.value = value;
		this.meaning = meaning;
		this.roundingMode = roundingMode;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return DefaultMessages.get(meaning);
	}

	public RoundingMode getRoundingMode() {
		return roundingMode;
	}

	/**
	 * Null when no type is set, which leaves the default rounding.
	 */
	public static RoundingMode getRoundingMode(TipoArredondamentoEnum tipo) {
		// The null check lets callers pass an unset type without branching themselves.
		return tipo == null ? null : tipo.roundingMode;
	}
}
