/*
 * Compares dot-separated codes level by level as integers, so leading zeros do not count: "001.02"
 * and "01.02" compare equal. If all shared levels tie, the code with more levels sorts after.
 * Example: "01.01" against "01.02" ties at level 1 and then gives 1 < 2, returning -1. "01"
 * against "01.01" ties on its only level and returns -1 because it has fewer levels.
 */
package com.belrifen.antara.industrial.custo.report;

import org.apache.commons.lang.StringUtils;

/**
 * Comparador de codigos estruturados separados por ponto
 * Exemplo:
 * 01
 * 01.01
 * 03.01...
 *
 */
public class CodigoEstruturadoComparator {

	public static int compare(String value1, String value2) {		
		try {
			// A null or blank code becomes null here, and getNiveisCount then throws
			// NullPointerException, which the catch below does not handle.
			String codigo1=StringUtils.trimToNull(value1);
			String codigo2=StringUtils.trimToNull(value2);
			int niveisCount1 = getNiveisCount(codigo1);
			int niveisCount2 = getNiveisCount(codigo2);
			int min = Math.min(niveisCount1,niveisCount2);
			for(int i = 1 ; i <= min ; i ++){
				Integer intervalo1 = Integer.parseInt(getIntervalo(codigo1,i));
				Integer intervalo2 = Integer.parseInt(getIntervalo(codigo2,i));
				int value = intervalo1.compareTo(intervalo2);
				
				if(value!=0){
					return value;
				}			
			}
			if(niveisCount1 == niveisCount2){
				return 0;
			}else if(niveisCount1 > niveisCount2){
				return 1;
			}else{
				return -1;
			}		
		} catch (NumberFormatException e) {
			// A segment that is not a number, such as the empty one in "01..02", prints the trace
			// and returns 0, so the two codes are treated as equal.
			e.printStackTrace();
		}
		return 0;

	}

	private static String getIntervalo(String codigo, int i) {

		if(i == 1){
			int finalIndex = (codigo.indexOf('.') != -1) ? codigo.indexOf('.') : codigo.length();
			return codigo.substring(0, finalIndex);
		}else{
			// Level i runs from just after the (i-1)th dot to the i-th dot, or to the end of the
			// string. For "01.02.03" with i=2, begin is 3 and end is 5, giving "02".
			int begin = (StringUtils.ordinalIndexOf( codigo, ".", (i-1) ) + 1);
			int end = (StringUtils.ordinalIndexOf( codigo, ".", i )== -1) ? codigo.length() : StringUtils.ordinalIndexOf( codigo, ".", i );
			return codigo.substring(begin,end);
		}
	}

	/**
	 * The level count is the number of dots plus one, so "01.02.03" has 3 levels.
	 */
	private static int getNiveisCount(String codigo) {
		int qt = 1;
		for(int i=0;i<codigo.length();i++){
			if(codigo.charAt(i)=='.'){
				qt++;
			}
		}
		return qt;
	}

}
