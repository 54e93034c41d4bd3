package com.belrifen.antara.util.compartilhado;

public class NcmFormatter {

	public static String format(String nrNcm) {

		if (nrNcm != null) {
			String nrNcmStr = nrNcm.toString();

			// Caso venha sem os zeros.
			nrNcmStr = completeZerosEsquerda(nrNcmStr);

			StringBuilder result = new StringBuilder();
			result.append(nrNcmStr.substring(0, 2)).append(".");
			result.append(nrNcmStr.substring(2, 4)).append(".");
			result.append(nrNcmStr.substring(4, 6)).append(".");
			result.append(nrNcmStr.substring(6, 8));

			return result.toString();

		}
		return null;
	}

	private static String completeZerosEsquerda(String nrNcmStr) {

		StringBuilder result = new StringBuilder();

		// Adds no zeros when the input already has eight or more characters.
		for (int i = nrNcmStr.length(); i < 8; i++) {
			result.append("0");
		}

		result.append(nrNcmStr);

		return result.toString();
	}
}
