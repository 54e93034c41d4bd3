/*
 * Implements $ifNull{ value ; then ; else }: it parses and appends the then part when the resolved
 * value is null or its text is empty, and the else part otherwise.
 */
package com.belrifen.antara.system.template.text;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

public class IfNullMethodTemplate extends GenericTemplateMethod {

	@Override
	public void parse(final char[] array) {
		final String[] split = separaPorPontoVirgula(array);
		final Object value = extractValueFromDataSet(split[0].toCharArray());

		// ObjectUtils.toString turns null into "", so null and empty text both take the then
		// branch; text made only of spaces does not.
		if (StringUtils.isEmpty(ObjectUtils.toString(value))) {
			final char[] thenValue = split[1].toCharArray();
			appendMessage(thenValue);
		} else {
			final char[] elseValue = split[2].toCharArray();
			appendMessage(elseValue);
		}
	}

	@Override
	public String getMethodName() {
		return "ifNull";
	}

	@Override
	public String getTemplate() {
		return "$".concat(getMethodName()).concat("{ ${value} ; then ; else }");
	}
}
