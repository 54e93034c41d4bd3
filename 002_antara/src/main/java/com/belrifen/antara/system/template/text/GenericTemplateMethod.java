/*
 * Base class for the $name{...} template functions. The public parse stores the value extractor,
 * starts a fresh output buffer and calls the subclass parse. The subclass splits its arguments
 * with separaPorPontoVirgula and appends text through appendMessage or appendDirectMessage. Both
 * the output and the extractor are instance fields and are replaced on every public parse call.
 */
package com.belrifen.antara.system.template.text;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public abstract class GenericTemplateMethod implements MethodTemplate {
	private StringBuilder result;
	private ValueTemplateDataSetExtractor valueExtractor;

	@Override
	public String parse(final ValueTemplateDataSetExtractor valueExtractor, final char[] array) {
		this.valueExtractor = valueExtractor;

		result = new StringBuilder();
		try {

			parse(array);

		} catch (final IndexOutOfBoundsException e) {
			return "";
		}
		return result.toString();
	}

	protected abstract void parse(final char[] array);

	protected Object extractValueFromDataSet(final char[] charArray) {
		return valueExtractor.extractValue(charArray);
	}

	protected void appendMessage(final char[] charArray) {
		// A new parser on the same extractor lets an argument itself hold placeholders or nested
		// method calls.
		final ObservacaoParser observacaoParser = new ObservacaoParser(valueExtractor);
		appendDirectMessage(observacaoParser.parserObservacao(charArray));
	}

	protected void appendDirectMessage(final String mensagem) {
		result.append(mensagem);
	}

	protected String[] separaPorPontoVirgula(final char[] completeMethodArray) {
		// The input is the call without its '$', e.g. "if{${a};x;y}". Skipping the name and '{'
		// and dropping the final '}' leaves "${a};x;y", which splits into "${a};", "x;" and "y".
		// Each piece keeps its ';', and braces are counted so that a ';' inside a nested {...}
		// does not split.
		final int endOfMethodIndex = getMethodName().length() + 1;
		final char[] array = ArrayUtils.subarray(completeMethodArray, endOfMethodIndex, (completeMethodArray.length - 1));
		final List<String> splitStrings = new ArrayList<String>();
		StringBuilder subString = new StringBuilder();

		int countOpenMethod = 0;

		for (int index = 0; index < array.length; index++) {
			final char c = array[index];
			subString.append(c);

			if (c == '{') {
				countOpenMethod++;
			} else if (c == '}') {
				countOpenMethod--;
			} else if ((c == ';') && (countOpenMethod == 0)) {
				splitStrings.add(subString.toString());
				subString = new StringBuilder();
			}
		}
		splitStrings.add(subString.toString());
		return splitStrings.toArray(new String[0]);
	}
}
