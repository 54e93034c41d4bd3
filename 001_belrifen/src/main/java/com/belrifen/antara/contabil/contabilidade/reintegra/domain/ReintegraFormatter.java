package com.belrifen.antara.contabil.contabilidade.reintegra.domain;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang.StringUtils;

/**
 * Field formatting of the fixed-width Reintegra records: text fields are padded with blanks to
 * their width, numeric fields with zeros on the left; a value longer than its field is cut (text
 * keeps its start, numbers their last digits).
 */
public final class ReintegraFormatter {

	/** Width of the value fields: 13 integer digits and 2 decimals, no separator. */
	private static final int TAMANHO_VALOR = 15;

	private ReintegraFormatter() {
	}

	/** Text aligned left and completed with blanks: ("AB", 4) gives "AB  ". */
	public static String rightPad(String value, int size) {
		// A null value gives all blanks, and a longer value keeps its first size characters:
		// ("ABCDE", 3) gives "ABC".
		return StringUtils.rightPad(StringUtils.defaultString(value), size).substring(0, size);
	}

	/** Text aligned right and preceded by blanks: ("AB", 4) gives "  AB". */
	public static String leftPad(String value, int size) {
		// The cut also keeps the start of a longer value: ("ABCDE", 3) gives "ABC", not "CDE".
		return StringUtils.leftPad(StringUtils.defaultString(value), size).substring(0, size);
	}

	/** Digits of the value (marks dropped) preceded by zeros: (42, 5) gives "00042", ("4107.10", 8) "00410710". */
	public static String formatInteger(Object value, int size) {
		String digits = value == null ? "" : value.toString().replaceAll("[^0-9]", "");
		String padded = StringUtils.leftPad(digits, size, '0');
		// A longer value keeps its last size digits: (123456, 4) gives "3456". Null gives all
		// zeros.
		return padded.substring(padded.length() - size);
	}

	/** Value with two implied decimals: 115.5 gives "000000000011550"; null gives zeros. */
	public static String formatDouble(Double value) {
		// BigDecimal.valueOf goes through the double's decimal text, so 2.345 rounds half up to
		// 2.35 and becomes 235.
		BigDecimal centavos = BigDecimal.valueOf(value == null ? 0D : value).setScale(2, RoundingMode.HALF_UP).movePointRight(2);
		return formatInteger(centavos.toBigInteger(), TAMANHO_VALOR);
	}
}
