package com.belrifen.antara.fiscal.escritafiscal;

import java.util.Arrays;
import java.util.List;

/**
 * Field codes of the DFC for each CFOP group (the CFOP's first two digits) and value column.
 * Entry groups take the codes of the entry bands (contabil from 800, base from 824, isentas from
 * 850, outras from 875) and exit groups those of the exit bands (900, 925, 950, 975), one code per
 * group in the order of GRUPOS_ENTRADA / GRUPOS_SAIDA; the band totals (823, 849, ...) and the
 * initial stock (822, 921) stay free for DFCBuilder.
 */
public class DFCStoreFields {

	/**
	 * Order matters: a group's code is its band start plus its position in this list. For example,
	 * "12" is at index 1, giving contabil 801, base 825, isenta 851 and outras 876.
	 */
	private static final List<String> GRUPOS_ENTRADA = Arrays.asList(
			"11", "12", "13", "14", "15", "16", "19",
			"21", "22", "23", "24", "25", "26", "29",
			"31", "32", "33", "35", "39");

	/**
	 * For example, "51" is at index 0, giving 900, 925, 950 and 975. Inserting a group shifts the
	 * codes of every later group.
	 */
	private static final List<String> GRUPOS_SAIDA = Arrays.asList(
			"51", "52", "53", "54", "55", "56", "59",
			"61", "62", "63", "64", "65", "66", "69",
			"71", "72", "73", "75", "79");

	/**
	 * Each band must stay clear of the next code in use. More than 22 entry groups would reach
	 * 822.
	 */
	private static final int[] INICIO_ENTRADA = { 800, 824, 850, 875 };
	private static final int[] INICIO_SAIDA = { 900, 925, 950, 975 };

	private static final int CONTABIL = 0;
	private static final int BASE = 1;
	private static final int ISENTA = 2;
	private static final int OUTRAS = 3;

	public static boolean isVlContabil(String cfop) {
		return getCodigo(cfop, CONTABIL) != null;
	}

	public static boolean isVlBase(String cfop) {
		return getCodigo(cfop, BASE) != null;
	}

	public static boolean isVlIsenta(String cfop) {
		return getCodigo(cfop, ISENTA) != null;
	}

	public static boolean isVlOutras(String cfop) {
		return getCodigo(cfop, OUTRAS) != null;
	}

	public static String getCodigoVlContabil(String cfop) {
		return getCodigo(cfop, CONTABIL);
	}

	public static String getCodigoVlBase(String cfop) {
		return getCodigo(cfop, BASE);
	}

	public static String getCodigoVlIsenta(String cfop) {
		return getCodigo(cfop, ISENTA);
	}

	public static String getCodigoVlOutras(String cfop) {
		return getCodigo(cfop, OUTRAS);
	}

	/**
	 * The code for the CFOP's group in the given column, or null when the CFOP belongs to no group.
	 */
	private static String getCodigo(String cfop, int coluna) {
		// A null CFOP or one with fewer than two non-blank characters gets no code. Whitespace is
		// trimmed, so " 5102" maps like "5102".
		if (cfop == null || cfop.trim().length() < 2) {
			return null;
		}
		// Only the first two digits count, so all CFOPs of a group share one code per column.
		String grupo = cfop.trim().substring(0, 2);
		int indice = GRUPOS_ENTRADA.indexOf(grupo);
		if (indice >= 0) {
			// Entry groups are checked first. No group appears in both lists, so the order never
			// changes the result.
			return String.valueOf(INICIO_ENTRADA[coluna] + indice);
		}
		indice = GRUPOS_SAIDA.indexOf(grupo);
		if (indice >= 0) {
			return String.valueOf(INICIO_SAIDA[coluna] + indice);
		}
		// Groups in neither list, such as "34", get null. The isVl methods then report false.
		return null;
	}
}
