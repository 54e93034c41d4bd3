/*
 * Orders and formats demonstrativo entries by their dotted structure codes, and pulls placeholder
 * names out of formula text. Both sort methods sort the caller's list in place through
 * comparaCdEstruturaAjustado, which compares the codes segment by segment as integers.
 * getNmDemonstrativoFormated indents a name by the depth of its code, and getListValuesFormula
 * collects the names inside ${...} markers.
 */
package com.belrifen.antara.contabil.util;

import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoRepView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class DemonstrativoFormatUtil {

	public static void ordenaEstruturado(List<? extends DemonstrativoRepView> lista) {

		Collections.sort(lista, new Comparator<DemonstrativoRepView>() {
			public int compare(DemonstrativoRepView o1, DemonstrativoRepView o2) {
				return (comparaCdEstruturaAjustado(o1
						.getCdEstruturaDemonstrativo(), o2
						.getCdEstruturaDemonstrativo()));
			}
		});
	}

	public static void ordenaEstruturadoDemonstrativo(List<Demonstrativo> lista) {
		Collections.sort(lista, new Comparator<Demonstrativo>() {

			@Override
			public int compare(Demonstrativo o1, Demonstrativo o2) {
				return (comparaCdEstruturaAjustado(o1.getCdEstruturaEditado(),
						o2.getCdEstruturaEditado()));
			}

		});
	}

	/**
	 * Segments are parsed as integers, so "1.10" sorts after "1.9". A missing segment counts as 0,
	 * so "1.2" and "1.2.0" compare equal. A non-numeric segment makes the Integer constructor
	 * throw NumberFormatException.
	 */
	public static int comparaCdEstruturaAjustado(String cdEstruturaEditado1,
			String cdEstruturaEditado2) {
		String[] strCod1 = cdEstruturaEditado1.split("\\.");
		String[] strCod2 = cdEstruturaEditado2.split("\\.");
		for (int i = 0; i < Math.max(strCod1.length, strCod2.length); i++) {
			Integer cod1 = strCod1.length > i ? new Integer(strCod1[i]) : 0;
			Integer cod2 = strCod2.length > i ? new Integer(strCod2[i]) : 0;
			if (cod1.compareTo(cod2) != 0) {
				return (cod1.compareTo(cod2));
			}
		}
		return 0;
	}

	public static String getNmDemonstrativoFormated(String nmDemonstrativo,
			String cdEstruturaEditado) {
		// One level per dot: "1.2.3" splits into 3 parts, giving 2 levels and 10 leading spaces
		// before the name.
		int nrNiveis = cdEstruturaEditado.split("\\.").length - 1;
		int totalLength = nrNiveis * 5 + nmDemonstrativo.length();
		
		return StringUtils.leftPad(nmDemonstrativo, totalLength, "     ");
	}

	public static List<String> getListValuesFormula(String txFormula) {
		// Reluctant match: "${a}+${b}" yields [a, b] in order, not one group spanning both
		// markers.
		Pattern p = Pattern.compile("\\$\\{(.*?)\\}");
		Matcher matcher = p.matcher(txFormula);

		List<String> list = new ArrayList<String>();

		while (matcher.find()) {
			list.add(matcher.group(1));
		}
		return list;
	}

}
