/*
 * Turns a placeholder's characters into a value taken from the ObservacaoDataSet.
 */
package com.belrifen.antara.system.template.text;

import org.apache.commons.lang.ArrayUtils;

public class ValueTemplateDataSetExtractor {
	private final ObservacaoDataSet dataSet;

	public ValueTemplateDataSetExtractor(ObservacaoDataSet dataSet) {
		this.dataSet = dataSet;
	}

	public Object extractValue(char[] array) {
		StringBuilder builder = new StringBuilder();
		char[] invalid = {' ','$','{'};
		for (int i = 0; i < array.length; i++) {
			char c = array[i];
			// For "${cliente}" the skipped '$' and '{' leave the key "cliente"; with no '}' at all
			// the raw key string itself is returned.
			if (c == '}') {
				return dataSet.getValue(builder.toString());
			}
			if(!ArrayUtils.contains(invalid, c))
				 builder.append(c);
		}
		return builder.toString();
	}

}
