/*
 * Contract for a named template function: its name, a usage template and parse.
 */
package com.belrifen.antara.system.template.text;

public interface MethodTemplate {

	public String parse(final ValueTemplateDataSetExtractor valueExtractor, final char[] array);

	public String getMethodName();

	public String getTemplate();
}
