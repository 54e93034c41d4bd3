/*
 * Implements $notNull{ field ; then }: the then part is parsed and appended only when the resolved
 * value has non-empty text. Otherwise nothing is output, and any third argument is ignored.
 */
package com.belrifen.antara.system.template.text;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

public class NotNullMethodTemplate extends GenericTemplateMethod {

	@Override
	public void parse(final char[] array) {
		final String[] split = separaPorPontoVirgula(array);
		final Object value = extractValueFromDataSet(split[0].toCharArray());

		if ((StringUtils.isNotEmpty(ObjectUtils.toString(value)))) {
			appendMessage(split[1].toCharArray());
		}
	}

	@Override
	public String getMethodName() {
		return "notNull";
	}

	@Override
	public String getTemplate() {
		return "$".concat(getMethodName()).concat("{ ${field} ; then }");
	}
}
