/*
 * Implements $if{ cond ; then ; else }: the first argument is resolved through the extractor and
 * decides which of the other two is parsed and appended.
 */
package com.belrifen.antara.system.template.text;

import org.apache.commons.lang.ObjectUtils;

public class IfMethodTemplate extends GenericTemplateMethod {
	
	@Override
	protected void parse(final char[] array) {
		final String[] split = separaPorPontoVirgula(array);
		final Object value = extractValueFromDataSet(split[0].toCharArray());

		// Boolean.valueOf is true only for the text "true" in any case, so null, "1" or "yes"
		// select the else branch.
		if (Boolean.valueOf(ObjectUtils.toString(value))) {
			final char[] thenValue = split[1].toCharArray();
			appendMessage(thenValue);
		} else {
			final char[] elseValue = split[2].toCharArray();
			appendMessage(elseValue);
		}
	}

	@Override
	public String getMethodName() {
		return "if";
	}

	@Override
	public String getTemplate() {
		return "$".concat(getMethodName()).concat("{ ${boolean} ; then ; else }");
	}
}
