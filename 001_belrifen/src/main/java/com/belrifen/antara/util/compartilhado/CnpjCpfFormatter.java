package com.belrifen.antara.util.compartilhado;

/**
 * Writes CPF (000.000.000-00) and CNPJ (00.000.000/0000-00) numbers with their punctuation and takes
 * it off again. Values that are neither are returned as given.
 */
public final class CnpjCpfFormatter {

	private static final String PESSOA_FISICA = "F";
	private static final String PESSOA_JURIDICA = "J";

	private CnpjCpfFormatter() {
	}

	/**
	 * Formats by the number of digits: 11 as a CPF, 14 as a CNPJ.
	 */
	public static String format(String value) {
		if (isCPF(value)) {
			// Formats from the stripped digits, e.g. "123 456 789-01" gives "123.456.789-01".
			return formatCpf(unformat(value));
		}
		if (isCNPJ(value)) {
			return formatCnpj(unformat(value));
		}
		return value;
	}

	/**
	 * Formats as the type of person says: "F" (natural person) as a CPF, "J" (company) as a CNPJ.
	 */
	public static String format(String value, String dmIdentificaPessoa) {
		// With a type other than "F" or "J", or a length that does not fit the type, the value
		// comes back unchanged. Null stays null.
		if (PESSOA_FISICA.equals(dmIdentificaPessoa) && isCPF(value)) {
			return formatCpf(unformat(value));
		}
		if (PESSOA_JURIDICA.equals(dmIdentificaPessoa) && isCNPJ(value)) {
			return formatCnpj(unformat(value));
		}
		return value;
	}

	/**
	 * Takes off dots, dashes, slashes and blanks.
	 */
	public static String unformat(String value) {
		// Removes only '.', '-', '/' and whitespace. Letters or other marks stay and make both
		// checks false.
		return value == null ? null : value.replaceAll("[.\\-/\\s]", "");
	}

	public static boolean isCPF(String value) {
		return isDigits(unformat(value), 11);
	}

	public static boolean isCNPJ(String value) {
		return isDigits(unformat(value), 14);
	}

	private static boolean isDigits(String value, int length) {
		// Only length and digits are checked, not check digits, so any 11 digits format as a CPF.
		return value != null && value.length() == length && value.matches("\\d+");
	}

	private static String formatCpf(String digits) {
		return digits.substring(0, 3) + "." + digits.substring(3, 6) + "." + digits.substring(6, 9) + "-"
				+ digits.substring(9);
	}

	/**
	 * e.g. "12345678000195" gives "12.345.678/0001-95".
	 */
	private static String formatCnpj(String digits) {
		return digits.substring(0, 2) + "." + digits.substring(2, 5) + "." + digits.substring(5, 8) + "/"
				+ digits.substring(8, 12) + "-" + digits.substring(12);
	}
}
