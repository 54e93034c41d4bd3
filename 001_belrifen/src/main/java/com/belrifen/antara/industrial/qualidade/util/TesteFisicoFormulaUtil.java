package com.belrifen.antara.industrial.qualidade.util;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Classe Utilitária na validação de fórmulas do teste físico.
 *
 */
public class TesteFisicoFormulaUtil {

	/**
	 * Retorna os nomes das fórmulas da fórmula que estão colocados entre ${refFormula}
	 * @param txFormula Fórmula do teste físico
	 * @return lista com referências encontradas
	 */
	public static Set<String> getValuesFormulas(String txFormula) {
		// A set, so a reference repeated in the formula is returned once. Iteration order is not
		// preserved.
		Set<String> list = new HashSet<String>();
		if (StringUtils.isNotBlank(txFormula)) {
			// The non-greedy match stops at the first closing brace. "${a}+${b}" gives a and b
			// rather than a single "a}+${b".
			Pattern p = Pattern.compile("\\$\\{(.*?)\\}");
			Matcher matcher = p.matcher(txFormula);
			while (matcher.find()) {
				list.add(matcher.group(1));
			}
		}
		return list;
	}

}
